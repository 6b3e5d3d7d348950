/*
 * Contract of a map layer: lifecycle callbacks in the style of Android components, including saved
 * state, attach to a host, display settings such as z-index and visibility, and reload, refresh
 * and clear.
 */
package app.map.raster;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

public interface OverlayLayer {

    void onStart();

    void setZIndex(float index);

    void onCreate(Bundle savedInstanceState);

    void attach(MapOverlayHost manager);

    void setEnabled(boolean enabled);

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void setTouchable(boolean touchable);

    void onResume();

    void setVisible(boolean visible);

    void onPause();

    void setAnimating(boolean animating);

    void onDestroy();

    void reload();

    void refresh();

    void clear();

    LatLng getTarget();
}
