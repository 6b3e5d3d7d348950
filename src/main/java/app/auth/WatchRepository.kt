/*
 * Serves a section's watch teasers as a paged list read from the local database, with a boundary
 * callback fetching further pages from the network. loadTeasers clears the section, builds the
 * paged list and returns a Listing carrying its states and actions. A refresh starts when
 * refreshState gets a value: switchMap runs fetchTeasers, which replaces the section's rows in one
 * transaction. Both paths store results through insertResultsIntoDb, which numbers teasers after
 * the rows already stored and puts featured items first.
 */
package app.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import logging.Logger
import app.watch.AppExecutors
import app.watch.Listing
import app.watch.NetworkState
import app.watch.WatchBoundaryCallback
import net.telvanor.news.api.WatchApi
import net.telvanor.news.api.model.WatchResponse
import net.telvanor.news.api.model.WatchTeaser
import net.telvanor.news.data.db.SinclairDb
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WatchRepository(private val db: SinclairDb, private val watchApi: WatchApi, private val appExecutors: AppExecutors) {

    fun loadTeasers(siteSlug: String, section: String, maxTeasers: Int, limit: Int): Listing<WatchTeaser> {
        val refreshState = MutableLiveData<Unit>()
        // No request is made until refreshState gets a value, which RefreshFinisher sets;
        // switchMap forwards only the most recent fetch's states.
        val refreshTrigger = Transformations.switchMap(refreshState) {
            fetchTeasers(siteSlug, section, maxTeasers, limit)
        }

        // The delete is queued on the disk executor, so it runs after this method returns; the
        // section then starts without stale rows.
        clearSection(section)

        // The boundary callback stores its pages through insertResultsIntoDb, so their positions
        // follow the same offset numbering as a refresh.
        val boundaryCallback = WatchBoundaryCallback(watchApi, appExecutors, this::insertResultsIntoDb,
                siteSlug, section, limit, maxTeasers)

        // Get data source factory from the local cache
        val dataSourceFactory = db.watchTeaserDao().getPagedWatchTeasersByKey(section)

        // Build the paged list.
        val pagedListConfig = PagedList.Config.Builder().setPageSize(maxTeasers).setPrefetchDistance(4).build()
        val data = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
                .setBoundaryCallback(boundaryCallback)
                .build()

        return Listing(
                data,
                boundaryCallback.networkState,
                refreshTrigger,
                RefreshFinisher(boundaryCallback, refreshState),
                ResetAction(boundaryCallback)
        )
    }

    private fun clearSection(section: String) {
        appExecutors.diskIO().execute {
            db.watchTeaserDao().deleteByKey(section)
        }
    }

    private class ResetAction(val boundary: WatchBoundaryCallback): () -> Unit {
        override fun invoke() {
            boundary.requestHelper.reset()
        }
    }

    private fun fetchTeasers(siteSlug: String, section: String, maxTeasers: Int, limit: Int): LiveData<NetworkState> {
        val result = MutableLiveData<NetworkState>()
        result.setValue(NetworkState.LOADING)

        watchApi.getWatchTeasers(siteSlug, section, maxTeasers, pageSize = limit)
                .enqueue(object: Callback<WatchResponse> {
                    override fun onFailure(call: Call<WatchResponse>, t: Throwable) {
                        result.setValue(NetworkState.error(t.message))
                        Logger.error("WatchRepository", "Refreshing watch page failed", t)
                    }

                    override fun onResponse(call: Call<WatchResponse>, response: Response<WatchResponse>) {
                        if (response.isSuccessful) {
                            // Retrofit delivers the callback on the main thread, so the database
                            // work moves to the network executor and its result is published with
                            // postValue.
                            appExecutors.networkIO().execute {
                                db.runInTransaction {
                                    val body = response.body()
                                    Logger.info("WatchRepository", "Refreshing watch page success code: ${response.code()}")
                                    // Deletes this section's rows only. Inside the same
                                    // transaction the following count is then 0, so refreshed
                                    // positions restart at 0.
                                    db.watchTeaserDao().deleteByKey(section)
                                    insertResultsIntoDb(body, section)
                                }
                                // Set loaded status at end of transaction.
                                result.postValue(NetworkState.LOADED)
                            }
                        } else {
                            // The error carries only the HTTP status code as text, for example
                            // "404".
                            result.setValue(NetworkState.error(response.code().toString()))
                            Logger.error("WatchRepository", "Refreshing watch page failed with code: ${response.code()}")
                        }
                    }
                })

        return result
    }

    /**
     * A null body stores nothing; during a refresh the section's rows are already deleted by then,
     * so the section stays empty.
     */
    private fun insertResultsIntoDb(body: WatchResponse?, section: String) {
        if (body != null) {
            db.runInTransaction(InsertTeasersTask(body, this, section))
        }
    }

    private class InsertTeasersTask(
        private val response: WatchResponse,
        private val repository: WatchRepository,
        private val section: String
    ): Runnable {
        override fun run() {
            // Example: after a first page of 2 featured items and 10 teasers the section holds 12
            // rows, so the next page's teasers get positions 12, 13 and on.
            val offset = repository.db.watchTeaserDao().countByKey(section)
            response.teasers.forEachIndexed { index, t ->
                t.offsetPosition = index + offset
            }

            val items = response.teasers.toMutableList()

            response.featured.forEach {
                it.featured = true
            }
            items.addAll(0, response.featured)
            // Every row, featured or not, is tagged with the section so the section's delete,
            // count and paged query all find it.
            items.forEach {
                it.section = section
            }

            repository.db.watchTeaserDao().insert(*items.toTypedArray())
        }
    }

    /**
     * Clears the boundary's end flag so paging past the refreshed data can load again, then sets
     * refreshState, which starts fetchTeasers through refreshTrigger; setValue must run on the
     * main thread.
     */
    private class RefreshFinisher(private val boundary: WatchBoundaryCallback, private val refreshState: MutableLiveData<Unit>): () -> Unit {
        override fun invoke() {
            boundary.setEndReached(false)
            refreshState.setValue(null)
        }
    }

    companion object {
    }

    fun observeTeaser(teaser: WatchTeaser): LiveData<WatchTeaser> {
        return db.watchTeaserDao().findWatchTeaserByKeyAndDate(teaser.section, teaser.updatedDate)
    }
}
