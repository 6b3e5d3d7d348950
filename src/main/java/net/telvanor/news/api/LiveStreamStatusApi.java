package net.telvanor.news.api;

import fz.k_2;

import net.telvanor.news.api.model.VideoStatus;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface LiveStreamStatusApi {

    /**
     * The identifier is inserted unescaped, so its slashes or reserved characters reach the server
     * as they are.
     */
    @Headers("Accept: application/json")
    @GET("/videostatus/{liveFeedIdentifier}")
    k_2<VideoStatus> getLiveStatus(@Path(value = "liveFeedIdentifier", encoded = true) String liveFeedIdentifier);

}
