package net.telvanor.news.api;

import fz.k_2;

import java.util.Map;

import net.telvanor.news.api.model.FacebookUser;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FacebookUsersApi {

    /**
     * This absolute URL overrides the base URL. The token is sent unescaped, so it must already be
     * URL-safe.
     */
    @GET("https://graph.facebook.com/v3.2")
    k_2<Map<String,FacebookUser>> getFacebookUsers(@Query("ids") String ids, @Query(value = "access_token", encoded = true) String accessToken, @Query("fields") String fields);

}
