/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map;

import app.map.raster.MapOverlayHost;

/**
 * The map host that overlays are attached to.
 */
public interface MapManager extends MapOverlayHost {

    boolean useFixedZoom();

    float getFixedZoom();
}
