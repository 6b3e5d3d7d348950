/*
 * Lets an API method declared to return LiveData<ApiResponseWrapper<T>> get a LiveData that runs
 * the call and posts the wrapped result. The factory checks the declared return type and passes
 * the body type T to LiveDataCallAdapter, which wraps each Call.
 */
package app.watch

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets Retrofit API methods return LiveData<ApiResponseWrapper<T>> (PropertyApi). Register it with
 * Retrofit.Builder.addCallAdapterFactory.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapters for return types other than
        // LiveData.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        // A LiveData of any other element type fails here with IllegalArgumentException.
        require(getRawType(observableType) == ApiResponseWrapper::class.java) { "type must be ApiResponseWrapper" }
        require(observableType is ParameterizedType) { "ApiResponseWrapper must be parameterized" }
        // The body type, for example Foo for LiveData<ApiResponseWrapper<Foo>>, which Retrofit's
        // converter parses the response into.
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, observableType))
    }
}

class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponseWrapper<R>>> {

    override fun responseType() = responseType

    override fun adapt(call: Call<R>): LiveData<ApiResponseWrapper<R>> {
        return object : LiveData<ApiResponseWrapper<R>>() {
            private val started = AtomicBoolean(false)

            // The call starts when the first observer arrives, and runs once.
            override fun onActive() {
                super.onActive()
                // The posted value stays, so a later observer receives the same result without a
                // new request.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            // Uses postValue rather than setValue, because postValue may be called
                            // from any thread and still delivers the value on the main thread.
                            postValue(ApiResponseWrapper.create(response))
                        }

                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            postValue(ApiResponseWrapper.create(throwable))
                        }
                    })
                }
            }
        }
    }
}
