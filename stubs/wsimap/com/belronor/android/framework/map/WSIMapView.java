/* Stand-in for the WSI weather map SDK's map view, not served here. It draws no map: it loads the
   SDK's map settings (the XML configs of this package) and keeps the layers, the active layer, the
   camera, the map type and the delegate. */
package com.belronor.android.framework.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;

public class WSIMapView extends FrameLayout {

    private static final String CAMERA_KEY = "wsi_map_camera";

    private String mapId;
    private OnMapReadyCallback readyCallback;
    private MapEventListener delegate;
    private WSIMap map;

    public WSIMapView(Context context) {
        super(context);
    }

    public WSIMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the view to the member's account and to the map whose configuration (mapId + ".xml")
     * the SDK loads.
     */
    public void init(String memberId, String mapId) {
        if (TextUtils.isEmpty(memberId) || TextUtils.isEmpty(mapId)) {
            throw new IllegalArgumentException("member id and map id are required");
        }
        this.mapId = mapId;
    }

    public void setOnMapReadyCallback(OnMapReadyCallback callback) {
        this.readyCallback = callback;
    }

    /**
     * Creates the map, restoring a saved camera; the ready callback follows on the main thread.
     * Without init there is no map to create.
     */
    public void onCreate(Bundle savedInstanceState) throws GooglePlayServicesNotAvailableException {
        if (mapId == null) {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_INVALID);
        }
        CameraUpdates.install();
        MapSettingsManager settings = new MapSettingsManager(getContext().getApplicationContext());
        settings.setMap(() -> mapId + ".xml");
        map = new WSIMap(settings);
        if (savedInstanceState != null && savedInstanceState.getParcelable(CAMERA_KEY) != null) {
            map.setCameraPosition((CameraPosition) savedInstanceState.getParcelable(CAMERA_KEY));
        }
        map.setDelegate(delegate);
        post(() -> {
            if (map != null && readyCallback != null) {
                readyCallback.onMapReady(null);
            }
        });
    }

    public boolean isCreated() {
        return map != null;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putParcelable(CAMERA_KEY, map.getCameraPosition());
        }
    }

    // Without a renderer there is nothing to start, resume, pause or stop.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map = null;
    }

    public void onLowMemory() {
    }

    public void setDelegate(MapEventListener delegate) {
        this.delegate = delegate;
        if (map != null) {
            map.setDelegate(delegate);
        }
    }

    /**
     * Null until onCreate and after onDestroy.
     */
    public WSIMap getWSIMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (delegate != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            delegate.onTouch((int) event.getX(), (int) event.getY(), event.getEventTime());
        }
        return super.onTouchEvent(event);
    }
}
