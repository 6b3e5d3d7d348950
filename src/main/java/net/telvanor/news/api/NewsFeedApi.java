/*
 * Requests a news feed section from the same teaserdata path layout as the landing page call, with
 * path appended to propertyName unescaped and size as a query.
 */
package net.telvanor.news.api;

import io.reactivex.Observable;

import java.util.List;

import net.telvanor.news.api.model.TeaserList;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NewsFeedApi {

    @Headers("Accept: application/json")
    @GET("/teaserdata/{propertyName}{path}")
    Observable<List<TeaserList>> getNewsFeedSection(@Path(value = "propertyName", encoded = true) String propertyName, @Path(value = "path", encoded = true) String path, @Query("size") int size);

}
