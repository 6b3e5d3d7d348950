package net.telvanor.news.view;

import net.telvanor.news.sync.SyncTaskManager;

/**
 * Sets FacebookRepository's package-private fields from outside the package.
 */
public final class FacebookRepositoryInjector {

    public static void injectSyncTaskManager(FacebookRepository repository, SyncTaskManager syncTaskManager) {
        repository.syncTaskManager = syncTaskManager;
    }

    // The Graph API token (string resource facebook_access_token)
    public static void injectAccessToken(FacebookRepository repository, String accessToken) {
        repository.accessToken = accessToken;
    }
}
