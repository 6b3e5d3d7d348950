package net.telvanor.news.api;

import androidx.lifecycle.LiveData;

import app.watch.c_2;

import net.telvanor.news.api.model.Property;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PropertyApi {

    /**
     * Returning LiveData works only if a matching call adapter factory is registered with
     * Retrofit.
     */
    @GET("/property/{propertyName}")
    LiveData<c_2<Property>> getProperty(@Path("propertyName") String propertyName);

}
