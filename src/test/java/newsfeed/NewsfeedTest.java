/*
 * Robolectric tests that start MainActivity and read the first tab's RecyclerView row by row. row
 * scrolls a position into view and advances the looper so that its view holder exists, and rows
 * gathers every row's visible texts in adapter order. newsfeed saves the started activity in the
 * activity field, which later steps use to reach the swipe layout, the bottom bar and started
 * intents, so each test calls it first. pullToRefresh calls the SwipeRefreshLayout's listener
 * directly, and the Backend rule resets the live switch after each test.
 */
package newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensara.android.kgbt.R;
import com.roughike.bottombar.BottomBar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import net.telvanor.news.activity.MainActivity;
import net.telvanor.news.story.StoryDetailsActivity;
import net.telvanor.news.story.StoryTeaserViewModel;
import testing.Backend;
import testing.Ui;

/**
 * The newsfeed, the main screen's first tab, against the backend stand-in: the featured sections'
 * teasers in order with titles and dates, the livestream teaser when live, pull-to-refresh and
 * reselect, and a tap opening the story.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsfeedTest {

    @Rule
    public final Backend backend = new Backend();
    /**
     * Set by newsfeed() and null until then.
     */
    private MainActivity activity;

    /** The newsfeed's list once the main screen has loaded it. */
    private RecyclerView newsfeed() throws Exception {
        activity = Ui.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The first view with id recycler_view under the view pager, found depth first, is taken
        // to be the newsfeed list.
        RecyclerView list = activity.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        // Waits until an adapter is attached and reports at least one item.
        Ui.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row at position, scrolled into view and drawn. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Advancing the looper by 100 ms runs the layout the scroll requested.
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, and
        // this line would then throw NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the rows, top to bottom. */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Each item is scrolled into view in turn, so the result also covers rows beyond the first
        // screen. A row with several texts contributes all of them, in layout order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.addAll(Ui.texts(row(list, i)));
        }
        return texts;
    }

    /**
     * Formats a time as a date with an abbreviated month, using the app's context, so the expected
     * values follow the same locale as the shown dates.
     */
    private static String date(long time) {
        return DateUtils.formatDateTime(RuntimeEnvironment.getApplication(), time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    @Test
    public void showsTheSectionsTeasersInOrderWithTitlesAndDates() throws Exception {
        RecyclerView list = newsfeed();
        // Section headers such as "Sports" appear as entries of their own between teasers. The
        // premium teaser shows the small_teaser_text_premium label between its title and its date.
        List<String> expected = Arrays.asList(
                "City approves new park along the Arroyo Colorado", date(1718013600000L),
                "Food bank opens second distribution center", date(1717920000000L),
                "Expressway 83 lanes close for repairs", date(1717833600000L),
                "Sports",
                "Vipers sign two players ahead of the season", date(1717660800000L),
                "High school football: Cardinals win home opener", date(1717574400000L),
                "Community",
                "Photos: Blues on the Hill festival draws a crowd", date(1717488000000L),
                "Library summer reading program starts Monday",
                RuntimeEnvironment.getApplication().getString(R.string.small_teaser_text_premium), date(1717401600000L));
        assertEquals(expected, rows(list));
    }

    @Test
    public void pullToRefreshReloadsAndTheLiveFlagPutsTheLivestreamFirstUntilClosed() throws Exception {
        RecyclerView list = newsfeed();
        // Before the live switch is turned on, row 0 carries no livestream close button.
        assertNull(row(list, 0).findViewById(R.id.livestream_close_button));

        BackendServer.setLive(true);
        pullToRefresh(activity.findViewById(R.id.view_pager).findViewById(R.id.swipe_refresh));
        // Waits until the adapter reports view type 6 for row 0. The next assertion then finds the
        // livestream close button in that row.
        Ui.settle(() -> list.getAdapter().getItemViewType(0) == 6);

        assertNotNull("the livestream teaser comes first", row(list, 0).findViewById(R.id.livestream_close_button));
        // The teaser that came first before the refresh has moved down to position 1.
        assertTrue(Ui.showsText(row(list, 1), "City approves new park along the Arroyo Colorado"));

        row(list, 0).findViewById(R.id.livestream_close_button).performClick();
        // The wait ends once row 0's view type is no longer 6, after which the first teaser is
        // back on top.
        Ui.settle(() -> list.getAdapter().getItemViewType(0) != 6);
        assertTrue("closing the livestream removes its row", Ui.showsText(row(list, 0), "City approves new park along the Arroyo Colorado"));
    }

    @Test
    public void reselectingTheTabScrollsBackToTheTop() throws Exception {
        RecyclerView list = newsfeed();
        // row(list, 10) needs at least eleven items, or it throws. Here it moves the list away
        // from the top.
        row(list, 10);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        BottomBar bar = activity.findViewById(R.id.bottom_bar);
        // Clicking the bottom bar's first child reselects the tab that is already open. The scroll
        // back may take several frames, so the test settles until position 0 is first.
        bar.getChildAt(0).performClick();
        Ui.settle(() -> layout.findFirstVisibleItemPosition() == 0);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void tappingATeaserOpensItsStory() throws Exception {
        RecyclerView list = newsfeed();
        row(list, 1).performClick();
        // No settle is needed: the intent is read straight after the click. Its view_model extra
        // carries the tapped teaser's story UUID.
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a tap opens the story", story);
        assertEquals(StoryDetailsActivity.class.getName(), story.getComponent().getClassName());
        StoryTeaserViewModel model = story.getParcelableExtra("view_model");
        assertEquals("a1f0c3e2-0002", model.getStoryUuid());
    }

    /**
     * A pull let go past the threshold: the layout calls its refresh listener when its spinner's
     * animation ends, which Robolectric does not draw, so the listener is called here.
     */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // mListener is a private field of SwipeRefreshLayout, so it is read by reflection. A
        // renamed field throws NoSuchFieldException, and an unset listener throws
        // NullPointerException on the cast call.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
