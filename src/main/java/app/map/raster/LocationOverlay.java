/*
 * Shows the location on the map through a swappable renderer overlay and an optional pin marker,
 * and moves the camera to the location. The location is restored in onCreate. onActivate then
 * registers the unit, feature and location listeners, and either requests a location or compares
 * the stored one with the provider's, redrawing when it changed. Camera moves wait in
 * cameraPending until the view has a size. Clicks on the location cycle the feature, and animation
 * swaps in a pin while the manager is suspended.
 */
package app.map.raster;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belronor.android.framework.map.MapManager;
import com.belronor.android.framework.map.overlay.location.model.MapLocationListener;
import com.belronor.android.framework.map.overlay.location.model.MapLocationProvider;
import com.belronor.android.framework.map.overlay.location.model.WSIMapLocation;

import config.ComponentHost;
import logging.Logger;

import features.FeatureSettings;
import features.FeatureSettingsListener;

import resources.R;

import measure.Measurement.DistanceUnit;
import units.DistanceUnitListener;
import units.DistanceUnitListenerAdapter;
import units.UnitSettings;

import overlay.LocationFeature;
import overlay.Overlay;

class LocationOverlay extends AbstractOverlay implements MapLocationListener, VisibleBoundsFilter,
                                                         FeatureSettingsListener {
    /**
     * Bundle key under which the location is saved and restored; it is built from the class name
     * so it stays apart from other overlays' keys.
     */
    private final static String STATE_KEY = LocationOverlay.class.getSimpleName()
            + "_location";

    private final ComponentHost injector;

    private final MapLocationProvider locationProvider;
    /**
     * Null until it is restored, received or fetched; most drawing steps skip when it is null.
     */
    private WSIMapLocation location;

    private final FeatureSettings sensorSource;
    private final UnitSettings unitSettings;

    /**
     * The feature a click would switch to next; set by updateFeature and updateRenderer.
     */
    private LocationFeature feature;
    /**
     * Only the distance unit listener sets this, so updateRenderer draws nothing until a unit
     * change has been reported.
     */
    private DistanceUnit distanceUnit;
    private int lastZoom;

    /**
     * Never null after construction: it starts as the empty feature overlay and on destroy is
     * replaced, not cleared.
     */
    private Overlay locationRenderer;

    private Marker pinMarker;

    /**
     * Set when a camera move was requested before the view had a size; pendingZoom keeps the zoom
     * for the replay.
     */
    private boolean cameraPending;
    private int pendingZoom;
    private boolean centerOnFirstFix;

    LocationOverlay(
            final Context context,
            final MapLocationProvider locationProvider,
            final ComponentHost injector) {
        super(context);

        feature = LocationFeature.RINGS;
        lastZoom = -1;

        pinMarker = null;

        cameraPending = false;
        pendingZoom = 1;

        this.locationProvider = locationProvider;

        this.injector = injector;

        sensorSource = injector.getComponent(FeatureSettings.class);
        unitSettings = injector.getComponent(UnitSettings.class);

        locationRenderer = LocationFeature.NOTHING.createOverlay();
    }

    /**
     * Moves the camera now if the view has both dimensions; otherwise it records the request for
     * onSizeChanged to replay.
     */
    private void applyZoom(int pendingZoom) {

        this.pendingZoom = pendingZoom;

        if (height > 0 && width > 0) {
            cameraPending = false;

            animateCameraToLocation(this.pendingZoom);

        } else {
            cameraPending = true;
        }
    }

    /**
     * Swaps renderers: the old one leaves the map before the new one is added at the current
     * location, with this overlay's unit, z-index and visibility. It needs a non-null location and
     * an attached manager.
     */
    private void setRenderer(Overlay renderer) {
        final Overlay oldRenderer = locationRenderer;

        if (oldRenderer != null) {
            oldRenderer.removeFromMap();
        }

        this.locationRenderer = renderer;
        this.locationRenderer.addToMap(context, distanceUnit, manager.getGoogleMap(),
                location.getLatLng(), injector,
                getZIndex(), isVisible());
    }

    /**
     * On a unit change the renderer is removed and re-added so it redraws in the new unit; with no
     * location yet, only the unit is stored.
     */
    private final DistanceUnitListener distanceUnitListener = new DistanceUnitListenerAdapter() {
        @Override
        public void onDistanceUnitChanged(final DistanceUnit distanceUnit) {
            super.onDistanceUnitChanged(distanceUnit);

            Logger.debug(tag,
                            "onDistanceUnitChanged :: distanceUnit = " + distanceUnit);
            LocationOverlay.this.distanceUnit = distanceUnit;

            if (location != null && locationRenderer != null) {
                locationRenderer.removeFromMap();
                locationRenderer.addToMap(context, LocationOverlay.this.distanceUnit,
                        manager.getGoogleMap(), location.getLatLng(), injector,
                        getZIndex(), isVisible());
            }
        }
    };

    @Override
    public void setZIndex(float zIndex) {
        super.setZIndex(zIndex);

        locationRenderer.onZIndexChanged(zIndex);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);

        if (cameraPending) {
            applyZoom(this.pendingZoom);
        }
    }

    /**
     * A null point, or exactly 0,0, counts as no location.
     */
    private static boolean isValidLatLng(LatLng latLng) {
        return (latLng != null && !(latLng.latitude == 0 && latLng.longitude == 0));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // The location is restored before the base onCreate runs.
        if (savedInstanceState != null) {
            location = savedInstanceState.getParcelable(STATE_KEY);
        }

        super.onCreate(savedInstanceState);
    }

    private void animateCameraToLocation(int zoomLevel) {
        // Without a usable location the camera stays put and only a warning is logged.
        if (location == null || isValidLatLng(location.getLatLng()) == false) {
            Logger.warn(
                            tag,
                            "animateMapCameraToCurrentLocationGeoCoordinates :: won't move map camera, location is not set");

        } else {
            Logger.debug(
                            tag,
                            "animateMapCameraToCurrentLocationGeoCoordinatesIfNecessary :: mLocation = "
                                    + location + location.getLatLng());

            try {
                LatLng latLng = location.getLatLng();

                // The manager must be a MapManager; any other host throws here, and the catch
                // below logs it.
                final MapManager wsiMapManager = (MapManager) manager;

                if (wsiMapManager.useFixedZoom()) {
                    manager.getGoogleMap().moveCamera(CameraUpdateFactory
                            .newLatLngZoom(location.getLatLng(), wsiMapManager.getFixedZoom()));
                } else {
                    // Frames a box reaching 0.47 degrees of latitude and 1.08 degrees of longitude
                    // on each side of the location, with no padding: at 40, -75 that spans 39.53
                    // to 40.47 and -76.08 to -73.92.
                    final double southLatOffset = latLng.latitude - 0.47;
                    final double northLatOffset = latLng.latitude + 0.47;

                    final double westLongOffset = latLng.longitude - 1.08;
                    final double eastLongOffset = latLng.longitude + 1.08;

                    manager
                            .getGoogleMap()
                            .moveCamera(
                                    CameraUpdateFactory
                                            .newLatLngBounds(
                                                    LatLngBounds
                                                            .builder()
                                                            .include(new LatLng(
                                                                    southLatOffset, westLongOffset))
                                                            .include(new LatLng(
                                                                    northLatOffset, eastLongOffset))
                                                            .build(), 0));
                }
            } catch (RuntimeException e) {
                // Camera failures are logged rather than thrown, so a failed move leaves the map
                // where it was.
                Logger.warn(
                                tag,
                                "animateMapCameraToCurrentLocationGeoCoordinates :: error while trying to move map camera position",
                                e);
            }
        }
    }

    @Override
    public void setListener(final MapCameraPosition cameraPosition) {
        super.setListener(cameraPosition);

        // lastZoom holds the previous zoom; a zoom change re-adds the renderer at the new
        // scale, other camera moves only invalidate it.
        if (location != null && locationRenderer != null) {
            if (cameraPosition.getZoom() != lastZoom) {
                locationRenderer.removeFromMap();
                locationRenderer.addToMap(context, distanceUnit,
                        manager.getGoogleMap(), location.getLatLng(), injector,
                        getZIndex(), isVisible());
            }

            locationRenderer.invalidate();

            if (centerOnFirstFix && location != null
                    && cameraPosition.getTarget().equals(location.getLatLng())) {
                centerOnFirstFix = false;

                applyZoom(1);
            }
        }

        // Recorded on every camera change, even when nothing is drawn, so the next zoom comparison
        // starts from the current zoom.
        lastZoom = cameraPosition.getZoom();
    }

    @Override
    public void attach(final MapOverlayHost manager) {
        // Picks the rings renderer before the base attach when the sensor source is both enabled
        // and available; otherwise the empty renderer from construction stays.
        if (sensorSource.isEnabled() && sensorSource.isAvailable()) {
            locationRenderer = LocationFeature.RINGS.createOverlay();
        }

        super.attach(manager);
    }

    @Override
    public void onFeatureChanged(LocationFeature feature) {
        Logger.debug(tag,
                        "onWSIMapLocationBasedOverlayFeatureChanged :: feature = " + feature);
        updateRenderer();
    }

    @Override
    public boolean accepts(final LatLng point, final LatLngBounds bounds) {
        Logger.debug(tag, "onMapClick :: point = " + point + "; region = " + bounds);

        boolean result;

        // A click is taken only when its bounds contain the location and no pin is shown. The
        // feature is reset and then toggled, and returning true consumes the click.
        if (bounds != null && location != null && bounds.contains(location.getLatLng())
                && pinMarker == null) {
            updateFeature();
            feature = feature.toggle(sensorSource, location.isPinned());

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putParcelable(STATE_KEY, location);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        // The pin, when one exists, follows the overlay's visibility as well.
        if (pinMarker != null) {
            pinMarker.setVisible(visible);
        }

        locationRenderer.onVisibilityChanged(visible);
    }

    @Override
    public void setAnimating(final boolean animating) {
        // While animating, the manager is suspended and a pin marks the location; the pin is
        // removed when animating stops.
        manager.setSuspended(animating);

        if (animating) {
            drawLocationPin();
        } else {
            removePin();
        }
    }

    @Override
    public void onDestroy() {
        // The renderer is replaced with the empty one rather than set to null, so later z-index or
        // visibility calls still have a target.
        locationRenderer.removeFromMap();
        locationRenderer = LocationFeature.NOTHING.createOverlay();

        removePin();

        location = null;

        super.onDestroy();
    }

    /**
     * A disabled sensor source resets the feature to rings; an enabled one moves it to the feature
     * after rings.
     */
    private void updateFeature() {
        if (!sensorSource.isEnabled()) {
            feature = LocationFeature.RINGS;
        } else if (sensorSource.isEnabled()) {
            feature = LocationFeature.RINGS.next();
        }
    }

    private void updateRenderer() {
        if (location != null && distanceUnit != null) {
            final LocationFeature feature;
            // Rings are used only when the sensor source is enabled and available; the stored
            // feature becomes the one after the chosen renderer's feature.
            if (sensorSource.isEnabled() == true && sensorSource.isAvailable() == true) {
                setRenderer(LocationFeature.RINGS.createOverlay());
                feature = LocationFeature.RINGS;

            } else {
                setRenderer(LocationFeature.NOTHING.createOverlay());
                feature = LocationFeature.NOTHING;
            }

            this.feature = feature.next();
        }
    }

    private void drawLocationPin() {
        if (location == null) {
            return;
        }

        drawPin(location.getLatLng());
    }

    /**
     * Any existing pin is removed first, so at most one exists. A new one is added, centered on
     * the point, only while the manager is visible.
     */
    private void drawPin(LatLng latLng) {
        if (manager != null) {
            final GoogleMap googleMap = manager.getGoogleMap();

            removePin();

            if (manager.isVisible()) {
                final MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(latLng).icon(BitmapDescriptorFactory.fromResource(getPinResource()));
                pinMarker = googleMap.addMarker(markerOptions);

                pinMarker.setTag("pin");
            }
        }
    }

    private void removePin() {
        if (pinMarker != null) {
            pinMarker.remove();
            pinMarker = null;
        }
    }

    @Override
    protected void onActivate() {
        super.onActivate();

        unitSettings.addListener(distanceUnitListener);

        sensorSource.addListener(this);

        locationProvider.addListener(this);

        manager.addBoundsFilter(this);

        // With no location yet, one is requested from the provider; otherwise the stored location
        // is checked against the provider's current one.
        if (location == null) {
            locationProvider.requestLocation();
        } else {
            final WSIMapLocation newLocation = locationProvider.getLocation();

            boolean location_changed = false;

            if (!location.equals(newLocation)) {
                location = newLocation;

                location_changed = true;
            }

            drawLocationPin();
            updateRenderer();

            // The camera moves only when the location changed, so reactivating at the same spot
            // keeps the user's view.
            if (location_changed) {
                applyZoom(1);
            }
        }
    }

    @Override
    public LatLng getTarget() {
        // Null when no pin is shown.
        return pinMarker != null ? pinMarker.getPosition() : null;
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();

        manager.removeBoundsFilter(this);

        unitSettings.removeListener(distanceUnitListener);

        sensorSource.removeListener(this);

        locationProvider.removeListener(this);
    }

    private int getPinResource() {
        // Pinned locations get the pinhead icon; others get the selected-location icon.
        return location.isPinned() ? R.drawable.pinhead : R.drawable.currently_selected_location;
    }
}
