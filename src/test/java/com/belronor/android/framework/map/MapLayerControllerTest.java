/*
 * Each start() builds a fresh settings manager over the Robolectric application and points it at
 * the map XML config. The first run checks the parsed layers and the default selection. Later
 * starts check that the choice saved by setCurrentMapLayer is read back, including the "NONE"
 * choice.
 */
package com.belronor.android.framework.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import layers.EventBus;
import layers.RasterLayer;
import layers.RasterLayerSettings;

/**
 * The layer controller reads its layers from the map XML configs and keeps the chosen layer in
 * the preferences, so a new controller (an app restart) shows the same layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapLayerControllerTest {

    /**
     * A new manager per call stands in for an app restart. Preferences written through the same
     * application persist between calls within a test.
     */
    private static MapLayerController start() {
        MapSettingsManager settings = new MapSettingsManager(RuntimeEnvironment.getApplication());
        settings.setMap(() -> "app_map_config.xml");
        // The component returned for the EventBus key is expected to be the layer controller
        // itself.
        return (MapLayerController) settings.getComponent(EventBus.class);
    }

    @Test
    public void readsTheLayersFromTheXmlAndKeepsTheChoiceAcrossARestart() {
        MapLayerController controller = start();

        // The key order must follow the config, with "NONE" first.
        assertEquals(Arrays.asList("NONE", "Radar", "Temperature", "WindSpeed", "TrafficFlow",
                "TrafficFlowAndRadar", "RoadWeatherOverTraffic"), new ArrayList<>(controller.getAllLayers().keySet()));
        RasterLayer multiLayer = controller.getAllLayers().get("TrafficFlowAndRadar");
        // The combined layer is a composite of two layers, and its display name differs from its
        // id.
        assertTrue(multiLayer.isComposite());
        assertEquals(2, multiLayer.asComposite().getLayers().size());
        assertEquals("Traffic and radar", multiLayer.getName());
        // first start: the config's default active layer
        assertEquals("Radar", controller.getSelectedLayer().getLayerInfo().getId());

        List<RasterLayerSettings> heard = new ArrayList<>();
        controller.addListener(heard::add);
        controller.setCurrentMapLayer(controller.getAllLayers().get("Temperature"));
        // The listener's most recent settings must carry the layer just chosen.
        assertEquals("Temperature", heard.get(heard.size() - 1).getRasterLayer().getLayerInfo().getId());

        MapLayerController restarted = start();
        assertEquals("Temperature", restarted.getSelectedLayer().getLayerInfo().getId());
        // The restored layer's legend drawable comes from the shared resources module.
        assertEquals(resources.R.drawable.legend_temperature, restarted.getCurrentMapLayer().getLogoResId());

        restarted.setCurrentMapLayer(restarted.getAllLayers().get("NONE"));
        // Choosing "NONE" is persisted as no current layer, so a fresh controller reports null.
        assertEquals(null, start().getCurrentMapLayer());

        // every config file was found and parsed (the app has no custom skin, which is logged)
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any log at ERROR or above fails the test, except the one message for the missing
            // custom skin.
            assertTrue(item.tag + ": " + item.msg, item.type < Log.ERROR
                    || item.msg.startsWith("updateMapSkinSettings :: failed to get input stream"));
        }
    }
}
