/*
 * Draws a radar's rotating arm and its center icon on a Google map as two ground overlays, both
 * placed at the current raster layer's center. Raster layer settings from the event bus decide
 * which overlays exist: a ready, non-looping layer gets the arm, and a ready layer with an icon
 * source gets the center icon. Camera changes remove both outside zoom 4 to 16 or at zero
 * opaqueness. A Handler drives the arm by posting a self-rescheduling message that turns it 2
 * degrees per step, and a second message moves the camera to frame the radar once the map has a
 * size. The arm angle and the pending camera-move flag are kept in the saved instance state.
 */
package app.map.raster;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import config.ComponentHost;
import logging.Logger;
import layers.CenterIconSource;
import layers.DisplayMode;
import layers.EventBus;
import layers.RasterLayer;
import layers.RasterLayerListener;
import layers.RasterLayerSettings;
import res.R;
import util.BitmapUtils;
import util.GeoUtils;

/**
 * Renders the sweeping radar arm and the radar center icon as Google Maps ground overlays.
 */
class SweepingRadarOverlay extends AbstractOverlay implements RasterLayerListener {

    /**
     * Both keys carry the class's simple name as a prefix so they stay distinct from other entries
     * written into the same saved-state Bundle.
     */
    private static final String animateToRadarKey = SweepingRadarOverlay.class.getSimpleName() + "_is_animate_to_sweeping_radar_position";

    private static final String armAngleKey = SweepingRadarOverlay.class.getSimpleName() + "_sweeping_arm_angle";

    private static final int MSG_ID_ARM_ROTATION = 1;

    private static final int MSG_ID_ANIMATE_TO_SWEEPING_RADAR = 2;

    /**
     * Built with no Looper argument, so its messages run on the looper of the thread that
     * constructs this overlay, and both message kinds touch map objects from there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ID_ARM_ROTATION:
                    // The next step is posted before this one is applied, keeping the chain alive
                    // until stopArmRotation removes it. Each step turns the arm 2 degrees, so 180
                    // steps make a full turn; for a speed value of 3600 the delay is 3600 / 180 =
                    // 20 ms and one turn takes about 3600 ms.
                    handler.sendEmptyMessageDelayed(MSG_ID_ARM_ROTATION, currentLayer.getSpeed().getValue() / (360 / 2));
                    armAngle += 2;
                    // Keeps the angle within 0 to 358: from 358, adding 2 gives 360, which wraps
                    // to 0.
                    if (armAngle >= 360) armAngle -= 360;
                    // Rotation can be started from onActivate or resumeRendering before any arm
                    // overlay exists, and then only the angle advances.
                    if (sweepOverlay != null) {
                        sweepOverlay.setBearing(armAngle);
                    }
                    break;
                case MSG_ID_ANIMATE_TO_SWEEPING_RADAR:
                    animateToSweepingRadarPosition();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    /**
     * Aspect ratio of the sweeping arm image (pixels_height / pixels_with)
     */
    private final float armAspectRatio;

    private final EventBus busService;

    /**
     * Whether the sweeping arm should be rendered or not
     */
    private boolean sweepEnabled;

    /**
     * Current bearing of the arm image
     */
    private float armAngle = 0f;

    /**
     * Whether radar needs to be animated into view or not
     */
    private boolean animatedToRadar;

    /**
     * Current raster layer this overlay is showing
     */
    private RasterLayer currentLayer;

    /**
     * Current data source for the center icon
     */
    private CenterIconSource dataSource;

    /**
     * Overlay which represents the sweeping arm
     */
    private GroundOverlay sweepOverlay;

    /**
     * Overlay which represents the center icon of the radar
     */
    private GroundOverlay centerOverlay;

    SweepingRadarOverlay(final Context context, final ComponentHost componentHost) {

        super(context);

        this.busService = componentHost.getComponent(EventBus.class);

        final BitmapFactory.Options opts =
            BitmapUtils.decodeBounds(this.context.getResources(), R.drawable.sweeping_arm_white_40_perc);

        // The ratio is outHeight / outWidth; an image 100 px wide and 400 px tall gives 4, so an
        // arm of radius 1000 m is drawn 4000 m tall in addSweepOverlay.
        this.armAspectRatio = (float) opts.outHeight / (float) opts.outWidth;
    }

