/*
 * Each test fetches the expected JSON straight from the backend rule, then hosts one tab fragment
 * in a bare activity. It waits for the fragment's loader to report through OnDataLoadListener and
 * compares the views with that JSON. Expectations therefore follow the served data rather than
 * fixed strings.
 */
package com.rensara.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rensara.android.common.dto.settings.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Locale;

import testing.Backend;
import testing.Ui;

/**
 * Hosts the older Home, News, Deals, Weather and Settings tabs and checks that their loaders fill
 * them from the backend stand-in, started where old_backend_url points (port 8765).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BarringtonApplication.class)
public class OldTabsTest {

    /**
     * Fragments report to their activity through this listener. The loaded field stays null until
     * then, and host() polls it.
     */
    public static class HostActivity extends FragmentActivity implements BaseTabFragment.OnDataLoadListener {
        AppConfig loaded;

        @Override
        public void onDataLoadComplete(AppConfig appConfig) {
            loaded = appConfig;
        }
    }

    @Rule
    public final Backend backend = new Backend();

    private JsonObject fetch(String path) throws Exception {
        // The same base URL the app loads from, read as UTF-8 and parsed into a JSON object.
        try (Reader reader = new InputStreamReader(new URL(backend.getBaseUrl() + path).openStream(), "UTF-8")) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private HostActivity host(Fragment fragment) throws InterruptedException {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // commitNow attaches the fragment before the wait begins, so its loader can start.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        long end = System.currentTimeMillis() + 10000;
        // Each round idles the main looper so posted results get delivered, then sleeps 10 ms. The
        // wait ends at the callback or after 10 000 ms.
        while (activity.loaded == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle lets the views update after the callback before any assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("loader delivered", activity.loaded);
        return activity;
    }

    @Test
    public void homeShowsStoriesWeatherAndAdPlaceholder() throws Exception {
        JsonArray stories = fetch("old/news/home").getAsJsonArray("stories");
        JsonObject first = stories.get(0).getAsJsonObject();
        JsonObject current = fetch("old/weather/current");

        HomeFragment home = new HomeFragment();
        HostActivity activity = host(home);

        // The loaded config's time zone must match app.timezone from the config endpoint.
        assertEquals(fetch("old/config").getAsJsonObject("app").get("timezone").getAsString(),
                activity.loaded.getTimeZone().getID());
        View view = home.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.home_top_stories_panel).getVisibility());
        assertEquals(stories.size(), ((ViewPager) view.findViewById(R.id.home_story_pager)).getAdapter().getCount());
        // A story carrying an alert is expected to show the alert's title instead of its own.
        String title = first.has("alert") ? first.getAsJsonObject("alert").get("title").getAsString()
                : first.get("title").getAsString();
        assertEquals(title, text(view, R.id.home_story_title));
        assertEquals(current.get("temperature").getAsString() + "\u00b0", text(view, R.id.home_weather_temp_text));
        // The condition is compared upper-cased with the default locale, as the tab shows it.
        assertEquals(current.get("condition").getAsString().toUpperCase(Locale.getDefault()),
                text(view, R.id.home_weather_condition_text));
        // the stand-in serves no ad unit: the placeholder shows
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_palceholder_image).getVisibility());
    }

    @Test
    public void dealsShowsOnePagePerDeal() throws Exception {
        // Deals sit under the franchise object, not at the top level.
        JsonArray dealList = fetch("old/deals/franchise").getAsJsonObject("franchise").getAsJsonArray("deals");
        JsonObject first = dealList.get(0).getAsJsonObject();

        DealsFragment deals = new DealsFragment();
        host(deals);

        View view = deals.getView();
        ViewPager pager = view.findViewById(R.id.deals_pager);
        assertEquals(dealList.size(), pager.getAdapter().getCount());
        // The page indicator counts from 1.
        assertEquals("1 of " + dealList.size(), text(view, R.id.page_ind_title));
        // With no swipe yet, the pager's first child is expected to be page 0.
        View page = pager.getChildAt(0);
        assertEquals(first.get("app_tagline").getAsString(), text(page, R.id.deal_tagline));
        double price = first.get("price").getAsDouble();
        double value = first.get("value").getAsDouble();
        // Example: price 30 and value 100 give 1 - 0.3 = 0.7, rounded to 70, so "You save 70%".
        // The %% yields a literal percent sign.
        assertEquals(String.format("You save %s%%", Math.round((1 - price / value) * 100)),
                text(page, R.id.deal_saving_percent_text));
    }

    @Test
    public void newsListsTheNewsSectionsStories() throws Exception {
        JsonArray stories = fetch("old/news/news").getAsJsonArray("stories");

        NewsFragment news = new NewsFragment();
        host(news);

        // The list creates no child rows until it is laid out, so getChildAt(0) would be null
        // without this.
        Ui.layout(news.getView(), 720, 1280);
        ListView list = Ui.find(news.getView(), ListView.class);
        assertEquals(stories.size(), list.getAdapter().getCount());
        JsonObject first = stories.get(0).getAsJsonObject();
        assertEquals(first.get("title").getAsString(), text(list.getChildAt(0), R.id.story_title));
        // The byline only has to start with the author's name; more text may follow.
        assertTrue(text(list.getChildAt(0), R.id.story_byline).startsWith(first.getAsJsonObject("author").get("name").getAsString()));
    }

    @Test
    public void weatherShowsCurrentConditionsAndForecast() throws Exception {
        JsonObject current = fetch("old/weather/current");
        JsonArray extended = fetch("old/weather/forecast").getAsJsonArray("extended");

        WeatherFragment weather = new WeatherFragment();
        host(weather);

        View view = weather.getView();
        Ui.layout(view, 720, 1280);
        assertEquals(current.get("temperature").getAsString() + "\u00b0", text(view, R.id.forecast_current_temp_text));
        assertEquals(current.get("condition").getAsString(), text(view, R.id.forecast_current_condition_text));
        assertEquals("Feels Like: " + current.get("feelsLike").getAsString() + "\u00b0", text(view, R.id.radar_current_feelslike_text));
        ListView list = Ui.find(view, ListView.class);
        // A "Tonight" row is expected besides one row per extended day. On failure, the message
        // lists every text shown.
        assertTrue(Ui.texts(list).toString(), Ui.showsText(list, "Tonight"));
        for (JsonElement day : extended) {
            assertTrue(Ui.texts(list).toString(), Ui.showsText(list, day.getAsJsonObject().get("condition").getAsString()));
        }
    }

    @Test
    public void settingsListsThePushTypes() throws Exception {
        // The push types come from the "types2" array of the app config.
        JsonArray types = fetch("old/config").getAsJsonObject("app").getAsJsonObject("push").getAsJsonArray("types2");

        SettingsFragment settings = new SettingsFragment();
        host(settings);

        View list = settings.getView().findViewById(R.id.push_types_list);
        for (JsonElement type : types) {
            assertTrue(Ui.texts(list).toString(), Ui.showsText(list, type.getAsJsonObject().get("displayName").getAsString()));
        }
    }

    /**
     * Assumes the id exists under the container and is a TextView. Otherwise this throws.
     */
    private static String text(View container, int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }
}
