/*
 * Covers MainActivity's Explore tab: listing the categories, opening a category's paged section,
 * going back with the back key, opening a story from a teaser, the two link categories, the error
 * shown when the backend stops, and a section deep link, including after the screen is recreated.
 * mainScreen launches through the splash as a phone would, and exploreTab selects the tab and
 * waits for its list. list lays the list out tall each time it is called, so that the text
 * searches and clickRowWithText see many rows, which matter because those helpers only look at
 * child views that currently exist.
 */
package net.telvanor.news.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static testing.Ui.settle;
import static testing.Ui.showsText;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensara.android.kgbt.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import testing.Backend;
import testing.Ui;

import net.telvanor.news.activity.MainActivity;
import net.telvanor.news.splash.SplashActivity;
import net.telvanor.news.story.StoryDetailsActivity;
import net.telvanor.news.traffic.TrafficActivity;

/**
 * The Explore tab (MainActivity's tab 2) against the backend stand-in: the categories, a category's
 * paged section feed, back to the categories, a teaser opening its story, the link categories, the
 * error with the backend down, and a section deep link.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExploreTabTest {

    /**
     * The rule serves the categories, sections and stories these tests expect, and the error test
     * stops it partway through.
     */
    @Rule
    public final Backend backend = new Backend();

    /** The launch as a phone does it: the splash (with the link, if any), then the main screen. */
    private static MainActivity mainScreen(Uri link) throws Exception {
        // With a null link the intent has no data and is a plain launch; the splash then starts
        // the main screen, which Ui.startUntil follows.
        Intent launch = new Intent(Intent.ACTION_VIEW, link).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Ui.startUntil(launch, MainActivity.class);
    }

    private static View exploreTab(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.tab_explore).performClick();
        // The Explore page sits at pager position 2, under FragmentPagerAdapter's tag.
        Fragment explore = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        // requireView would throw before the page has a view, so the test waits until the list
        // exists.
        settle(() -> list(explore.requireView()) != null);
        return explore.requireView();
    }

    /** The list the tab shows (categories or a section's teasers), laid out; null before it shows. */
    private static RecyclerView list(View tab) {
        // Looked up again on each call, because the tab's list view can differ between the
        // categories and a section; laying it out 4000 pixels tall makes many rows exist as child
        // views.
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        if (list != null) {
            Ui.layout(list, 720, 4000);
        }
        return list;
    }

    @Test
    public void listsTheCategories() throws Exception {
        View tab = exploreTab(mainScreen(null));
        // Lays the list out so its rows exist before the text checks.
        list(tab);
        for (String category : new String[] {"News", "Local News", "National", "Sports", "Community", "Weather", "Traffic", "Chime In"}) {
            assertTrue(category, showsText(tab, category));
        }
    }

    @Test
    public void categoryShowsItsFirstPageLoadsTheNextOnScrollAndBackReturns() throws Exception {
        MainActivity main = mainScreen(null);
        View tab = exploreTab(main);
        clickRowWithText(list(tab), "National");
        settle(() -> showsText(list(tab), "Hurricane season outlook calls for an active year"));
        RecyclerView teasers = list(tab);
        assertTrue(showsText(teasers, "Hurricane season outlook calls for an active year"));
        // Item count of the first loaded page; the next page has loaded once the count grows past
        // it.
        int firstPage = teasers.getAdapter().getItemCount();

        // A scroll far past the end reaches the list's last row, which should trigger the next
        // page request.
        teasers.scrollBy(0, 100000);
        settle(() -> teasers.getAdapter().getItemCount() > firstPage);
        ((LinearLayoutManager) teasers.getLayoutManager()).scrollToPositionWithOffset(firstPage, 0);
        settle(() -> showsText(teasers, "National wire brief No. 23"));
        assertTrue("the next page loads on scroll", showsText(teasers, "National wire brief No. 23"));

        // A key down followed by a key up, as a real back press arrives.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The section's error coordinator layout disappears once the section view is gone;
        // isFinishing then shows that back popped the section instead of closing the activity.
        settle(() -> tab.findViewById(R.id.snackbar_error_coordinator_layout_explore_section) == null);
        assertTrue("back returns to the categories", showsText(list(tab), "Local News"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void teaserOpensItsStory() throws Exception {
        MainActivity main = mainScreen(null);
        View tab = exploreTab(main);
        clickRowWithText(list(tab), "Community");
        settle(() -> showsText(tab, "Library summer reading program"));
        RecyclerView teasers = list(tab);
        clickRowWithText(teasers, "Library summer reading program");
        Intent story = shadowOf(main).getNextStartedActivity();
        assertNotNull("a teaser opens its story", story);
        assertEquals(StoryDetailsActivity.class.getName(), story.getComponent().getClassName());
    }

    @Test
    public void linkCategoriesOpenTrafficAndTheWeatherTab() throws Exception {
        MainActivity main = mainScreen(null);
        View tab = exploreTab(main);
        clickRowWithText(list(tab), "Traffic");
        // Traffic opens TrafficActivity directly, while Weather goes back through the splash with
        // a "/weather" link that the app routes to its weather tab.
        assertEquals(TrafficActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        clickRowWithText(list(tab), "Weather");
        Intent weather = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals("/weather", weather.getData().getPath());
    }

    @Test
    public void sectionWithTheBackendDownShowsTheError() throws Exception {
        View tab = exploreTab(mainScreen(null));
        // Stopped after the categories have loaded, so only the section request fails.
        backend.stop();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // RxJava normally sends errors that no subscriber receives to the thread's
        // uncaught-exception handler; collecting them here lets the test assert there were none,
        // and reset in the finally block keeps the handler from staying set for later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            clickRowWithText(list(tab), "Sports");
            String error = tab.getContext().getString(R.string.err_snackbar_msg_something_went_wrong);
            settle(() -> showsText(tab, error));
            assertTrue(showsText(tab, error));
            assertTrue("errors no one handles crash the app: " + crashes, crashes.isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void sectionDeepLinkOpensTheSectionInExplore() throws Exception {
        // A section link through the splash should leave the pager on the Explore tab, titled
        // "Local News", showing that section's stories and not ones such as "Vipers" from other
        // sections.
        MainActivity main = mainScreen(Uri.parse("kgbt://app/news/local"));
        Fragment explore = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        View tab = explore.requireView();
        settle(() -> showsText(tab, "Food bank opens second distribution center"));
        assertTrue(showsText(tab, "Food bank opens second distribution center"));
        assertFalse("only that section", showsText(tab, "Vipers"));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("Local News", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void aDeepLinkedSectionIsOneBackStepAfterTheScreenIsRecreated() throws Exception {
        Uri link = Uri.parse("kgbt://app/news/local");
        // the launch loads the station's property, which the main screen opens the link with
        mainScreen(link).finish();
        // The activity is built directly with the link; setup runs create, start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        settle(() -> showsText(main.get().getWindow().getDecorView(), "Food bank opens second distribution center"));
        // recreate destroys the activity and builds a new one from its saved state, as a
        // configuration change would.
        main.recreate();
        settle(() -> showsText(main.get().getWindow().getDecorView(), "Food bank opens second distribution center"));
        Fragment explore = main.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        // Exactly one back-stack entry means the section was restored once: zero would mean it was
        // lost, two that the link was applied again on top of the restored one.
        assertEquals(1, explore.getChildFragmentManager().getBackStackEntryCount());
    }

    /**
     * Searches only the list's current children, without scrolling, so the row must already be
     * laid out; the failure message lists every text the list shows.
     */
    private static void clickRowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (showsText(row, text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + Ui.texts(list));
    }
}
