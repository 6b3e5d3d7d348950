/*
 * Starts MainActivity directly, without the splash, while the Backend rule serves the app's data,
 * then drives it from outside through views, the fragment manager and Robolectric shadows. The
 * looper is paused, so each test waits for asynchronous results with Ui.settle before asserting on
 * them. The page helper finds pager pages by the tag FragmentPagerAdapter gives them, and the tab
 * test checks each page against per-position tables of page class, action-bar visibility and
 * title. The other two tests read the intent the activity starts next: from a clicked alert, and
 * from a story link passed in at launch.
 */
package net.telvanor.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensara.android.kgbt.R;
import com.roughike.bottombar.BottomBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import net.telvanor.news.explore.ExploreFragment;
import net.telvanor.news.settings.SettingsFragment;
import net.telvanor.news.story.StoryDetailsActivity;
import net.telvanor.news.story.StoryTeaserViewModel;
import net.telvanor.news.weather.WeatherFragment;
import newsfeed.NewsfeedFragment;
import testing.Backend;
import testing.Ui;
import watch.WatchFragment;
import watch.WatchFragment2;

/**
 * The main screen as the splash starts it, against the backend stand-in: the five tabs with the
 * action bar following them, the station's alerts, and the story link (ExploreTabTest: the
 * section link).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /**
     * The JUnit rule runs around each test, and the alert text and story links the tests expect
     * are what it serves.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * An explicit intent for MainActivity, so the tests skip the launcher's path; the story-link
     * test adds its data to this same intent.
     */
    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
     * returns null until the adapter has instantiated that position.
     */
    private static Fragment page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    @Test
    public void eachTabShowsItsPageAndTheActionBarFollows() throws Exception {
        MainActivity activity = Ui.start(main());
        BottomBar bar = activity.findViewById(R.id.bottom_bar);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        ActionBar actionBar = activity.getSupportActionBar();
        TextView title = activity.findViewById(R.id.toolbar_title);
        // Waits until the fifth page (position 4) exists before the loop looks pages up by
        // position.
        Ui.settle(() -> page(activity, 4) != null);

        // Indexed by tab position; position 3 expects whichever watch fragment matches the
        // activity's own isNewWatchEnabled flag, so the test holds whichever way that flag
        // arrives.
        Class<?>[] pages = {NewsfeedFragment.class, WeatherFragment.class, ExploreFragment.class,
                activity.viewModel.isNewWatchEnabled() ? WatchFragment2.class : WatchFragment.class, SettingsFragment.class};
        // Also indexed by position: the action bar should show only on the newsfeed (0) and
        // settings (4), and a null title means the title is not checked on that tab.
        boolean[] barShown = {true, false, false, false, true};
        String[] titles = {activity.getString(R.string.action_bar_newsfeed), null, null, null,
                activity.getString(R.string.action_bar_settings)};
        // The activity opens on tab 0, so visiting it first would change nothing; it comes last so
        // the test also checks that going back to it shows the bar and the newsfeed title again.
        for (int tab : new int[] {1, 2, 3, 4, 0}) {
            // The bottom bar's child index is taken to equal the pager position.
            bar.getChildAt(tab).performClick();
            Ui.settle(() -> true);
            assertEquals(tab, pager.getCurrentItem());
            Fragment shown = page(activity, tab);
            assertTrue("tab " + tab + " shows " + shown, pages[tab].isInstance(shown));
            assertTrue(shown.isMenuVisible());
            // The selected item alone does not prove what is on screen: the pager's scroll offset
            // must equal the left edge of the page's view, e.g. tab 2 with 720-pixel pages gives
            // 1440 for both.
            assertEquals("tab " + tab + " page on screen", shown.getView().getLeft(), pager.getScrollX());
            assertEquals("action bar on tab " + tab, barShown[tab], actionBar.isShowing());
            if (titles[tab] != null) {
                assertEquals(titles[tab], title.getText().toString());
            }
        }
    }

    @Test
    public void theBackendsAlertShowsAndOpensItsLink() throws Exception {
        MainActivity activity = Ui.start(main());
        RecyclerView alerts = activity.findViewById(R.id.alerts_recyclerview);
        String alert = "Road closures on Expressway 83 through Friday";
        // Alerts load asynchronously, so the test waits for the text first; the assertion message
        // prints every text the list shows if it never arrives.
        Ui.settle(() -> Ui.showsText(alerts, alert));
        assertTrue(Ui.texts(alerts).toString(), Ui.showsText(alerts, alert));

        // Clicking the first row should start an activity whose intent data is the alert's link.
        alerts.getChildAt(0).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("kgbt://app/news/local/a1f0c3e2-0003"), link.getData());
    }

    @Test
    public void storyLinkOpensTheStory() throws Exception {
        // With a story link as the intent's data, MainActivity starts StoryDetailsActivity
        // straight away, passing a StoryTeaserViewModel in the "view_model" extra that carries the
        // uuid at the end of the link.
        MainActivity activity = Ui.start(main().setData(Uri.parse("kgbt://app/news/local/a1f0c3e2-0002")));
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the story link opens a story", story);
        assertEquals(StoryDetailsActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("a1f0c3e2-0002", story.<StoryTeaserViewModel>getParcelableExtra("view_model").getStoryUuid());
    }
}
