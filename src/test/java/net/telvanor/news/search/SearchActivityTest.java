package net.telvanor.news.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

import net.telvanor.news.story.StoryDetailsActivity;

/**
 * Search against the backend stand-in: an ACTION_SEARCH query lists the matching stories, a query
 * with no match shows the empty state, and a result opens its story.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(8765);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static SearchActivity search(String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH)
                .setClass(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchManager.QUERY, query);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queryListsMatchingStoriesAndOpensOne() throws Exception {
        SearchActivity activity = search("park");
        RecyclerView list = activity.findViewById(R.id.search_recycler_view);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertNotNull(list.getAdapter());
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.search_empty_state).getVisibility());

        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a result opens its story", story);
        assertEquals(StoryDetailsActivity.class.getName(), story.getComponent().getClassName());
    }

    @Test
    public void queryWithoutMatchShowsTheEmptyState() throws Exception {
        SearchActivity activity = search("zzzqqq");
        View empty = activity.findViewById(R.id.search_empty_state);
        String message = activity.getString(R.string.search_empty);
        settle(() -> showsText(empty, message));
        assertTrue(showsText(empty, message));
    }

    private static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
