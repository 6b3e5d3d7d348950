/*
 * openFromSearch is public and static so other test classes can reuse it: it clears a static
 * field, searches, taps the first result and starts the story intent that tap recorded. story
 * finds StoryDetailsFragment by its TAG. dialog looks for a tagged child of that fragment and
 * gives null while it is missing or not added, so settle conditions can call it again and again.
 * decor returns the window's root view, so text checks cover the whole screen. signIn fills the
 * login form, and the tests check the paywall state that follows.
 */
package net.telvanor.news.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rensara.android.kgbt.R;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import testing.Backend;
import testing.Ui;

import net.telvanor.news.authentication.UserInfo;
import net.telvanor.news.search.SearchActivity;
import net.telvanor.news.view.ImageEmbedView;
import net.telvanor.news.view.StoryBodyAdView;
import net.telvanor.news.view.StoryDetailFooterView;

/**
 * The story screen as a search result's tap opens it, against the backend stand-in: the story's
 * text with its embeds and ad slots, share, the next story, and the premium paywall with sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoryDetailsTest {

    @Rule
    public final Backend backend = new Backend();

    /** Searches for query and taps the first result: the story screen that tap starts. */
    public static StoryDetailsActivity openFromSearch(String query) throws Exception {
        // as in a new process: no paged source left by an earlier test's teaser tap, which the
        // story screen would prefer (it keeps its sources statically until a story screen finishes)
        Field pagedSource = StoryDetailsActivity.class.getDeclaredField("teaserSource");
        // The field is static, so set is given a null receiver after setAccessible opens the
        // private field.
        pagedSource.setAccessible(true);
        pagedSource.set(null, null);
        SearchActivity search = Ui.start(new Intent(Intent.ACTION_SEARCH)
                .setClass(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchManager.QUERY, query));
        RecyclerView list = search.findViewById(R.id.search_recycler_view);
        Ui.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // 720 by 1280 pixels is the 360x640 dp screen at xhdpi, so the first row exists as a child
        // to click.
        Ui.layout(list, 720, 1280);
        list.getChildAt(0).performClick();
        // The tap only records the story intent, and Ui.start is what starts it.
        return Ui.start(shadowOf(search).getNextStartedActivity());
    }

    private static StoryDetailsFragment story(StoryDetailsActivity activity) {
        return (StoryDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag(StoryDetailsFragment.TAG);
    }

    private static Fragment dialog(StoryDetailsActivity activity, String tag) {
        StoryDetailsFragment story = story(activity);
        // getChildFragmentManager throws on a fragment that isn't attached, so the isAdded check
        // comes first.
        return story == null || !story.isAdded() ? null : story.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static View decor(StoryDetailsActivity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void teaserTapShowsTheStoryWithItsEmbedsAndAdSlots() throws Exception {
        StoryDetailsActivity activity = openFromSearch("Harlingen");
        // Waits on a phrase from the body, which arrives after the headline.
        Ui.settle(() -> Ui.showsText(decor(activity), "hike-and-bike trail"));

        View screen = decor(activity);
        assertTrue(Ui.showsText(screen, "City approves new park along the Arroyo Colorado"));
        assertTrue(Ui.showsText(screen, "By Maria Garza"));
        assertTrue(Ui.showsText(screen, "Monday, June 10"));
        assertTrue(Ui.showsText(screen, "Construction is expected to start in the fall"));
        StoryBodyAdView body = Ui.find(screen, StoryBodyAdView.class);
        // two paragraphs, the first ad slot, the image embed with its caption, the last paragraph
        assertEquals(5, body.getChildCount());
        // Checked with getClass rather than instanceof, so only a plain FrameLayout passes and a
        // subclass at this position fails.
        assertEquals("the ad slot (no ad is served)", FrameLayout.class, body.getChildAt(2).getClass());
        assertTrue(body.getChildAt(3) instanceof ImageEmbedView);
        assertTrue(Ui.showsText(body.getChildAt(3), "The planned park seen from the Arroyo Colorado"));
    }

    @Test
    public void shareOffersTheStoryUrl() throws Exception {
        StoryDetailsActivity activity = openFromSearch("Harlingen");
        FloatingActionButton share = Ui.find(decor(activity), FloatingActionButton.class);
        // The share button is clicked only once it is visible.
        Ui.settle(() -> share.getVisibility() == View.VISIBLE);
        share.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT, and the text is the headline, a
        // newline, the backend's base URL, site/news/local/ and the story uuid.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("City approves new park along the Arroyo Colorado\n"
                + backend.getBaseUrl() + "site/news/local/a1f0c3e2-0001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void footerOpensTheNextStory() throws Exception {
        // the results of "Harlingen", newest first: the park story, then the Expressway 83 story
        StoryDetailsActivity activity = openFromSearch("Harlingen");
        // Waits until the footer names the next story's headline.
        Ui.settle(() -> Ui.showsText(Ui.find(decor(activity), StoryDetailFooterView.class), "Expressway 83"));
        StoryDetailFooterView footer = Ui.find(decor(activity), StoryDetailFooterView.class);
        assertTrue(Ui.showsText(footer, "Expressway 83 lanes close for repairs"));

        // the footer's next-story row: loading view, message, next story
        ((ViewGroup) footer.getChildAt(0)).getChildAt(2).performClick();
        // The next story's body replaces the current one on this same activity.
        Ui.settle(() -> Ui.showsText(decor(activity), "Drivers should expect delays"));
        assertTrue(Ui.showsText(decor(activity), "Drivers should expect delays between Harlingen and San Benito."));
        assertTrue(Ui.showsText(decor(activity), "By Ana Rios"));
    }

    @Test
    public void premiumStoryShowsThePaywallAndClosingItClosesTheStory() throws Exception {
        StoryDetailsActivity activity = openFromSearch("summer reading");
        // While signed out, the login dialog is what opens over a premium story.
        Ui.settle(() -> dialog(activity, "dialog_login") != null);
        Fragment login = dialog(activity, "dialog_login");
        assertNotNull("signed out: the sign-in paywall over the premium story", login);

        login.requireView().findViewById(R.id.login_close_button).performClick();
        // Idling runs the work the close click queued, so the finish shows up in isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signingInStoresTheTokenAndOnlyAnEntitledReaderGetsPastThePaywall() throws Exception {
        StoryDetailsActivity activity = openFromSearch("summer reading");
        Ui.settle(() -> dialog(activity, "dialog_login") != null);
        // This password is accepted, as the stored token below shows, while "wrong" in the last
        // test is refused.
        signIn(dialog(activity, "dialog_login"), "valley2024");

        Ui.settle(() -> dialog(activity, "dialog_paywall") != null);
        // The story fragment's viewModel is read directly for the stored user and the signed-in
        // state.
        UserInfo user = story(activity).viewModel.userInfo.getValue();
        assertNotNull("the token is stored", user);
        assertNotNull(user.getAccessToken());
        assertEquals("Bearer", user.getTokenType());
        assertEquals(Boolean.FALSE, story(activity).viewModel.getSignedInState());
        Fragment paywall = dialog(activity, "dialog_paywall");
        assertNotNull("not entitled: the paywall stays", paywall);
        assertTrue(Ui.showsText(paywall.requireView(), "This story is for subscribers"));

        // the signed-in reader's paywall button asks the stand-in again
        View check = paywall.requireView().findViewById(R.id.paywall_subscribe_button);
        check.performClick();
        // The first check ends when the progress overlay is hidden again, and the paywall is still
        // added because the reader is not yet entitled.
        Ui.settle(() -> paywall.requireView().findViewById(R.id.paywall_blocking_progress_overlay).getVisibility() == View.GONE);
        assertTrue("still not entitled", paywall.isAdded());
        // A static call on BackendServer, after which the second tap's check removes the paywall.
        BackendServer.setEntitled(true);
        check.performClick();
        Ui.settle(() -> !paywall.isAdded());
        assertFalse("entitled: the paywall closes", paywall.isAdded());
        assertFalse("and the story stays", activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheModelsError() throws Exception {
        StoryDetailsActivity activity = openFromSearch("summer reading");
        Ui.settle(() -> dialog(activity, "dialog_login") != null);
        Fragment login = dialog(activity, "dialog_login");
        signIn(login, "wrong");

        View error = login.requireView().findViewById(R.id.login_error_container);
        Ui.settle(() -> Ui.showsText(error, "Sign-in failed"));
        assertTrue(Ui.showsText(error, "The email or password is wrong."));
        // A failed sign-in leaves no paywall dialog behind the login.
        assertEquals(null, dialog(activity, "dialog_paywall"));
    }

    private static void signIn(Fragment login, String password) {
        View form = login.requireView();
        ((TextView) form.findViewById(R.id.login_email)).setText("reader@example.com");
        ((TextView) form.findViewById(R.id.login_password)).setText(password);
        // The main looper is idled after the text is set, so work the edits posted runs before the
        // click reads the form.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.login_sign_in_button).performClick();
    }
}
