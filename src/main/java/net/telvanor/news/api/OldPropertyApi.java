package net.telvanor.news.api;

import fz.k_2;

import net.telvanor.news.api.model.OldProperty;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface OldPropertyApi {

    /**
     * This path is not marked encoded, so Retrofit escapes reserved characters in the property
     * name.
     */
    @GET("/property/{propertyName}")
    k_2<OldProperty> getProperty(@Path("propertyName") String propertyName);

}
