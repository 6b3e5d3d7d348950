/*
 * Base overlay that ties lifecycle callbacks to listener registration and saves its visibility and
 * z-index across instance state. onStart and onResume register it with the attached MapOverlayHost
 * for size and camera updates. onStop and onPause unregister it, and the inactive flag makes each
 * of these calls take effect once per switch. attach must come before the first activation, and
 * onDestroy detaches. Most other interface methods are empty or only store their argument.
 */
package app.map.raster;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

/**
 * Base class for overlays.
 */
abstract class AbstractOverlay implements ViewportListener, OverlayLayer, ViewSizeListener {

    private boolean visible;
    private float zIndex;
    /**
     * Toggle guard. activate() acts only while this is true and then sets it false; deactivate()
     * does the reverse. Repeated lifecycle calls therefore do nothing.
     */
    private boolean inactive = true;

    /**
     * Last size passed to onSizeChanged; both stay zero until the first callback.
     */
    int width;
    int height;
    MapOverlayHost manager;
    /**
     * Set true by reload and false by refresh, through suspendRendering and resumeRendering.
     */
    boolean renderingSuspended;
    MapCameraPosition cameraPosition;

    final Context context;
    /**
     * Runtime simple class name of the subclass, so the Bundle keys below are the same for every
     * instance of one subclass.
     */
    final String tag = getClass().getSimpleName();

    private final String visibleKey = tag + "_visible";
    private final String zIndexKey = tag + "_z_index";

    /**
     * Starts visible, with z-index 0 and inactive; manager stays null until attach.
     */
    AbstractOverlay(Context context) {
        this.visible = true;
        this.context = context;
    }

    private void activate() {
        if (inactive) {
            onActivate();
            inactive = false;
        }
    }

    private void deactivate() {
        if (!inactive) {
            onDeactivate();
            inactive = true;
        }
    }

    @Override
    public void onStart() {
        activate();
    }

    @Override
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null bundle keeps the constructor defaults, and absent keys fall back to visible and
        // z-index 0.
        if (savedInstanceState != null) {
            visible = savedInstanceState.getBoolean(visibleKey, true);
            zIndex = savedInstanceState.getFloat(zIndexKey, 0.f);
        }
    }

    @Override
    public void setListener(MapCameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    @Override
    public void attach(MapOverlayHost manager) {
        this.manager = manager;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void onStop() {
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes under the same per-class keys that onCreate reads back.
        if (outState != null) {
            outState.putBoolean(visibleKey, visible);
            outState.putFloat(zIndexKey, zIndex);
        }
    }

    @Override
    public void setTouchable(boolean touchable) {
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onResume() {
        activate();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onPause() {
        deactivate();
    }

    @Override
    public void onDestroy() {
        // After this, onDeactivate skips listener removal. onActivate would throw because
        // manager is null.
        manager = null;
    }

    public float getZIndex() {
        return zIndex;
    }

    /**
     * The base overlay has no camera target to report, so it returns null.
     */
    @Override
    public LatLng getTarget() {
        return null;
    }

    @Override
    public void setAnimating(boolean animating) {
    }

    /**
     * Dereferences manager without a check, so attach must be called before the first onStart or
     * onResume.
     */
    void onActivate() {
        manager.addSizeListener(this);
        manager.addCameraListener(this);
    }

    /**
     * The null check lets onStop or onPause after onDestroy do nothing instead of failing.
     */
    void onDeactivate() {
        if (manager != null) {
            manager.removeSizeListener(this);
            manager.removeCameraListener(this);
        }
    }

    void resumeRendering() {
        renderingSuspended = false;
    }

    void suspendRendering() {
        renderingSuspended = true;
    }

    @Override
    public void reload() {
        suspendRendering();
    }

    @Override
    public void refresh() {
        resumeRendering();
    }

    @Override
    public void clear() {
    }
}
