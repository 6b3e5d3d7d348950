/*
 * Static setters that store an endpoint sync runner and a sync task manager into the matching
 * fields of a given WatchDataModel; each call overwrites the previous value.
 */
package watch;

import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

public final class SyncBindings {
    public static void setEndpointSyncRunner(WatchDataModel model, EndpointSyncRunner runner) {
        model.endpointSyncRunner = runner;
    }

    public static void setSyncTaskManager(WatchDataModel model, SyncTaskManager manager) {
        model.syncTaskManager = manager;
    }
}
