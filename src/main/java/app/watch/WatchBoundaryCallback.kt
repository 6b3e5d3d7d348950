/*
 * Loads watch teasers from WatchApi when the paged list runs out of data, and passes each
 * successful body, together with the section, to handleResponse. onZeroItemsLoaded requests the
 * first page and onItemAtEndLoaded requests the next one, both through StatusReport, so that
 * networkState tracks each request. A short page sets endReached, after which end-of-list
 * callbacks post LOADED instead of requesting more.
 */
package app.watch

import androidx.paging.PagedList
import app.util.StatusLiveDataKt.createStatusLiveData
import logging.Logger
import net.telvanor.news.api.WatchApi
import net.telvanor.news.api.model.WatchResponse
import net.telvanor.news.api.model.WatchTeaser
import paging.StatusReport
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WatchBoundaryCallback(private val watchApi: WatchApi,
                            private val appExecutors: AppExecutors,
                            private val handleResponse: (WatchResponse?, String) -> Unit,
                            private val siteSlug: String,
                            private val section: String,
                            private val pageSize: Int,
                            private val maxTeasers: Int) : PagedList.BoundaryCallback<WatchTeaser>() {

    /**
     * Recomputed after every successful response and also settable through setEndReached. While it
     * is true, no further page is requested.
     */
    private var endReached = false

    val requestHelper = StatusReport(appExecutors.networkIO())
    val networkState = createStatusLiveData(requestHelper)

    /**
     * Nothing is prepended, so reaching the front of the list triggers no request.
     */
    override fun onItemAtFrontLoaded(itemAtFront: WatchTeaser) {
    }

    override fun onItemAtEndLoaded(itemAtEnd: WatchTeaser) {
        if (!endReached) {
            requestHelper.run(StatusReport.Type.AFTER, object : StatusReport.Runner {
                override fun run(completion: StatusReport.Runner.Completion) {
                    // The next page starts one past the last teaser's offsetPosition; for example,
                    // offset 19 requests from 20.
                    val watchTeasers = watchApi.getWatchTeasers(siteSlug, section, maxTeasers, itemAtEnd.offsetPosition + 1, pageSize)
                    watchTeasers.enqueue(createCallback(completion))
                }
            })
        } else {
            networkState.postValue(NetworkState.LOADED)
        }
    }

    override fun onZeroItemsLoaded() {
        requestHelper.run(StatusReport.Type.INITIAL, object : StatusReport.Runner {
            override fun run(completion: StatusReport.Runner.Completion) {
                // the offset is left to the API's default
                val call = watchApi.getWatchTeasers(siteSlug, section, maxTeasers, pageSize = pageSize)
                call.enqueue(createCallback(completion))
            }
        })
    }

    fun setEndReached(value: Boolean) {
        endReached = value
    }

    private fun dispatchResponse(response: Response<WatchResponse>, completion: StatusReport.Runner.Completion) {
        // handleResponse runs on the network executor, and completion is signalled only after it
        // returns, so the status does not report success before the data is handled.
        appExecutors.networkIO().execute {
            handleResponse(response.body(), section)
            completion.complete()
        }
    }

    private fun createCallback(completion: StatusReport.Runner.Completion): Callback<WatchResponse> {
        return object : Callback<WatchResponse> {
            override fun onFailure(call: Call<WatchResponse>, t: Throwable) {
                Logger.e(TAG, "Failed Retrieving Watch Teasers", t)
                completion.fail(t)
            }

            override fun onResponse(call: Call<WatchResponse>, response: Response<WatchResponse>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    // a page shorter than requested means there is nothing more to load
                    setEndReached(body?.let { it.teaserCount < maxTeasers } ?: true)
                    dispatchResponse(response, completion)
                } else {
                    // A non-success HTTP status is reported as a failure that carries the code,
                    // and handleResponse is not called.
                    completion.fail(Throwable("Error code: ${response.code()}"))
                }
            }
        }
    }

    companion object {
        private const val TAG = "WatchBoundaryCallback"
    }
}
