/*
 * Searches one property's teasers: the find text is URL-escaped as a query, and limit 20 with
 * offset 40 returns the third page.
 */
package net.telvanor.news.api;

import io.reactivex.Observable;

import net.telvanor.news.api.model.DataResponse;
import net.telvanor.news.api.model.Teaser;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SearchApi {

    @Headers("Accept: application/json")
    @GET("/search/{propertyName}")
    Observable<DataResponse<Teaser>> getSearchResults(@Path("propertyName") String propertyName, @Query("find") String query, @Query("limit") int limit, @Query("offset") int offset);

}
