package watch;

import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

/**
 * Static setters that write the given runner or manager straight into a field of the model.
 */
public final class SyncBindings {
    public static void setSyncCallback(WatchDataModel model, EndpointSyncRunner runner) {
        model.syncManager = runner;
    }

    public static void setSyncListener(WatchDataModel model, SyncTaskManager manager) {
        model.fetcher = manager;
    }
}
