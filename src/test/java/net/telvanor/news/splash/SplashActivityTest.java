/*
 * Each test starts SplashActivity through launch with a launcher intent. remoteConfig replaces the
 * application's private remoteConfigRepository by reflection with one built from a map, so it has
 * to run before launch. The deprecation test reads the dialog tagged dialog_blocking and the
 * intent its action button records. The retry test stops the Backend rule, checks the refresh
 * layout, then starts the backend again and taps refresh.
 */
package net.telvanor.news.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.rensara.android.kgbt.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.auth.RemoteConfigRepository;
import testing.Backend;
import testing.Ui;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.MainActivity;

/**
 * The launcher against the backend stand-in, past what StartTest covers: remote config saying the
 * app is deprecated blocks the start with its screen, whose button opens the store; with the
 * stand-in down the splash offers a retry, which leads on once the stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private static SplashActivity launch() throws Exception {
        return Ui.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** What the remote config service answers from now on (the app reads it through its repository). */
    private static void remoteConfig(Map<String, String> values) throws Exception {
        // The field is private on NewsApplication, so reflection and setAccessible let set() write
        // it on the running application.
        Field field = NewsApplication.class.getDeclaredField("remoteConfigRepository");
        field.setAccessible(true);
        field.set(RuntimeEnvironment.getApplication(), new RemoteConfigRepository(values));
    }

    @Test
    public void aDeprecatedAppBlocksWithItsScreenWhoseButtonOpensTheStore() throws Exception {
        // app_deprecated turns the block on, and the JSON model's four fields become the dialog's
        // headline, description, button text and button target, which the assertions below check.
        Map<String, String> values = new HashMap<>();
        values.put("app_deprecated", "true");
        values.put("app_deprecation_model", "{\"headline\":\"App retired\",\"description\":\"Get the new app\","
                + "\"actionText\":\"Get it\",\"actionUrl\":\"market://details?id=com.example.next\"}");
        remoteConfig(values);

        SplashActivity splash = launch();
        Ui.settle(() -> splash.getSupportFragmentManager().findFragmentByTag("dialog_blocking") != null);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog_blocking");
        assertTrue(dialog instanceof RemoteConfigDialog);
        View root = dialog.requireView();
        assertTrue(Ui.texts(root).toString(), Ui.texts(root).contains("App retired"));
        assertTrue(Ui.texts(root).toString(), Ui.texts(root).contains("Get the new app"));
        // A dialog that can't be cancelled and has its close button gone leaves no way past it.
        assertFalse(dialog.isCancelable());
        assertEquals(View.GONE, root.findViewById(R.id.remote_config_close_button).getVisibility());
        // A null here means the splash has started nothing, so the main screen has not been
        // reached.
        assertNull("the main screen waits", shadowOf(splash).getNextStartedActivity());

        View button = root.findViewById(R.id.remote_config_action_button);
        assertTrue(Ui.showsText(button, "Get it"));
        button.performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button's intent names the store package and carries the model's actionUrl as its
        // data.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(Uri.parse("market://details?id=com.example.next"), store.getData());
    }

    @Test
    public void withTheBackendDownTheSplashOffersARetryThatLeadsOn() throws Exception {
        backend.stop();
        SplashActivity splash = launch();
        View refresh = splash.findViewById(R.id.refresh_layout);
        // The refresh layout becomes visible once the request has failed, so its texts are read
        // only after that.
        Ui.settle(() -> refresh.getVisibility() == View.VISIBLE);
        assertTrue(Ui.texts(refresh).toString(), Ui.showsText(refresh, splash.getString(R.string.splash_no_connection)));
        // idleFor moves the paused main looper's clock forward three seconds and runs the delayed
        // tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the splash countdown
        assertNull("no main screen without a property", shadowOf(splash).getNextStartedActivity());

        // Restarted before the tap, so the retry's request gets an answer.
        backend.start();
        splash.findViewById(R.id.splash_refresh_button).performClick();
        // This is checked straight after the click with no idling, so the click hides the refresh
        // layout before any queued work runs.
        assertEquals(View.GONE, refresh.getVisibility());
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity below to
        // take.
        Ui.settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
