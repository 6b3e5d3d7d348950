/*
 * Declares how one story is fetched by its identifier with extra query parameters: the result
 * comes back as a Single, and the story is also handed to the success callback.
 */
package app.auth;

import io.reactivex.Single;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.telvanor.news.api.model.FacadeStory;

/**
 * Loads one story's details (SyncStoryRepository).
 */
public interface StoryRepository {

    Single<FacadeStory> fetchStory(String storyIdentifier, Map<String, String> queryMap,
                                   Function1<? super FacadeStory, Unit> successCallback);
}
