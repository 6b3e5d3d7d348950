/*
 * The test starts TrafficActivity with a plain intent and no extras. map finds the MapFragment
 * tagged extra_fragment and its map_view, and gives null while the fragment or its view is
 * missing, so the settle condition can call it again and again. Once the map has an active layer,
 * the test checks the traffic_map text and that the layer id is TrafficFlow.
 */
package net.telvanor.news.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belronor.android.framework.map.WSIMapView;
import com.rensara.android.kgbt.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.ui.MapFragment;
import testing.Backend;
import testing.Ui;

/**
 * The traffic screen as Explore opens it (no map model): once the property arrives from the
 * backend stand-in, the map stand-in shows the traffic-flow layer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrafficActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private static WSIMapView map(TrafficActivity activity) {
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("extra_fragment");
        // Either the fragment or its view can still be null while the screen is being built.
        return map == null || map.getView() == null ? null : map.getView().findViewById(R.id.map_view);
    }

    @Test
    public void opensOnTheTrafficLayer() throws Exception {
        TrafficActivity activity = Ui.start(new Intent(RuntimeEnvironment.getApplication(), TrafficActivity.class));
        // Each link in the chain can still be null, so every step is checked before the next call.
        Ui.settle(() -> map(activity) != null && map(activity).getWSIMap() != null
                && map(activity).getWSIMap().getActiveLayer() != null);

        assertTrue(Ui.showsText(activity.getWindow().getDecorView(), activity.getString(R.string.traffic_map)));
        assertEquals("TrafficFlow", map(activity).getWSIMap().getActiveLayer().getLayerInfo().getId());
    }
}
