/*
 * Robolectric tests that start WeatherRadarActivity against the local backend and wait until the
 * map fragment's WSIMapView reports an active layer. They then use the radar-layers menu item to
 * change layers. The open, activeLayer, openPicker and pick helpers work together: open polls
 * activeLayer, while openPicker and pick idle the paused main looper so that clicks take effect
 * before the assertions read the map or the view model. The class's @Config installs the
 * PlayServicesInstalled shadow for every test.
 */
package net.telvanor.news.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belronor.android.framework.map.WSIMapView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.rensara.android.kgbt.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;

import app.ui.MapFragment;
import testing.Backend;
import testing.Ui;

/**
 * The radar screen against the backend stand-in: it opens on the Radar layer of the map stand-in,
 * and the layer picker switches the layer through the view model's flags.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WeatherRadarActivityTest.PlayServicesInstalled.class)
public class WeatherRadarActivityTest {

    /**
     * The phone's part, as Robolectric's play-services shadow (not served here) plays it: Play
     * services installed and current. The app's part stays checked: its manifest must name the
     * Play services version it was built with.
     */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesInstalled {
        /**
         * Stands in for the library's check. It returns SUCCESS only when the app's manifest
         * meta-data holds com.google.android.gms.version equal to
         * GOOGLE_PLAY_SERVICES_VERSION_CODE, and throws IllegalStateException otherwise.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) throws Exception {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A null bundle means the manifest declares no meta-data at all. If the key is absent,
            // Bundle.getInt returns 0, which is not the library's version code, so that case also
            // throws.
            if (meta == null || meta.getInt("com.google.android.gms.version") != GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) {
                throw new IllegalStateException("no com.google.android.gms.version meta-data in the manifest");
            }
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * The rule starts the backend before each test, then stops it and resets its switches after.
     */
    @Rule
    public final Backend backend = new Backend();

    private static WeatherRadarActivity open() throws Exception {
        WeatherRadarActivity activity = Ui.start(new Intent(RuntimeEnvironment.getApplication(), WeatherRadarActivity.class));
        // The map fragment and its layer come up asynchronously, so this runs the main looper
        // until a layer id can be read or Ui.settle's wait runs out.
        Ui.settle(() -> activeLayer(activity) != null);
        return activity;
    }

    private static String activeLayer(WeatherRadarActivity activity) {
        // The map fragment is looked up by the "extra_fragment" tag. Until it is attached and has
        // a view, there is no layer to report, and null is returned.
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("extra_fragment");
        if (map == null || map.getView() == null) {
            return null;
        }
        WSIMapView view = map.getView().findViewById(R.id.map_view);
        // Returns null rather than throwing while the WSIMap or its active layer is unset, so
        // Ui.settle can poll it safely. Once set, it returns the layer info's id, for example
        // "Radar".
        return view.getWSIMap() == null || view.getWSIMap().getActiveLayer() == null ? null
                : view.getWSIMap().getActiveLayer().getLayerInfo().getId();
    }

    private static ListView openPicker(WeatherRadarActivity activity) {
        // The click goes through the activity shadow. Idling the main looper lets the dialog
        // fragment be added before it is looked up by "weather_popup_tag".
        shadowOf(activity).clickMenuItem(R.id.menu_action_radar_layers);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("weather_popup_tag");
        // The picker's rows are read from the AlertDialog's ListView. requireDialog throws if the
        // fragment has no dialog yet.
        return ((AlertDialog) picker.requireDialog()).getListView();
    }

    private static void pick(ListView layers, int position) {
        // The clicked view is passed as null, so only the row position reaches the item click
        // listener, given as both position and id.
        layers.performItemClick(null, position, position);
        // Runs the work the click posted, such as the map's layer switch, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheRadarLayer() throws Exception {
        WeatherRadarActivity activity = open();

        // isFinishing would be true if the activity had called finish during setup.
        assertFalse("the screen stays open", activity.isFinishing());
        // Searches the visible text views of the whole window for one that contains the
        // weather_map string.
        assertTrue(Ui.showsText(activity.getWindow().getDecorView(), activity.getString(R.string.weather_map)));
        assertEquals("Radar", activeLayer(activity));
    }

    @Test
    public void layerPickerSwitchesTheLayer() throws Exception {
        WeatherRadarActivity activity = open();

        ListView layers = openPicker(activity);
        // The picker offers three layers, and on entry its checked row reads back "Radar",
        // matching the map.
        assertEquals(3, layers.getCount());
        assertEquals("Radar", layers.getItemAtPosition(layers.getCheckedItemPosition()));
        // the second row sets the showTemperature flag, which MapFragment maps to Temperature
        pick(layers, 1);
        // viewModel is read as a field of the activity, so the flag the picker set is checked
        // before the map's layer is.
        assertTrue(activity.viewModel.isShowTemperature());
        assertEquals("Temperature", activeLayer(activity));

        layers = openPicker(activity);
        assertEquals("the picker reads the choice back from the flags", 1, layers.getCheckedItemPosition());
        // Row 2 is checked through the map alone: the test asserts no flag for it.
        pick(layers, 2);
        assertEquals("WindSpeed", activeLayer(activity));
    }
}
