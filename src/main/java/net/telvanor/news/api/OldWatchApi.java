/*
 * Fetches watch teasers for one site; siteSlug and path join unescaped, and teaserCount 12 with
 * offset 24 gives the third page.
 */
package net.telvanor.news.api;

import io.reactivex.Observable;

import net.telvanor.news.api.model.OldWatchResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OldWatchApi {

    @GET("/watch/{siteSlug}{path}")
    Observable<OldWatchResponse> getWatchTeasers(@Path(value = "siteSlug", encoded = true) String siteSlug, @Path(value = "path", encoded = true) String path, @Query("teaserCount") int count, @Query("offset") int offset);

}
