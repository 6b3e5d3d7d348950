/*
 * GCM task service that runs scheduled sync tasks by tag: it looks each run's tag up in the
 * injected SyncTaskManager and runs the matching task. onCreate injects the service's fields
 * before any task runs.
 */
package net.telvanor.news.sync;

import dagger.Lazy;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import logging.Logger;

import net.telvanor.news.NewsApplication;

public class SyncTaskService extends GcmTaskService {
    public static final String TAG = SyncTaskService.class.getSimpleName();
    Lazy<SyncTaskManager> syncManager;

    @Override
    public void onCreate() {
        super.onCreate();
        NewsApplication.from(getApplicationContext()).inject(this);
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        // Lazy defers building the manager until the first task runs.
        SyncTaskManager syncTaskManager = this.syncManager.get();
        SyncTask task = syncTaskManager.getTask(taskParams.getTag());
        if (task != null) {
            syncTaskManager.run(task);
            Logger.debug(TAG, "Running Sync Task in Sync Task Manager - SUCCESS");
            // 0 and 2 are GcmNetworkManager's RESULT_SUCCESS and RESULT_FAILURE. Failure is
            // returned only for an unknown tag, whatever run does.
            return 0;
        }
        Logger.debug(TAG, "Running Sync Task in Sync Task Manager - FAILURE");
        return 2;
    }
}
