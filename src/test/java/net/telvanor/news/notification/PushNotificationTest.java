/*
 * Builds a push bundle, hands it straight to SinclairFirebaseMessagingService's onMessageReceived,
 * and reads back what the shadow NotificationManager recorded. One test opens the notification's
 * content intent and follows it through the splash and the main screen to the story. The other
 * checks that the push-notifications setting, and not the autoplay setting, decides whether
 * anything is posted.
 */
package net.telvanor.news.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.rensara.android.kgbt.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import net.telvanor.news.splash.SplashActivity;
import net.telvanor.news.story.StoryDetailsActivity;
import testing.Backend;
import testing.Ui;

/**
 * A push as Firebase hands it to the messaging service: its notification opens the story it links
 * to, through the splash and the main screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushNotificationTest {

    @Rule
    public final Backend backend = new Backend();

    /** Hands the service a push linking the park story; returns the notification it posts, if any. */
    private static Notification receiveStoryPush() {
        Context app = RuntimeEnvironment.getApplication();
        // Keys as RemoteMessage reads them from the data bundle: the title and body, a "type" and
        // a story "url" built from the news site URL plus a path that ends in the story's uuid.
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Breaking news");
        push.putString("gcm.n.body", "City approves new park");
        push.putString("type", "1");
        push.putString("url", app.getString(R.string.news_site_url) + "site/news/local/a1f0c3e2-0001");
        // setupService creates the service, and onMessageReceived is called on it directly, as
        // Firebase would call it.
        Robolectric.setupService(SinclairFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        // Reads the notification posted under id 0; null when the service posted nothing.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void aPushWithAStoryLinkPostsANotificationThatOpensTheStory() throws Exception {
        Notification notification = receiveStoryPush();
        assertNotNull("the push is shown", notification);
        assertEquals("Breaking news", shadowOf(notification).getContentTitle().toString());
        // The content intent's saved intent targets the splash, not the story, so Ui.startUntil
        // follows it through each started activity until a StoryDetailsActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        StoryDetailsActivity activity = Ui.startUntil(open, StoryDetailsActivity.class);
        View story = activity.getWindow().getDecorView();
        // The story loads asynchronously; on failure the assertion message lists every text that
        // was showing.
        Ui.settle(() -> Ui.showsText(story, "City approves new park along the Arroyo Colorado"));
        assertTrue(Ui.texts(story).toString(), Ui.showsText(story, "City approves new park along the Arroyo Colorado"));
    }

    @Test
    public void thePushSwitchNotTheAutoplaySwitchDecidesWhetherAPushShows() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        String push = app.getString(R.string.settings_key_push_notifications_enabled);
        // The push setting is left unset here, so only autoplay changes between the two halves of
        // the test.
        settings.edit().putBoolean(app.getString(R.string.settings_autoplay_on_wifi), false).commit();
        assertNotNull("shown with autoplay off", receiveStoryPush());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Autoplay is now on and pushes are off, so a push shown here would mean the wrong setting
        // was read.
        settings.edit().putBoolean(app.getString(R.string.settings_autoplay_on_wifi), true).putBoolean(push, false).commit();
        assertNull("not shown with pushes off", receiveStoryPush());
    }
}
