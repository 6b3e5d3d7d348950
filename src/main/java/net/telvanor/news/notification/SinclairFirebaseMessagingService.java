/*
 * Turns incoming Firebase push messages into system notifications. onMessageReceived drops
 * messages that have no notification part. For the rest it copies title, body and the optional
 * "type" and "url" data into a PushMessage and always tracks its receipt. It then shows the
 * notification only when AutoplayPrefs.isEnabled returned true. Tapping the notification opens
 * SplashActivity, with the url as intent data when one was sent. Dismissing it sends a broadcast
 * to NotificationBroadcastReceiver carrying the message type. Token refresh handling comes from
 * the superclass.
 */
package net.telvanor.news.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.app.NotificationCompat;

import com.rensara.android.kgbt.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import logging.Logger;

import app.property.AutoplayPrefs;

import java.util.Map;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.splash.SplashActivity;

public class SinclairFirebaseMessagingService extends SinclairFirebaseInstanceIdService {

    private static final String TAG = SinclairFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The preference is read before any early return, but it only decides display; tracking
        // below runs either way.
        boolean shouldDisplayNotification = AutoplayPrefs.isEnabled(getApplicationContext());

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages have no notification part, so they are logged and dropped without
        // being tracked.
        if (notification == null) {
            Logger.debug(TAG, "Notifcation from : " + remoteMessage.getFrom() + ", but was null");
            return;
        }

        PushMessage pushMessage = new PushMessage();
        pushMessage.setTitle(notification.getTitle());
        pushMessage.setBody(notification.getBody());

        Map<String, String> payload = remoteMessage.getData();
        // Type and url are optional; with no data map the PushMessage keeps its defaults. A type
        // value is read as a decimal integer, so "2" becomes 2.
        if (payload != null && !payload.isEmpty()) {
            if (payload.containsKey("type")) {
                pushMessage.setType(Integer.parseInt(payload.get("type")));
            }
            pushMessage.setUrl(payload.get("url"));
        }

        // Tracked whether or not the notification is shown
        trackNotification(pushMessage);

        if (!shouldDisplayNotification) {
            Logger.debug(TAG, "Notifcation from : " + remoteMessage.getFrom() + ", but not shown");
            return;
        }

        Logger.debug(TAG, "Notification From: " + remoteMessage.getFrom());

        showNotification(pushMessage);
    }

    private void trackNotification(PushMessage pushMessage) {
        NewsApplication.getTracker(getApplicationContext())
                       .track("Push", "received", pushMessage.getType());
    }

    private void showNotification(PushMessage message) {
        Intent intent = new Intent(this, SplashActivity.class);

        // Only a non-empty url is attached as intent data together with the push flag extra;
        // otherwise a tap simply opens SplashActivity.
        if (!TextUtils.isEmpty(message.getUrl())) {
            intent.setData(Uri.parse(message.getUrl()));
            intent.putExtra("extra_from_push_notification", true);
        }

        // With FLAG_ONE_SHOT the tap intent can fire only once, and FLAG_IMMUTABLE stops the
        // receiving side from changing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                                                                0,
                                                                intent,
                                                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // A service has no activity theme, so the app theme is applied first to let appAccent
        // resolve; if it does not resolve, the notification keeps the default color.
        setTheme(R.style.AppTheme);
        TypedValue typedValue = new TypedValue();
        boolean hasAccentColor = getTheme().resolveAttribute(R.attr.appAccent,
                                                             typedValue,
                                                             true);

        int accent = typedValue.data;

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The same channel id is given to the builder and to the channel created below on Android
        // O and later, where a notification needs an existing channel.
        String channelId = "com.example.newsapp";

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,
                                               channelId).setSmallIcon(R.drawable.ic_notification_icon)
                                                         .setContentTitle(message.getTitle())
                                                         .setContentText(message.getBody())
                                                         .setAutoCancel(true)
                                                         .setSound(defaultSoundUri)
                                                         .setDeleteIntent(createCancelIntent(message))
                                                         .setContentIntent(pendingIntent);

        if (hasAccentColor) {
            notificationBuilder.setColor(accent);
        } else {
            Logger.debug(TAG, "Unable to find Accent Color from Current Theme");
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset the user's settings for
            // it, so this is safe to repeat for every push.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Because the notification id is always 0, each new push replaces the one already shown
        // instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Builds the intent fired when the user dismisses the notification. It carries the message
     * type to NotificationBroadcastReceiver under the action string from resources.
     * FLAG_CANCEL_CURRENT replaces any earlier broadcast intent with request code 0, so the
     * current type is delivered rather than a stale one.
     */
    private PendingIntent createCancelIntent(PushMessage message) {
        Intent deleteIntent = new Intent(getApplicationContext(),
                                         NotificationBroadcastReceiver.class);
        deleteIntent.putExtra("type", message.getType());
        deleteIntent.setAction(getApplication().getString(R.string.notification_cancel));

        return PendingIntent.getBroadcast(getApplicationContext(),
                                          0,
                                          deleteIntent,
                                          PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
