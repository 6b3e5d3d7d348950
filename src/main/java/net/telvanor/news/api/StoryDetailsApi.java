/*
 * Fetches one story by id, placed in the path unescaped, optionally with extra query parameters.
 */
package net.telvanor.news.api;

import io.reactivex.Observable;

import java.util.Map;

import net.telvanor.news.api.model.DataResponse;
import net.telvanor.news.api.model.Story;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface StoryDetailsApi {

    /**
     * Interface fields are implicitly public static final, so this exposes the one Holder
     * instance.
     */
    Holder INSTANCE = Holder.INSTANCE;

    @GET("/story/{id}")
    Observable<DataResponse<Story>> getStoryDetails(@Path(value = "id", encoded = true) String id);

    /**
     * The queryParams entries are sent unescaped.
     */
    @GET("/story/{id}")
    Observable<DataResponse<Story>> getStoryDetails(@Path(value = "id", encoded = true) String id,
                                             @QueryMap(encoded = true) Map<String, String> queryParams);

    final class Holder {
        /**
         * The private constructor leaves this field as the only Holder instance.
         */
        static final Holder INSTANCE = new Holder();

        private Holder() {}
    }
}
