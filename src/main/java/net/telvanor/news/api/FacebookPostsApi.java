package net.telvanor.news.api;

import io.reactivex.Observable;

import java.util.Map;

import net.telvanor.news.api.model.FacebookPost;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FacebookPostsApi {

    /**
     * The Graph API is served under the backend's /graph path. The ids are joined by commas, and the
     * reply map is keyed by id.
     */
    @GET("/graph/v3.2")
    Observable<Map<String,FacebookPost>> getFacebookPosts(@Query("ids") String ids, @Query(value = "access_token", encoded = true) String accessToken, @Query("fields") String fields);

}
