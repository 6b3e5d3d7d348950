/*
 * Asks a caller-supplied URL whether a user is entitled, sending appId and token as headers and
 * returning the raw body.
 */
package net.telvanor.news.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface SubscriptionsApi {
    @GET
    @Headers("Content-Type: application/json")
    Call<ResponseBody> isUserEntitled(@Url String url, @Header("property") String appId, @Header("Authorization") String token);
}
