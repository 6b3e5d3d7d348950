package net.telvanor.news.story;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rensara.android.kgbt.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;

/**
 * The story screen against the backend stand-in: a story opened by its id shows its text; a premium
 * story asks to sign in, and a signed-in reader whom the backend does not entitle gets the paywall.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoryDetailsTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        BackendServer.setEntitled(false);
        backend = BackendServer.start(8765);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static StoryDetailsActivity open(String uuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailsActivity.class)
                .putExtra("view_model", new StoryTeaserViewModel(uuid, null))
                .putExtra("extra_dfp_ad_unit", "/kgbt/news");
        return Robolectric.buildActivity(StoryDetailsActivity.class, intent).setup().get();
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Fragment dialog(StoryDetailsActivity activity, String tag) {
        Fragment story = activity.getSupportFragmentManager().findFragmentByTag(StoryDetailsFragment.TAG);
        if (story == null || !story.isAdded()) {
            return null;
        }
        FragmentManager children = story.getChildFragmentManager();
        return children.findFragmentByTag(tag);
    }

    @Test
    public void storyOpenedByIdShowsItsTitleAndBody() throws Exception {
        StoryDetailsActivity activity = open("a1f0c3e2-0001");
        View decor = activity.getWindow().getDecorView();
        settle(() -> showsText(decor, "hike-and-bike trail"));

        assertTrue(showsText(decor, "City approves new park along the Arroyo Colorado"));
        assertTrue(showsText(decor, "The park will have a hike-and-bike trail"));
        assertTrue(showsText(decor, "By Maria Garza"));
        assertNotNull(activity.findViewById(R.id.story_details_container));
    }

    @Test
    public void premiumStoryAsksToSignInThenShowsThePaywall() throws Exception {
        StoryDetailsActivity activity = open("a1f0c3e2-0008");
        settle(() -> dialog(activity, "dialog_login") != null);
        Fragment login = dialog(activity, "dialog_login");
        assertNotNull("sign-in dialog over the premium story", login);

        View form = login.requireView();
        ((TextView) form.findViewById(R.id.login_email)).setText("reader@example.com");
        ((TextView) form.findViewById(R.id.login_password)).setText("valley2024");
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.login_sign_in_button).performClick();

        settle(() -> dialog(activity, "dialog_paywall") != null);
        assertNotNull("not entitled: the paywall stays", dialog(activity, "dialog_paywall"));
        assertTrue(!activity.isFinishing());
    }
}
