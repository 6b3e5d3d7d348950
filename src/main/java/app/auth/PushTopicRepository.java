package app.auth;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rensara.android.kgbt.R;

import java.util.List;

import app.dao.PushTopicDao;
import app.property.AppConfig;
import app.property.PrefsManager;
import app.util.ObserveOnceKt;
import app.watch.AppExecutors;
import logging.Logger;

import net.telvanor.news.api.model.PushTopic;

/**
 * The push topics this flavor's user follows: kept in the PushTopic table and subscribed to with
 * Firebase Cloud Messaging while push notifications are on.
 */
public class PushTopicRepository {

    private static final String TAG = "PushTopicRepository";

    private final Context context;
    private final PushTopicDao pushTopicDao;
    private final PrefsManager prefsManager;
    private final AppExecutors appExecutors;

    public PushTopicRepository(Context context, PushTopicDao pushTopicDao, PrefsManager prefsManager, AppExecutors appExecutors) {
        this.context = context.getApplicationContext();
        this.pushTopicDao = pushTopicDao;
        this.prefsManager = prefsManager;
        this.appExecutors = appExecutors;
    }

    private boolean isPushEnabled() {
        return prefsManager.getBoolean(R.string.settings_key_push_notifications_enabled, true);
    }

    /**
     * Follows the topic (a site slug), and subscribes to it if push notifications are on.
     */
    public void subscribe(final String topic) {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                pushTopicDao.insert(new PushTopic(topic, AppConfig.INSTANCE.getFlavor()));
            }
        });
        if (isPushEnabled()) {
            setSubscribed(topic, true);
        }
    }

    /**
     * Subscribes to every followed topic. Call on the main thread.
     */
    public void subscribeAll() {
        setAllSubscribed(true);
    }

    /**
     * Unsubscribes from every followed topic; they stay followed. Call on the main thread.
     */
    public void unsubscribeAll() {
        setAllSubscribed(false);
    }

    private void setAllSubscribed(final boolean subscribed) {
        ObserveOnceKt.observeOnce(pushTopicDao.observeTopics(AppConfig.INSTANCE.getFlavor()), new Observer<List<PushTopic>>() {
            @Override
            public void onChanged(List<PushTopic> topics) {
                if (topics != null) {
                    for (PushTopic topic : topics) {
                        setSubscribed(topic.getTopic(), subscribed);
                    }
                }
            }
        });
    }

    private void setSubscribed(String topic, boolean subscribed) {
        Logger.info(TAG, (subscribed ? "Subscribe to topic " : "Unsubscribe from topic ") + topic);
        if (FirebaseApp.getApps(context).isEmpty()) {
            Logger.info(TAG, "Firebase is not set up (no google-services configuration); topic " + topic + " left as it is");
            return;
        }
        if (subscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }
}
