/*
 * Fetches one story through StoryDetailsApi and wraps the first element of the response in a
 * FacadeStory. The tag holds only the story id, so requests for the same story with different
 * query parameters share it.
 */
package net.telvanor.news.sync;

import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;

import net.telvanor.news.api.StoryDetailsApi;
import net.telvanor.news.api.model.DataResponse;
import net.telvanor.news.api.model.FacadeStory;
import net.telvanor.news.api.model.Story;

import retrofit2.Retrofit;

/**
 * One story's details: GET /story/{id}, with the query parameters when there are any.
 */
public class StoryDetailsSyncTask extends SyncTask<FacadeStory> {
    private final String storyId;
    private final Map<String, String> queryParams;

    StoryDetailsSyncTask(String storyId, Map<String, String> queryParams) {
        super(String.format(Locale.US, "StoryDetailsSyncTask:%s", storyId), 0);
        this.storyId = storyId;
        this.queryParams = queryParams;
    }

    @Override
    protected Observable<FacadeStory> fetch(Retrofit retrofit) {
        StoryDetailsApi api = retrofit.create(StoryDetailsApi.class);
        // Null and empty maps both pick the overload without parameters, so no query map is sent.
        Observable<DataResponse<Story>> request = queryParams == null || queryParams.isEmpty()
                ? api.getStoryDetails(storyId)
                : api.getStoryDetails(storyId, queryParams);
        return request.map(StoryDetailsSyncTask::toFacadeStory);
    }

    // The response holds the one story asked for
    private static FacadeStory toFacadeStory(DataResponse<Story> response) {
        // An empty data list throws IndexOutOfBoundsException inside map; subscribers get it as
        // the stream's error, and through sync it ends the task.
        return new FacadeStory(response.data.get(0));
    }
}
