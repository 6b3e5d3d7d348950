/*
 * Assigns each dependency straight to the matching package-visible field of a NewsfeedPresenter,
 * with one static setter per field. Nothing here checks for null or enforces an order, so a
 * presenter has all four collaborators only after every setter has run on it.
 */
package newsfeed;

import app.auth.RemoteConfigRepository;
import app.property.SearchComponent;

import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

/**
 * Sets the injected fields of {@link NewsfeedPresenter}.
 */
public final class NewsfeedFieldInjector {

    public static void injectEndpointSyncRunner(NewsfeedPresenter instance, EndpointSyncRunner endpointSyncRunner) {
        instance.endpointSyncRunner = endpointSyncRunner;
    }

    public static void injectSyncTaskManager(NewsfeedPresenter instance, SyncTaskManager syncTaskManager) {
        instance.syncTaskManager = syncTaskManager;
    }

    public static void injectTeaserService(NewsfeedPresenter instance, SearchComponent teaserService) {
        instance.teaserService = teaserService;
    }

    public static void injectRemoteConfigRepository(NewsfeedPresenter instance, RemoteConfigRepository remoteConfigRepository) {
        instance.remoteConfigRepository = remoteConfigRepository;
    }

}
