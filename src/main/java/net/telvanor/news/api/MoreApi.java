/*
 * Pages through more teasers for one site using section, limit and offset queries, offering the
 * same request two ways.
 */
package net.telvanor.news.api;

import io.reactivex.Observable;

import net.telvanor.news.api.model.DataResponse;
import net.telvanor.news.api.model.Teaser;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MoreApi {
    /**
     * Sent only when subscribed; limit 10 with offset 20 asks for the third page of ten.
     */
    @Headers("Accept: application/json")
    @GET("/moreteaserdata/{propertyName}")
    Observable<DataResponse<Teaser>> getTeasers(@Path(value = "propertyName", encoded = true) String siteSlug, @Query("section") String section, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Same request as a Call, which the caller runs with execute() off the main thread or with
     * enqueue().
     */
    @Headers("Accept: application/json")
    @GET("/moreteaserdata/{propertyName}")
    Call<DataResponse<Teaser>> getSynchronousTeasers(@Path(value = "propertyName", encoded = true) String siteSlug, @Query("section") String section, @Query("limit") int limit, @Query("offset") int offset);
}
