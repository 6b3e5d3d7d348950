/*
 * Fetches one property as an Observable; propertyName here is URL-escaped, so a "/" is sent as
 * %2F.
 */
package net.telvanor.news.api;

import io.reactivex.Observable;

import net.telvanor.news.api.model.OldProperty;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface OldPropertyApi {

    @GET("/property/{propertyName}")
    Observable<OldProperty> getProperty(@Path("propertyName") String propertyName);

}
