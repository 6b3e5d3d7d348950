package net.telvanor.news.api;

import io.reactivex.Observable;

import java.util.Map;

import net.telvanor.news.api.model.FacebookUser;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FacebookUsersApi {

    /**
     * The Graph API is served under the backend's /graph path. The token is sent unescaped, so it
     * must already be URL-safe.
     */
    @GET("/graph/v3.2")
    Observable<Map<String,FacebookUser>> getFacebookUsers(@Query("ids") String ids, @Query(value = "access_token", encoded = true) String accessToken, @Query("fields") String fields);

}