    /**
     * Returns the arm image unchanged for white. For any other color it decodes the white image
     * and redraws it through a SRC_IN color filter into a new ARGB_8888 bitmap of the same size,
     * so each pixel takes the given color while keeping the source's alpha.
     */
    private static BitmapDescriptor createArmBitmap(final Resources r, final int color) {

        if (color == Color.WHITE) {
            return BitmapDescriptorFactory.fromResource(R.drawable.sweeping_arm_white_40_perc);

        } else {
            final Bitmap src = BitmapFactory.decodeResource(r,
                R.drawable.sweeping_arm_white_40_perc);
            final ColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);

            final Paint paint = new Paint();
            paint.setColorFilter(colorFilter);

            final Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, paint);

            return BitmapDescriptorFactory.fromBitmap(bitmap);
        }
    }

    /**
     * Lifts the arm 0.0001 above the base z-index; the center icon sits on the base value, so the
     * arm draws over the icon.
     */
    private static float nudgeZIndex(final float zIndex) {
        return zIndex + 0.0001f;
    }

    private void startArmRotation() {

        Logger.debug(tag, "startSweepingArmRotationIfNecessary :: mRenderingSuspended = " + renderingSuspended + "; mCurrentLayer = " + currentLayer);

        // Rotation starts only while renderingSuspended is false and the layer is ready. The
        // hasMessages check stops a second message chain, which would double the sweep speed.
        if (!renderingSuspended && currentLayer != null && currentLayer.isReady()) {
            if (!handler.hasMessages(MSG_ID_ARM_ROTATION)) {
                handler.sendEmptyMessage(MSG_ID_ARM_ROTATION);
            }
        }
    }

    /**
     * This method will suspend rendering of sweeping arm if it was enabled.
     *
     * @see #addSweepOverlay()
     */
    private void stopArmRotation() {
        if (handler.hasMessages(MSG_ID_ARM_ROTATION)) {
            handler.removeMessages(MSG_ID_ARM_ROTATION);
        }
    }

    /**
     * This method will enable rendering of sweeping arm if it was suspended.
     *
     * @see #stopArmRotation()
     */
    private void addSweepOverlay() {
        // Creates the arm only when none exists and sweepEnabled is set. currentLayer must be
        // non-null here, because its radius and center are read without a check.
        if (sweepOverlay == null && sweepEnabled) {
            final Resources res = this.context.getResources();
            final int radiusInMeters = currentLayer.getRadius().getValue();
            final GoogleMap googleMap = manager.getGoogleMap();

            // Anchor (0, 1) is the image's bottom-left corner, placed on the radar center; the
            // image is one radius wide and radius × armAspectRatio tall, stretching right and up
            // at bearing 0. Ground overlays rotate around their anchor, so setBearing spins the
            // arm about the center. Transparency is 1 minus opaqueness, so 0.4 opaqueness gives
            // 0.6 transparency, and starting from armAngle lets a restored angle carry on.
            final GroundOverlay groundOverlay = googleMap.addGroundOverlay(new GroundOverlayOptions()
                .anchor(0, 1)
                .position(currentLayer.getCenter(),
                    radiusInMeters,
                    radiusInMeters * armAspectRatio)
                .image(createArmBitmap(res, currentLayer.getArmResId()))
                .transparency(1f - currentLayer.getOpaqueness())
                .zIndex(nudgeZIndex(getZIndex()))
                .bearing(armAngle));

            sweepOverlay = groundOverlay;
            startArmRotation();
        }
    }

    private void removeSweepOverlay() {
        // Rotation is stopped first so no queued step keeps running for an arm that is gone.
        stopArmRotation();
        if (sweepOverlay != null) {
            sweepOverlay.remove();
            sweepOverlay = null;
        }
    }

    private void addCenterOverlay() {
        // Needs an icon source and also a non-null currentLayer, whose radius and center are read
        // directly.
        if (centerOverlay == null && dataSource != null) {
            final GoogleMap googleMap = manager.getGoogleMap();
            // The icon is a centered square of 2.01 × radius: radius 1000 m gives 2010 m, covering
            // the full 2000 m diameter with a small margin. It stays on the base z-index, just
            // under the arm.
            final int radiusInMeters = (int) (2.01f * (float) currentLayer.getRadius().getValue());

            centerOverlay = googleMap.addGroundOverlay(new GroundOverlayOptions()
                .anchor(0.5f, 0.5f)
                .position(currentLayer.getCenter(),
                    radiusInMeters,
                    radiusInMeters)
                .image(BitmapDescriptorFactory.fromResource(dataSource.getIconResId()))
                .zIndex(getZIndex()));
        }
    }

    private void removeCenterOverlay() {
        if (centerOverlay != null) {
            centerOverlay.remove();
            centerOverlay = null;
        }
    }

    private void animateToRadarIfNeeded() {
        // animatedToRadar works as a pending-request flag: with no ready layer the request is
        // recorded, and with a ready layer a recorded request posts the camera move.
        if (currentLayer == null || !currentLayer.isReady()) {
            animatedToRadar = true;
        } else if (animatedToRadar) {
            handler.sendEmptyMessage(MSG_ID_ANIMATE_TO_SWEEPING_RADAR);
        }
    }

    private void animateToSweepingRadarPosition() {
        Logger.debug(this.tag, "amimateToSweepingRadarPosition");
        // Without a layer or a radius nothing happens and no retry is queued, so the flag keeps
        // its value.
        if ((currentLayer != null) && (currentLayer.getRadius() != null)) {
            final LatLng center = currentLayer.getCenter();
            final int radiusInMeters = currentLayer.getRadius().getValue();

            // Framing by bounds needs a map that has been laid out, hence the check that width and
            // height are both non-zero.
            if ((width != 0) && (height != 0)) {
                final GoogleMap googleMap = manager.getGoogleMap();
                // The bounds span two points offset from the center by plus and minus the radius,
                // so the square around the sweep circle fills the view with zero padding. The
                // camera moves over 200 ms, and then the pending flag is cleared.
                final LatLngBounds bounds = LatLngBounds.builder()
                    .include(GeoUtils.offset(center, radiusInMeters, radiusInMeters))
                    .include(GeoUtils.offset(center, -radiusInMeters, -radiusInMeters))
                    .build();

                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), 200, null);
                animatedToRadar = false;
            } else {
                // The map has no size yet, so retry after 200 ms.
                handler.sendEmptyMessageDelayed(MSG_ID_ANIMATE_TO_SWEEPING_RADAR, 200);
            }
        }
    }

    @Override
    public void setZIndex(final float zIndex) {

        super.setZIndex(zIndex);

        // The arm keeps its 0.0001 lift over the new value so it stays above the center icon.
        if (sweepOverlay != null) {
            sweepOverlay.setZIndex(nudgeZIndex(zIndex));
        }
        if (centerOverlay != null) {
            centerOverlay.setZIndex(zIndex);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // A null bundle leaves the defaults: angle 0 and no pending camera move.
        if (savedInstanceState != null) {
            animatedToRadar = savedInstanceState.getBoolean(animateToRadarKey);
            armAngle = savedInstanceState.getFloat(armAngleKey);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setListener(final MapCameraPosition cameraPosition) {

        super.setListener(cameraPosition);

        // Camera changes are ignored until a ready layer exists. Both overlays are shown only for
        // zoom 4 to 16 inclusive with positive opaqueness; zoom 3 or 17, or opaqueness 0, removes
        // both. The add methods do nothing for an overlay that already exists, so repeated camera
        // events never stack copies.
        if (currentLayer != null && currentLayer.isReady()) {
            final int zoomLevel = cameraPosition.getZoom();

            if (zoomLevel >= 4 && zoomLevel <= 16 && !(currentLayer.getOpaqueness() <= 0f)) {
                addSweepOverlay();
                addCenterOverlay();
            } else {
                removeSweepOverlay();
                removeCenterOverlay();
            }
        }
    }

    @Override
    public void attach(MapOverlayHost mapOverlayHost) {
        super.attach(mapOverlayHost);
    }

    @Override
    public void onRasterLayerSettingsChanged(final RasterLayerSettings rasterLayerSettings) {

        Logger.debug(tag, "onRasterLayerSettingsChanged :: rasterLayerSettings = " + rasterLayerSettings);

        final RasterLayer layer = rasterLayerSettings.getRasterLayer();
        // Because && binds tighter than ||, this is true whenever the reference changes, including
        // a switch to an equal but distinct layer object, and false when the same object comes
        // back (given a reflexive equals).
        final boolean nextLayerArrived = currentLayer != null && !currentLayer.equals(layer) || currentLayer != layer;
        final boolean nextLayerReady = layer != null && layer.isReady();
        final CenterIconSource source = rasterLayerSettings.getCenterIconSource();
        final boolean nextSourceArrived = dataSource != source;
        final boolean looping = DisplayMode.LOOPING == rasterLayerSettings.getDisplayMode();
        // Looping display mode never shows the arm; only a ready layer outside looping does.
        sweepEnabled = nextLayerReady && !looping;

        // currentLayer is replaced only on this path, so a ready, unchanged, non-looping layer
        // keeps its arm and its rotation running.
        if (!nextLayerReady || nextLayerArrived || looping) {
            removeSweepOverlay();
            currentLayer = layer;
        }
        // When only the layer changes, the center icon is removed here and re-added below for the
        // new layer.
        if (!nextLayerReady || nextLayerArrived || nextSourceArrived) {
            removeCenterOverlay();
            dataSource = source;
        }
        // addSweepOverlay does nothing when the arm already exists.
        if (sweepEnabled) {
            addSweepOverlay();
        }
        // For example, the same ready layer with a new icon source keeps its arm, while the icon
        // is removed above and re-added here with the new source's image.
        if (nextLayerReady && (nextSourceArrived || nextLayerArrived)) {
            addCenterOverlay();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling and disabling map onto resuming and suspending arm rotation; setTouchable below
        // does the same.
        if (enabled) {
            resumeRendering();
        } else {
            suspendRendering();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putBoolean(animateToRadarKey, animatedToRadar);
        savedInstanceState.putFloat(armAngleKey, armAngle);
    }

    @Override
    public void setTouchable(boolean touchable) {
        super.setTouchable(touchable);
        if (touchable) {
            resumeRendering();
        } else {
            suspendRendering();
        }
    }

    @Override
    public void setVisible(boolean visible) {

        super.setVisible(visible);

        if (sweepOverlay != null) {
            sweepOverlay.setVisible(visible);
        }

        if (centerOverlay != null) {
            centerOverlay.setVisible(visible);
        }
    }

    @Override
    public void onDestroy() {

        // Removing the arm also stops its rotation messages before the base class is destroyed.
        removeSweepOverlay();
        removeCenterOverlay();

        super.onDestroy();
    }

    @Override
    protected void onActivate() {
        // Registers for raster layer settings, starts the arm if rendering is not suspended and
        // the layer is ready, then handles any pending camera move.
        super.onActivate();
        busService.addListener(this);
        startArmRotation();
        animateToRadarIfNeeded();
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        busService.removeListener(this);
        stopArmRotation();
        // Pending camera moves, including a queued 200 ms retry, are dropped so the map is not
        // moved after deactivation.
        handler.removeMessages(MSG_ID_ANIMATE_TO_SWEEPING_RADAR);
    }

    @Override
    protected void resumeRendering() {
        // startArmRotation reads renderingSuspended, so the base call runs before it.
        super.resumeRendering();
        startArmRotation();
    }

    @Override
    protected void suspendRendering() {
        super.suspendRendering();
        stopArmRotation();
    }
}
