package net.telvanor.news.api;

import fz.k_2;

import java.util.Map;

import net.telvanor.news.api.model.FacebookPost;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FacebookPostsApi {

    /**
     * This absolute URL overrides the base URL. The ids are joined by commas, and the reply map is
     * keyed by id.
     */
    @GET("https://graph.facebook.com/v3.2")
    k_2<Map<String,FacebookPost>> getFacebookPosts(@Query("ids") String ids, @Query(value = "access_token", encoded = true) String accessToken, @Query("fields") String fields);

}
