package com.belronor.android.framework.map;

import com.belronor.android.framework.map.settings.geodata.GeodataComponent;
import com.belronor.android.framework.map.settings.geodata.GeodataSet;
import com.belronor.android.framework.map.settings.geodata.GeodataSetMap;

import java.util.Set;

/**
 * The geodata component as the layer controller sees it while it reads the layer config.
 */
public interface GeodataManager extends GeodataComponent {

    GeodataSetMap getGeodataSets();

    void setRasterLayerOverlays(Set<GeodataSet> overlays);

    void setBasemapLayerOverlays(Set<GeodataSet> overlays);
}
