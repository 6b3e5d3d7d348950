/*
 * Sets a SyncTaskService's syncManager field from outside the service; the class itself has no
 * instances.
 */
package net.telvanor.news.sync;

import dagger.Lazy;

/**
 * Hands SyncTaskService its SyncTaskManager (NewsApplication.inject).
 */
public final class SyncTaskServiceInjector {

    private SyncTaskServiceInjector() {
    }

    public static void injectSyncManager(SyncTaskService service, Lazy<SyncTaskManager> syncManager) {
        // The Lazy defers creating the manager until the service first calls get().
        service.syncManager = syncManager;
    }
}
