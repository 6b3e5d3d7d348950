package net.telvanor.news.api

import net.telvanor.news.api.model.WatchResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface WatchApi {
    /**
     * One page of a Watch section: up to maxTeasers teasers from offset, plus up to pageSize
     * featured teasers on the first page.
     */
    @Headers("Accept: application/json")
    @GET("/watchteasers/{siteSlug}")
    fun getWatchTeasers(@Path(value = "siteSlug", encoded = true) siteSlug: String,
                        @Query("section") section: String,
                        @Query("max") maxTeasers: Int,
                        @Query("offset") offset: Int = 0,
                        @Query("limit") pageSize: Int): Call<WatchResponse>
}
