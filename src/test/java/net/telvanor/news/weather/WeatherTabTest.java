/*
 * Robolectric tests that go from SplashActivity on to MainActivity, tap the weather tab, and read
 * WeatherFragment's views once the backend's answers are bound. weatherTab finds the fragment by
 * its pager tag. cardLayer reads the radar card's WSIMapView, and segment finds a button in the
 * card's segmented control. The Backend rule runs the server for each test and resets its ZIP
 * switch afterwards, which the error-view test relies on after it sets an unknown ZIP.
 */
package net.telvanor.news.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belronor.android.framework.map.WSIMap;
import com.belronor.android.framework.map.WSIMapView;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.video.VideoPlayerModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import net.telvanor.news.activity.MainActivity;
import net.telvanor.news.activity.VideoPlayerActivity;
import net.telvanor.news.splash.SplashActivity;
import net.telvanor.news.traffic.TrafficActivity;
import testing.Backend;
import testing.Ui;

/**
 * The main screen's weather tab, reached from the splash against the backend stand-in: the
 * forecast of the property's ZIP code, the radar card and the weathercast card, whose tap plays the
 * video; for a ZIP code the stand-in doesn't know, the tab's error view.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherTabTest {

    @Rule
    public final Backend backend = new Backend();

    /** The splash loads the property, then opens the main screen; there the weather tab is tapped. */
    private static WeatherFragment weatherTab() throws Exception {
        // startUntil starts each activity the splash goes on to, settling the looper between
        // steps, until a MainActivity runs. It fails if the chain stops before that.
        MainActivity main = Ui.startUntil(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), MainActivity.class);
        main.findViewById(R.id.tab_weather).performClick();
        // The trailing 1 is the page position in the pager's "android:switcher:" tag format. The
        // cast throws if that page holds another fragment type.
        return (WeatherFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:2131362437:1");
    }

    private static String cardLayer(View radarCard) {
        // Reads the layer the same null-tolerant way as the radar screen test, but scoped to this
        // card's own map view, so it can be called before the map is ready.
        WSIMap map = ((WSIMapView) radarCard.findViewById(R.id.map_view)).getWSIMap();
        return map == null || map.getActiveLayer() == null ? null : map.getActiveLayer().getLayerInfo().getId();
    }

    private static View segment(View radarCard, String label) {
        ViewGroup segments = radarCard.findViewById(R.id.segmented_control);
        // Segments are matched by their whole text, so label must be the exact shown string, such
        // as the traffic resource string. A child that is not a TextView would throw
        // ClassCastException.
        for (int i = 0; i < segments.getChildCount(); i++) {
            if (label.equals(((TextView) segments.getChildAt(i)).getText().toString())) {
                return segments.getChildAt(i);
            }
        }
        // Throws here rather than returning null, so a missing segment fails at the lookup and not
        // at a later click.
        throw new AssertionError("no segment " + label);
    }

    @Test
    public void showsTheForecastTheRadarAndTheWeathercastWhichPlays() throws Exception {
        WeatherFragment weather = weatherTab();
        View tab = weather.requireView();
        ViewGroup forecast = tab.findViewById(R.id.weather_forecast_container);
        // "Fri" showing inside the forecast container is taken as the sign that the forecast rows
        // are bound.
        Ui.settle(() -> Ui.showsText(forecast, "Fri"));

        ViewGroup rows = ((ViewGroup) forecast.getChildAt(0)).findViewById(R.id.forecast_container);
        // The first child of the forecast container holds the row container, which must have five
        // rows, the first labelled "Today".
        assertEquals(5, rows.getChildCount());
        assertTrue(Ui.showsText(rows.getChildAt(0), "Today"));
        assertTrue("the override wins", Ui.showsText(rows.getChildAt(2), "94° / 79°"));
        assertTrue(Ui.showsText(tab, "Hot and humid"));

        View radar = tab.findViewById(R.id.weather_radar_container);
        assertEquals("Radar", cardLayer(radar));
        // the card's toggle: Traffic shows the traffic layer, and the card then opens the traffic map
        segment(radar, weather.getString(R.string.traffic)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TrafficFlow", cardLayer(radar));
        // getNextStartedActivity also removes the intent from the shadow's queue, so the
        // weathercast check below sees only the intent started by its own tap.
        radar.findViewById(R.id.segmented_control_divider).performClick();
        assertEquals(TrafficActivity.class.getName(),
                shadowOf(weather.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        View cast = tab.findViewById(R.id.weather_cast_container);
        // Waits for the play overlay to become visible, taken as the sign that the weathercast
        // card is bound.
        Ui.settle(() -> cast.findViewById(R.id.weather_cast_play_overlay).getVisibility() == View.VISIBLE);
        // the thumbnail (the binding's conditionIcon, no id) takes the tap
        ((ViewGroup) cast.findViewById(R.id.weather_cast_play_overlay).getParent()).getChildAt(1).performClick();
        Intent play = shadowOf(weather.requireActivity()).getNextStartedActivity();
        assertNotNull("the weathercast plays", play);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player's VideoPlayerModel travels under the "model" extra. Its content URL must
        // start with the base URL of the server the Backend rule started.
        VideoPlayerModel video = play.getParcelableExtra("model");
        assertEquals(backend.getBaseUrl() + "site/video/weathercast.mp4", video.getContentUrl());
    }

    @Test
    public void unknownZipCodeShowsTheErrorView() throws Exception {
        // Set before the splash starts, so the property that the splash loads already carries this
        // ZIP. Backend.after puts it back to null.
        BackendServer.setZip("00000");
        WeatherFragment weather = weatherTab();
        View tab = weather.requireView();
        // The error title is read from resources, so the comparison matches whatever string the
        // app shows. Settling waits for it to appear after the failed forecast request.
        String offline = weather.getString(R.string.err_offline_title);
        Ui.settle(() -> Ui.showsText(tab, offline));

        assertTrue(Ui.showsText(tab, offline));
        // No forecast view is added to the container alongside the error.
        assertEquals(0, ((ViewGroup) tab.findViewById(R.id.weather_forecast_container)).getChildCount());
    }
}
