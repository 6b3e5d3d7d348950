/*
 * Robolectric tests that open MainActivity through the splash, tap the watch tab, and check which
 * fragment sits at pager position 3 depending on the backend's new-watch switch. With the switch
 * off it is WatchFragment with a single list. With the switch left at its reset value it is
 * WatchFragment2, with a sections list and a teasers list. assertNextPageLoadsOnScroll checks
 * paging by scrolling and waiting on the adapter count, and clickRowWithText taps only rows that
 * are laid out. The last test checks WatchTeaser's diff callback with no screen at all.
 */
package watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static testing.Ui.settle;
import static testing.Ui.showsText;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.video.VideoPlayerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Date;

import backend.BackendServer;
import testing.Backend;
import testing.Ui;

import net.telvanor.news.activity.MainActivity;
import net.telvanor.news.api.model.Analytics;
import net.telvanor.news.api.model.WatchTeaser;
import net.telvanor.news.splash.SplashActivity;

/**
 * The Watch tab (MainActivity's tab 3) against the backend stand-in: the old tab when the
 * property's new-watch flag is off, the new one (sections, teasers paged through Room) when on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchTabTest {

    @Rule
    public final Backend backend = new Backend();

    private static Fragment watchTab(MainActivity main) {
        main.findViewById(R.id.tab_watch).performClick();
        // The pager's tag has the form "android:switcher:" + container id + ":" + position, here
        // page 3 of view_pager. It is null if that page has not been created.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3");
    }

    private static MainActivity mainScreen() throws Exception {
        return Ui.startUntil(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), MainActivity.class);
    }

    /** Scrolls the list to its end, as a finger does; the next page's last title then shows there. */
    private static void assertNextPageLoadsOnScroll(RecyclerView list, String lastTitle) throws InterruptedException {
        // The count is taken before scrolling, so the wait ends as soon as any further items
        // arrive.
        int firstPage = list.getAdapter().getItemCount();
        // A scroll far longer than the content ends at the bottom of the list.
        list.scrollBy(0, 100000);
        settle(() -> list.getAdapter().getItemCount() > firstPage);
        // rows are redrawn as pages land in the list: scroll to its end again until the last title stays there
        for (int i = 0; i < 3 && !showsText(list, lastTitle); i++) {
            // Each attempt jumps to the last adapter position and waits up to settle's limit.
            // Three attempts cap the total wait.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle(() -> showsText(list, lastTitle));
        }
        // The message prints every visible text, so a failure shows which rows were on screen.
        assertTrue("the next page loads on scroll: " + Ui.texts(list), showsText(list, lastTitle));
    }

    @Test
    public void flagOffShowsTheOldTabThatPagesOnScrollToItsEnd() throws Exception {
        // The switch is set before the splash runs, so the property MainActivity starts with
        // already has it off.
        BackendServer.setNewWatchExperience(false);
        Fragment tab = watchTab(mainScreen());
        assertTrue(tab instanceof WatchFragment);
        View view = tab.requireView();
        RecyclerView list = view.findViewById(R.id.watch_recycler);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        // Laying out the fragment's view at 720×1280 makes the RecyclerView create the visible
        // rows that showsText reads.
        Ui.layout(view, 720, 1280);
        assertTrue(showsText(list, "New park planned along the Arroyo Colorado"));

        assertNextPageLoadsOnScroll(list, "Evening newscast replay 14");

        // the stand-in's 20 videos end on that short page: the footer's spinner gives way to the end message
        settle(() -> showsText(list, "No more videos"));
        assertTrue("the end of the list is reached", showsText(list, "No more videos"));
    }

    @Test
    public void flagOnShowsSectionsPagesThroughRoomAndReloadsOnSectionChange() throws Exception {
        Fragment tab = watchTab(mainScreen());
        // This test leaves the switch at the value Backend.after resets it to, and expects the new
        // tab.
        assertTrue(tab instanceof WatchFragment2);
        View view = tab.requireView();
        RecyclerView sections = view.findViewById(R.id.watch_sections);
        RecyclerView teasers = view.findViewById(R.id.watch_section_teasers);
        settle(() -> teasers.getAdapter().getItemCount() > 2);
        Ui.layout(view, 720, 1280);
        assertTrue(showsText(sections, "Latest"));
        assertTrue(showsText(sections, "Weather"));
        assertTrue(showsText(teasers, "Cardinals win home opener"));
        assertNextPageLoadsOnScroll(teasers, "Evening newscast replay 14");

        // The Weather section's row must be laid out in the sections list for the click to find
        // it.
        clickRowWithText(sections, "Weather");
        settle(() -> showsText(teasers, "First Warn Weathercast: warm and breezy"));
        assertTrue("a section change reloads the list", showsText(teasers, "First Warn Weathercast: warm and breezy"));
        // The teaser from the first section is gone, so the list was replaced rather than
        // extended.
        assertFalse(showsText(teasers, "Cardinals win home opener"));
    }

    @Test
    public void flagOnTeaserTapPlaysIt() throws Exception {
        Fragment tab = watchTab(mainScreen());
        View view = tab.requireView();
        RecyclerView teasers = view.findViewById(R.id.watch_section_teasers);
        settle(() -> teasers.getAdapter().getItemCount() > 2);
        Ui.layout(view, 720, 1280);
        // Only laid-out children are searched, so the teaser must already be on screen after the
        // layout above.
        clickRowWithText(teasers, "Food bank opens second center");
        TextView nowPlaying = view.findViewById(R.id.watch_current_title);
        // The now-playing title changing to the tapped title is taken as the sign that the tap was
        // handled. The inline player is checked after it.
        settle(() -> nowPlaying.getText().toString().equals("Food bank opens second center"));

        assertEquals("Food bank opens second center", nowPlaying.getText().toString());
        assertTrue("the inline player plays it",
                tab.requireFragmentManager().findFragmentById(R.id.watch_video_frame) instanceof VideoPlayerFragment);
    }

    @Test
    public void aRefreshedTeaserWithANewTitleIsRedrawnInItsRow() {
        // The two teasers share the id "w-0002" but differ in title and date. For the diff
        // callback that means the same item with changed contents, which DiffUtil reports as a
        // change to that row rather than a removal and an insertion.
        WatchTeaser before = new WatchTeaser("w-0002", null, "New park planned", "http://v", "http://t", null, 0,
                new Analytics("park"), 61.5, new Date(1000));
        WatchTeaser after = new WatchTeaser("w-0002", null, "New park approved", "http://v", "http://t", null, 0,
                new Analytics("park"), 61.5, new Date(2000));
        assertTrue(WatchTeaser.Companion.getDiffCallback().areItemsTheSame(before, after));
        assertFalse(WatchTeaser.Companion.getDiffCallback().areContentsTheSame(before, after));
    }

    private static void clickRowWithText(RecyclerView list, String text) {
        // Only the list's attached children are searched, top to bottom, and the first one whose
        // visible texts contain text gets the click.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + Ui.texts(list));
    }
}
