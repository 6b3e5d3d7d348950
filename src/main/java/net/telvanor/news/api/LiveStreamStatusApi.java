/*
 * Fetches the status of one live feed; the identifier goes into the path unescaped and the JSON
 * reply maps to VideoStatus.
 */
package net.telvanor.news.api;

import io.reactivex.Observable;

import net.telvanor.news.api.model.VideoStatus;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface LiveStreamStatusApi {

    @Headers("Accept: application/json")
    @GET("/videostatus/{liveFeedIdentifier}")
    Observable<VideoStatus> getLiveStatus(@Path(value = "liveFeedIdentifier", encoded = true) String liveFeedIdentifier);

}
