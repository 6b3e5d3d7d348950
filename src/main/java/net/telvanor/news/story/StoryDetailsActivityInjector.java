/*
 * Assigns the activity's package-private storyService and contentSyncer fields from outside it;
 * both must be set before the activity fetches a story or section teasers.
 */
package net.telvanor.news.story;

import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

public final class StoryDetailsActivityInjector {
    public static void injectStoryService(StoryDetailsActivity activity, EndpointSyncRunner storyService) {
        activity.storyService = storyService;
    }

    public static void injectContentSyncer(StoryDetailsActivity activity, SyncTaskManager contentSyncer) {
        activity.contentSyncer = contentSyncer;
    }
}
