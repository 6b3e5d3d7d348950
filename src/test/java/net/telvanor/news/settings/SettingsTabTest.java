/*
 * Every test first calls openSettingsTab, which launches from the splash, waits for MainActivity,
 * selects the fifth tab and returns that page's RecyclerView once it has rows. That call also
 * stores the activity in main, which later steps use to pause it or to read its fragment manager.
 * row picks a laid-out row by its text. unsubscribed turns the push repository's log lines in
 * ShadowLog into topic names, and the push test compares those names before and after the pause.
 */
package net.telvanor.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.rensara.android.kgbt.R;
import com.roughike.bottombar.BottomBar;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import net.telvanor.news.activity.MainActivity;
import net.telvanor.news.newsbrief.NewsBriefBlockingViewModel;
import net.telvanor.news.splash.SplashActivity;
import testing.Backend;
import testing.Ui;

/**
 * The settings tab of the main screen, reached from the launcher against the backend stand-in: its
 * rows, the push switch applied when the screen is left, the news-brief sign-up, the licences page
 * and the version row.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTabTest {

    @Rule
    public final Backend backend = new Backend();
    /**
     * Assigned by openSettingsTab, and null until that runs.
     */
    private MainActivity main;

    /** Launches the app through the splash and shows the settings tab; returns its list. */
    private RecyclerView openSettingsTab() throws Exception {
        // Ui.startUntil gets the splash intent and the class to reach, and its result is kept in
        // main.
        main = Ui.startUntil(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), MainActivity.class);
        // Waits for the fragment and its view together, since the lookup into its view below would
        // fail on null.
        Ui.settle(() -> page(main) != null && page(main).getView() != null);
        ((BottomBar) main.findViewById(R.id.bottom_bar)).getChildAt(4).performClick();
        // The tab's list is found in the page fragment's own view.
        RecyclerView list = page(main).getView().findViewById(R.id.recycler_view);
        // Rows exist only once the list has children, and row throws on an empty list.
        Ui.settle(() -> list.getChildCount() > 0);
        return list;
    }

    private static Fragment page(MainActivity activity) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id plus the
        // position, so position 4 is the fifth page.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":4");
    }

    /**
     * Only attached children are searched, so a row scrolled off screen counts as absent, and the
     * error lists every text that is shown.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.showsText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + Ui.texts(list));
    }

    @Test
    public void theTabShowsItsRows() throws Exception {
        RecyclerView list = openSettingsTab();
        List<String> texts = Ui.texts(list);
        for (int title : new int[] {R.string.settings_title_push, R.string.settings_title_autoplay,
                R.string.settings_title_copyright, R.string.settings_title_terms, R.string.settings_title_privacy,
                R.string.settings_title_licenses}) {
            String wanted = list.getContext().getString(title);
            assertTrue(wanted + " in " + texts, Ui.showsText(list, wanted));
        }
    }

    @Test
    public void turningPushOffAndLeavingUnsubscribesTheStoredTopics() throws Exception {
        RecyclerView list = openSettingsTab();
        // Cleared so unsubscribed sees only log lines written after this point.
        ShadowLog.clear();
        row(list, list.getContext().getString(R.string.settings_title_push)).performClick();
        // The condition never holds, so nothing ends this settle early, and the empty check after
        // it shows the switch is not applied on the tap alone.
        Ui.settle(() -> false);
        assertTrue("held until the screen is left", unsubscribed().isEmpty());
        // Pausing the activity is the step that applies the switch, which the settle and topic
        // check that follow confirm.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Ui.settle(() -> !unsubscribed().isEmpty());
        // Firebase has no google-services setup here: the repository names each stored topic it
        // would unsubscribe from.
        assertEquals("[kgbt]", unsubscribed().toString());
    }

    /**
     * Keeps INFO lines tagged PushTopicRepository that start with the prefix and strips the
     * prefix, so "Unsubscribe from topic kgbt" yields "kgbt".
     */
    private static List<String> unsubscribed() {
        List<String> topics = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushTopicRepository")) {
            if (item.type == Log.INFO && item.msg.startsWith("Unsubscribe from topic ")) {
                topics.add(item.msg.substring("Unsubscribe from topic ".length()));
            }
        }
        return topics;
    }

    @Test
    public void theNewsBriefSignUpRegistersAValidAddress() throws Exception {
        RecyclerView list = openSettingsTab();
        row(list, "Sign up").performClick();
        // The sign-up dialog is found by its tag on the activity's fragment manager.
        Ui.settle(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_newsbrief") != null);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_newsbrief")).requireView();
        EditText email = dialog.findViewById(R.id.news_brief_settings_email);
        Button signUp = dialog.findViewById(R.id.news_brief_settings_button);

        email.setText("not an address");
        // This condition is already true, and the disabled button after a text that isn't an
        // address is the rule checked.
        Ui.settle(() -> true);
        assertFalse("an address that isn't one leaves the button disabled", signUp.isEnabled());

        email.setText("reader@example.com");
        // The settle waits for the button to enable itself after a valid address is typed.
        Ui.settle(signUp::isEnabled);
        signUp.performClick();
        Ui.settle(() -> !backend.newsBriefEmails().isEmpty());
        assertEquals("[reader@example.com]", backend.newsBriefEmails().toString());
    }

    @Test
    public void anAddressTheProviderRefusesReachesTheSignUpsErrorListener() throws Exception {
        RecyclerView list = openSettingsTab();
        row(list, "Sign up").performClick();
        Ui.settle(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_newsbrief") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_newsbrief");
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        // The form is bypassed: the ViewModel scoped to the dialog is fetched, and register is
        // called directly with the register URL and an address the provider rejects.
        new ViewModelProvider(dialog).get(NewsBriefBlockingViewModel.class)
                .register(main.getString(R.string.news_brief_register_url), "reader@localhost", error -> {
                    failures.add(error);
                    return Unit.INSTANCE;
                });
        Ui.settle(() -> !failures.isEmpty());
        // One error reaches the listener, and the backend records no address.
        assertEquals(1, failures.size());
        assertTrue(backend.newsBriefEmails().isEmpty());
    }

    @Test
    public void theLicencesRowOpensTheLicencesPage() throws Exception {
        RecyclerView list = openSettingsTab();
        row(list, list.getContext().getString(R.string.settings_title_licenses)).performClick();
        // getNextStartedActivity returns and removes the intent the click recorded, or null if
        // there is none.
        Intent licences = shadowOf(main).getNextStartedActivity();
        assertNotNull("the licences row opens a screen", licences);

        // The recorded intent is started by hand, since the click only records it.
        LicensesActivity page = Ui.start(licences);
        assertTrue(Ui.showsText(page.findViewById(R.id.toolbar), page.getString(R.string.action_bar_licenses)));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/licenses.html", url);
        try (InputStream html = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("Apache License"));
        }
    }

    @Test
    public void theVersionRowShowsTheAppsVersion() throws Exception {
        RecyclerView list = openSettingsTab();
        // The expected row is built from versionName and versionCode, so name 1.2 with code 34
        // would be "Version 1.2 (Build 34)".
        android.content.pm.PackageInfo info = list.getContext().getPackageManager()
                .getPackageInfo(list.getContext().getPackageName(), 0);
        String version = "Version " + info.versionName + " (Build " + info.versionCode + ")";
        assertTrue(Ui.texts(list).toString(), Ui.showsText(list, version));
    }
}
