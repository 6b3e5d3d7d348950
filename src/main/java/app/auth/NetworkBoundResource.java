/*
 * Exposes one LiveData of Resource that starts as loading(null) and then follows the database. The
 * first database value decides, through shouldFetch, whether a network call is made. During a
 * fetch, database values are republished as loading. A success response is written through
 * processResponse on the disk executor, and the database is then reloaded and emitted as success.
 * An empty response reloads without writing. An error response keeps the existing database source
 * and tags each value with the error message. The constructor already calls loadFromDb and
 * shouldFetch, so subclass implementations must not rely on fields set in the subclass
 * constructor.
 */
package app.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.watch.ApiEmptyResponse;
import app.watch.ApiErrorResponse;
import app.watch.ApiResponseWrapper;
import app.watch.ApiSuccessResponse;
import app.watch.AppExecutors;
import app.watch.Resource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads a resource from the database and, when needed, refreshes it from the network.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {
    private final AppExecutors appExecutors;
    private final MediatorLiveData<Resource<ResultType>> result;

    /**
     * The default returns the wrapped body unchanged. Subclasses override it to transform the body
     * before processResponse sees it.
     */
    protected RequestType extractBody(ApiSuccessResponse<RequestType> response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return response.getBody();
    }

    /**
     * Hook that runs on each fetch before createCall. It does nothing by default.
     */
    protected void onFetchStart() {
    }


    public final LiveData<Resource<ResultType>> asLiveData() {
        return this.result;
    }


    /**
     * Skips setValue when the new Resource equals the current one (null-aware equals), so
     * observers do not receive repeated identical emissions.
     */
    private final void setResultValue(Resource<ResultType> newValue) {
        if (!Intrinsics.areEqual(this.result.getValue(), newValue)) {
            this.result.setValue(newValue);
        }

    }

    /**
     * Receives only the first value the database source emits, which may be null.
     */
    protected abstract boolean shouldFetch(ResultType data);

    /**
     * Called once at construction and again after every success or empty response, so each call
     * should reflect the current database contents.
     */
    protected abstract LiveData<ResultType> loadFromDb();

    protected abstract LiveData<ApiResponseWrapper<RequestType>> createCall();

    /**
     * Runs on the disk executor, not the main thread.
     */
    protected abstract void processResponse(RequestType item);

    private final void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        this.onFetchStart();
        final LiveData<ApiResponseWrapper<RequestType>> apiResponse = this.createCall();
        // Re-adds the database source, which the constructor removed, so cached data stays visible
        // as loading while the request is in flight.
        this.result.addSource(dbSource, new Observer<ResultType>() {
            public final void onChanged(ResultType newData) {
                setResultValue(Resource.Companion.loading(newData));
            }
        });
        this.result.addSource(apiResponse, new Observer<ApiResponseWrapper<RequestType>>() {
            public void onChanged(ApiResponseWrapper<RequestType> apiResult) {
                onResponse(apiResult);
            }

            public final void onResponse(final ApiResponseWrapper<RequestType> response) {
                // Both sources are detached before any new one is added, so late emissions from
                // the call or the old database source cannot overwrite the outcome.
                result.removeSource(apiResponse);
                result.removeSource(dbSource);
                if (response instanceof ApiSuccessResponse) {
                    appExecutors.diskIO().execute(new Runnable() {
                        public final void run() {
                            processResponse(extractBody((ApiSuccessResponse<RequestType>) response));
                            // Switches back to the main thread because MediatorLiveData.addSource
                            // has to be called there.
                            appExecutors.mainThread().execute(new Runnable() {
                                public final void run() {
                                    // A new loadFromDb source is used so that the success value
                                    // includes what processResponse just wrote.
                                    result.addSource(NetworkBoundResource.this.loadFromDb(), new Observer<ResultType>() {
                                        public final void onChanged(ResultType newData) {
                                            setResultValue(Resource.Companion.success(newData));
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else if (response instanceof ApiEmptyResponse) {
                    appExecutors.mainThread().execute(new Runnable() {
                        public final void run() {
                            result.addSource(NetworkBoundResource.this.loadFromDb(), new Observer<ResultType>() {
                                public final void onChanged(ResultType newData) {
                                    setResultValue(Resource.Companion.success(newData));
                                }
                            });
                        }
                    });
                } else if (response instanceof ApiErrorResponse) {
                    // On error, the old database source is re-attached, so its data still shows,
                    // now paired with the error message. A response of any other type adds no
                    // source, and result keeps its last value.
                    result.addSource(dbSource, new Observer<ResultType>() {
                        public final void onChanged(ResultType newData) {
                            setResultValue(Resource.Companion.error(((ApiErrorResponse<RequestType>) response).getErrorMessage(), newData));
                        }
                    });
                }

            }
        });
    }

    public NetworkBoundResource(AppExecutors appExecutors) {
        Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
        this.result = new MediatorLiveData<>();
        // Observers see loading with no data until the database first emits.
        this.result.setValue(Resource.Companion.loading(null));
        final LiveData<ResultType> dbSource = this.loadFromDb();
        this.result.addSource(dbSource, new Observer<ResultType>() {
            public final void onChanged(ResultType data) {
                // Removing the source before deciding means shouldFetch runs only for the first
                // database emission.
                result.removeSource(dbSource);
                if (NetworkBoundResource.this.shouldFetch(data)) {
                   NetworkBoundResource.this.fetchFromNetwork(dbSource);
                } else {
                // The new observer receives the current value again and then every later change,
                // all emitted as success.
                result.addSource(dbSource, new Observer<ResultType>() {
                    public final void onChanged(ResultType newData) {
                        setResultValue(Resource.Companion.success(newData));
                    }
                  }
                );
                }
            }
        });
    }
}
