/*
 * Drives DebugSettingsActivity by clicking rows in its settings list and then checks their effect
 * elsewhere in the app. One test turns on the new-watch override while the backend reports it off,
 * and follows the relaunch to a WatchFragment2 tab. The other saves edits in the news-brief
 * override dialog and reopens it to read them back. openDebugScreen waits for the list, click
 * scrolls row by row to find a title, launch follows started activities to MainActivity, and
 * clearPreferences resets shared preferences after each test.
 */
package net.telvanor.news.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import net.telvanor.news.activity.MainActivity;
import testing.Backend;
import testing.Ui;
import watch.WatchFragment;
import watch.WatchFragment2;

/**
 * The debug settings screen against the backend stand-in: the new-watch override and the news-brief
 * override editor.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DebugSettingsTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void clearPreferences() {
        // the app's singletons outlive this test's app: leave no debug override on for the next tests
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    /**
     * Returns only once the fragment in debug_settings_frame has a list with at least one row.
     */
    private static DebugSettingsActivity openDebugScreen() throws Exception {
        DebugSettingsActivity activity = Ui.start(new Intent(RuntimeEnvironment.getApplication(), DebugSettingsActivity.class));
        Ui.settle(() -> list(activity) != null && list(activity).getChildCount() > 0);
        return activity;
    }

    /**
     * Returns null while the fragment or its view is missing, so it can be polled safely inside
     * Ui.settle.
     */
    private static RecyclerView list(DebugSettingsActivity activity) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.debug_settings_frame);
        return shown != null && shown.getView() != null ? shown.getView().findViewById(R.id.recycler_view) : null;
    }

    /** Clicks the row with the title, scrolling the list to it. */
    private static void click(DebugSettingsActivity activity, int title) throws InterruptedException {
        String text = activity.getString(title);
        RecyclerView list = list(activity);
        // A RecyclerView only holds views for rows near its visible window, so each adapter
        // position is scrolled to and laid out at 720x1280 before its current children are
        // searched; if no child at any position shows the text, the loop ends and the
        // AssertionError below is thrown.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Ui.layout(list, 720, 1280);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Ui.showsText(list.getChildAt(i), text)) {
                    list.getChildAt(i).performClick();
                    Ui.settle(() -> true);
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Follows a launch through the splash to the main screen, until its watch tab exists. */
    private static MainActivity launch(Intent intent) throws Exception {
        // Ui.startUntil follows each started activity, from the splash onward, until it reaches a
        // MainActivity.
        MainActivity main = Ui.startUntil(intent, MainActivity.class);
        Ui.settle(() -> watchTab(main) != null);
        return main;
    }

    private static Fragment watchTab(MainActivity activity) {
        // The pager page at position 3, the watch tab, under FragmentPagerAdapter's tag.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3");
    }

    @Test
    public void theNewWatchOverrideSwitchesTheWatchTab() throws Exception {
        // The backend reports the new watch experience off, so the first launch should give the
        // older WatchFragment.
        BackendServer.setNewWatchExperience(false);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(watchTab(launch(launcher)) instanceof WatchFragment);

        DebugSettingsActivity debug = openDebugScreen();
        // Both tests toggle the enabled row before any other override row.
        click(debug, R.string.debug_title_enabled);
        click(debug, R.string.debug_title_watch_v2);
        // Leaving the changed debug screen should start a relaunch intent; following it shows
        // WatchFragment2 even though the backend still reports the flag off.
        debug.onBackPressed();
        Intent relaunch = shadowOf(debug).getNextStartedActivity();
        assertNotNull("leaving the changed debug screen relaunches the app", relaunch);

        assertTrue(watchTab(launch(relaunch)) instanceof WatchFragment2);
    }

    @Test
    public void aNewsBriefOverrideSavedInTheEditorIsWhatTheRepositoryReturns() throws Exception {
        DebugSettingsActivity debug = openDebugScreen();
        click(debug, R.string.debug_title_enabled);
        click(debug, R.string.debug_title_news_brief);
        click(debug, R.string.debug_title_news_brief_override);
        DebugSettingsFragment2 editor = editor(debug);
        // Before any edit, the first-name field holds "First name".
        assertEquals("First name", field(editor, R.id.news_brief_first_name).getText().toString());

        field(editor, R.id.news_brief_first_name).setText("Ana");
        field(editor, R.id.news_brief_email).setText("ana@example.com");
        // The button saves the edits, the dialog is closed by back, and the test waits until the
        // fragment is detached so the reopen below creates a new editor.
        editor.requireView().findViewById(R.id.button).performClick();
        editor.requireDialog().onBackPressed();
        Ui.settle(() -> !editor.isAdded());

        // the editor opened again shows what NewsBriefRepository now returns
        click(debug, R.string.debug_title_news_brief_override);
        // A new editor instance, so its fields can only show the saved values through what the
        // repository returns.
        DebugSettingsFragment2 reopened = editor(debug);
        assertEquals("Ana", field(reopened, R.id.news_brief_first_name).getText().toString());
        assertEquals("ana@example.com", field(reopened, R.id.news_brief_email).getText().toString());
    }

    private static DebugSettingsFragment2 editor(DebugSettingsActivity activity) throws InterruptedException {
        // The dialog is added asynchronously, so the test waits for its tag before reading it and
        // then asserts that it has a view.
        Ui.settle(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_news_brief_override") != null);
        Fragment editor = activity.getSupportFragmentManager().findFragmentByTag("dialog_news_brief_override");
        assertTrue("the news-brief override editor shows", editor instanceof DebugSettingsFragment2 && editor.getView() != null);
        return (DebugSettingsFragment2) editor;
    }

    private static EditText field(Fragment editor, int id) {
        return editor.requireView().findViewById(id);
    }
}
