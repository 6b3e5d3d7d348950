// Stand-in for Google Play services GCM Network Manager's GcmTaskService (play-services-gcm), not served here.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that runs tasks by tag. Nothing schedules tasks here: onRunTask is only called when
 * the service is started with an intent carrying the extra "tag".
 */
public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("tag") != null) {
            onRunTask(new TaskParams(intent.getStringExtra("tag")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
