package net.telvanor.news.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rensara.android.kgbt.R;

import net.telvanor.news.NewsApplication;

/**
 * Receives the dismissal of a push notification and tracks it with the push's type.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context.getString(R.string.notification_cancel).equals(intent.getAction())) {
            NewsApplication.getTracker(context).track("Push", "dismissed", intent.getIntExtra("type", 0));
        }
    }
}
