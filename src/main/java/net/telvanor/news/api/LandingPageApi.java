/*
 * Fetches teaser lists for a landing page: propertyName and path are joined unescaped with no
 * separator, so "abc" plus "/news" requests /teaserdata/abc/news.
 */
package net.telvanor.news.api;

import io.reactivex.Observable;

import java.util.List;

import net.telvanor.news.api.model.TeaserList;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LandingPageApi {
    @Headers("Accept: application/json")
    @GET("/teaserdata/{propertyName}{path}")
    Observable<List<TeaserList>> getLandingPage(@Path(value = "propertyName", encoded = true) String propertyName, @Path(value = "path", encoded = true) String path, @Query("size") int size);
}
