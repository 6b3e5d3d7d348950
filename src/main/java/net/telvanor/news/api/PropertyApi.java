/*
 * Fetches one property as LiveData, which needs a matching call adapter factory on the Retrofit
 * instance; propertyName is URL-escaped.
 */
package net.telvanor.news.api;

import androidx.lifecycle.LiveData;

import app.watch.ApiResponseWrapper;

import net.telvanor.news.api.model.Property;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PropertyApi {

    @GET("/property/{propertyName}")
    LiveData<ApiResponseWrapper<Property>> getProperty(@Path("propertyName") String propertyName);

}
