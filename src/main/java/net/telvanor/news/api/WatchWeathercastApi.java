/*
 * Fetches the weather video for one property; propertyName is URL-escaped into the path and the
 * JSON reply maps to VideoResponse.
 */
package net.telvanor.news.api;

import io.reactivex.Observable;

import net.telvanor.news.api.model.VideoResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface WatchWeathercastApi {

    @Headers("Accept: application/json")
    @GET("/weathervideo/{propertyName}")
    Observable<VideoResponse> getVideoResponse(@Path("propertyName") String propertyName);
}
