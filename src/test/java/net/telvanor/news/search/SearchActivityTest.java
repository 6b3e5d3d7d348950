/*
 * Each test starts SearchActivity through search, which sends an ACTION_SEARCH intent with the
 * query under SearchManager.QUERY. Each test then reads the activity's views once the condition it
 * passes to Ui.settle holds. The Backend rule is a field, so every test gets its own instance, and
 * the error test stops it before searching. The Config qualifiers fix the screen at 360x640 dp and
 * xhdpi, which the pixel size given to Ui.layout matches.
 */
package net.telvanor.news.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import testing.Backend;
import testing.Ui;

import net.telvanor.news.story.StoryDetailsActivity;
import net.telvanor.news.story.StoryTeaserViewModel;

/**
 * Search against the backend stand-in: an ACTION_SEARCH query lists exactly the stories that hold
 * the word and a result opens its story; a word no story holds shows the empty state; with the
 * stand-in down the error state shows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest {

    /**
     * JUnit needs a rule field to be public and annotated with Rule; the error test calls stop on
     * this instance.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * The intent is given an explicit class, so it reaches SearchActivity rather than relying on
     * intent resolution.
     */
    private static SearchActivity search(String query) throws Exception {
        return Ui.start(new Intent(Intent.ACTION_SEARCH)
                .setClass(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchManager.QUERY, query));
    }

    @Test
    public void aWordTwoStoriesHoldListsThoseTwoAndATapOpensOne() throws Exception {
        SearchActivity activity = search("season");
        RecyclerView list = activity.findViewById(R.id.search_recycler_view);
        // The exact count is asserted only after the adapter exists and holds items, so an empty
        // list still loading doesn't fail the test early.
        Ui.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertEquals(2, list.getAdapter().getItemCount());
        // At xhdpi's factor of 2, 720 by 1280 pixels is the 360x640 dp screen, so the rows are
        // laid out as children before their texts and clicks are read.
        Ui.layout(list, 720, 1280);
        List<String> shown = Ui.texts(list);
        assertTrue(shown.toString(), shown.contains("Hurricane season outlook calls for an active year"));
        assertTrue(shown.toString(), shown.contains("Vipers sign two players ahead of the season"));
        assertEquals(View.GONE, activity.findViewById(R.id.search_empty_state).getVisibility());

        // getChildAt(1) is the second laid-out row, and the uuid checked below is that of the
        // story the adapter put in that position.
        list.getChildAt(1).performClick();
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryDetailsActivity.class.getName(), story.getComponent().getClassName());
        // The tapped row hands its teaser model to the story screen as the parcelable extra
        // view_model.
        StoryTeaserViewModel opened = story.getParcelableExtra("view_model");
        assertEquals("a1f0c3e2-0005", opened.getStoryUuid());
    }

    @Test
    public void aWordNoStoryHoldsShowsTheEmptyState() throws Exception {
        SearchActivity activity = search("zzzqqq");
        View empty = activity.findViewById(R.id.search_empty_state);
        String message = activity.getString(R.string.search_empty);
        Ui.settle(() -> Ui.showsText(empty, message));
        assertTrue(Ui.texts(empty).toString(), Ui.showsText(empty, message));
    }

    @Test
    public void withTheBackendDownTheErrorStateShows() throws Exception {
        // Stopped before the search starts, so the query's first request finds no backend.
        backend.stop();
        SearchActivity activity = search("season");
        View empty = activity.findViewById(R.id.search_empty_state);
        String message = activity.getString(R.string.search_error);
        Ui.settle(() -> Ui.showsText(empty, message));
        assertTrue(Ui.texts(empty).toString(), Ui.showsText(empty, message));
        // The error state carries the retry text as well as the error message.
        assertTrue(Ui.showsText(empty, activity.getString(R.string.search_retry)));
    }
}
