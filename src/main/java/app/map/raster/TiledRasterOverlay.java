/*
 * Wraps one inner raster overlay chosen by display mode and forwards lifecycle, visibility,
 * z-index, touch and reload calls to it: LOOPING uses a TileDrawingOverlay that also gets the
 * thread pool, and any other mode uses a BitmapRasterOverlay. The inner overlay is replaced only
 * when raster layer settings from the event bus bring a different display mode, and the
 * replacement is given this overlay's z-index, visibility and host, then started and resumed. The
 * wrapper owns the five-thread executor and the pool of tile descriptors handed to the inner
 * overlay, building them in attach and releasing them in onDestroy. It also keeps the last tiles
 * frame from the raster layer host so a new inner overlay can be fed it at once.
 */
package app.map.raster;

import android.content.Context;
import android.os.Bundle;

import com.belronor.android.framework.map.overlay.rasterlayer.ActiveRasterLayerStateListener;
import com.belronor.android.framework.map.overlay.rasterlayer.MapTileDescriptor;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterLayerFrameState;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterLayerTilesFrameListener;

import config.ComponentHost;
import logging.Logger;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPool;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPoolFactory;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPools;
import layers.DisplayMode;
import layers.EventBus;
import layers.RasterLayerListener;
import layers.RasterLayerSettings;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

// Delegates overlay calls to the tiled raster layer overlay that matches the current display mode
class TiledRasterOverlay extends AbstractOverlay implements RasterLayerTilesFrameListener,
        ActiveRasterLayerStateListener, RasterLayerListener {

    // Host of the raster layer
    private final com.belronor.android.framework.map.overlay.rasterlayer.RasterLayerHost rasterLayerHost;

    private final EventBus busService;

    // holds overlay of tiled data for current rasterLayerSettings (null means this overlay is not set yet)
    private AbstractRasterOverlay tiledLayer;

    // Factory (with Recycle logic) of TileDescriptor used to provide description about zoom and indexes of tiles to required layer
    private final ObjectPoolFactory<TileDescriptor> descriptorPoolFactory = new TileDescriptorPoolFactory();

    // Pool of TileDescriptor. May be null if not attached or not intialized
    private ObjectPool<TileDescriptor> descriptorPool;

    // holds executor (pool of threads) for tiled layers
    private ThreadPoolExecutor executor;

    // holds current display data mode (null means no raster layer settings have been received yet)
    private DisplayMode displayMode;

    /**
     * Last frame received from the host. It is kept even while no inner overlay exists, so it can
     * be replayed to a newly created one.
     */
    private RasterLayerFrameState tilesFrame;

    TiledRasterOverlay(final Context context,
                       final com.belronor.android.framework.map.overlay.rasterlayer.RasterLayerHost rasterLayerHost,
                       final ComponentHost componentHost) {

        super(context);

        this.rasterLayerHost = rasterLayerHost;
        this.busService = componentHost.getComponent(EventBus.class);
    }

    @Override
    public void onStart() {

        super.onStart();

        if (tiledLayer != null) {
            tiledLayer.onStart();
        }
    }

    @Override
    public void setZIndex(float zIndex) {

        super.setZIndex(zIndex);

        if (tiledLayer != null) {
            tiledLayer.setZIndex(zIndex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (tiledLayer != null) {
            tiledLayer.onCreate(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRasterLayerTilesFrameChanged(RasterLayerFrameState tilesFrame) {

        // Stored first so the frame is not lost when no inner overlay exists yet.
        this.tilesFrame = tilesFrame;

        if (tiledLayer != null) {
            tiledLayer.onRasterLayerFrameChanged(this.tilesFrame);
        } else {
            Logger.warn(tag, "onRasterLayerTilesFrameChanged :: current tiled raster layer overlay is not set");
        }
    }

    @Override
    public void attach(final MapOverlayHost mapOverlayHost) {

        super.attach(mapOverlayHost);

        // A new five-thread pool is made on first attach and after a shutdown; onDestroy sets the
        // field to null, so attaching again builds a fresh one.
        if (executor == null || executor.isShutdown()) {
            this.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
        }
        // The descriptor pool, with capacity 80, is rebuilt when absent or when it reports full.
        if (descriptorPool == null || descriptorPool.isFull()) {
            this.descriptorPool = ObjectPools.newPool(80, descriptorPoolFactory);
        }

        // An inner overlay created before attach is attached here; one created later is attached
        // in onRasterLayerSettingsChanged.
        if (tiledLayer != null) {
            tiledLayer.attach(manager);
        }
    }

    @Override
    public void onRasterLayerSettingsChanged(RasterLayerSettings rasterLayerSettings) {
        // Null settings are ignored entirely.
        if (rasterLayerSettings != null) {
            DisplayMode displayMode = rasterLayerSettings.getDisplayMode();

            // The field starts as null, so the first settings with a non-null mode always create
            // the first inner overlay.
            if (this.displayMode != displayMode) {
                // display mode is changed we should replace current tiled layer with proper one

                Logger.debug(tag, "onRasterLayerSettingsChanged :: changing raster layer data display mode to [" + displayMode.name() + "]");
                // The old overlay goes through onResume and then onPause, so it passes a full
                // resume and pause pair before onDestroy, whatever state it was in.
                if (tiledLayer != null) {
                    // releasing (suspending also) previous layer
                    tiledLayer.onResume();
                    tiledLayer.onPause();
                    tiledLayer.onDestroy();
                }

                AbstractRasterOverlay newTiledLayer;
                // Every mode except LOOPING falls into default and gets the bitmap overlay; only
                // the looping overlay receives the executor. Both receive this wrapper's
                // descriptor pool.
                switch (displayMode) {

                    default:
                        newTiledLayer = new BitmapRasterOverlay(context,
                                                                rasterLayerHost,
                                                                descriptorPool,
                                                                busService);
                        break;

                    case LOOPING:
                        newTiledLayer = new TileDrawingOverlay(context,
                                                                rasterLayerHost,
                                                                descriptorPool,
                                                                busService,
                                                                executor);
                        break;
                }

                tiledLayer = newTiledLayer;
                this.displayMode = displayMode;

                // The new overlay copies the wrapper's z-index and visibility before attach, then
                // is started and resumed. The cached frame is replayed last so it can draw without
                // waiting for the host's next frame.
                tiledLayer.setZIndex(getZIndex());
                tiledLayer.setVisible(isVisible());
                tiledLayer.attach(manager);

                tiledLayer.onStart();
                tiledLayer.onResume();

                if (tilesFrame != null) {
                    tiledLayer.onRasterLayerFrameChanged(tilesFrame);
                }
            }

            // sending settings to layer
            if (tiledLayer != null) {
                // Settings reach the inner overlay on every call, after any replacement, so a new
                // overlay also gets the settings that caused it to be made.
                tiledLayer.onRasterLayerSettingsChanged(rasterLayerSettings);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

        super.setEnabled(enabled);

        if (tiledLayer != null) {
            tiledLayer.setEnabled(enabled);
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        if (tiledLayer != null) {
            tiledLayer.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        if (tiledLayer != null) {
            tiledLayer.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void setTouchable(boolean touchable) {

        super.setTouchable(touchable);

        if (tiledLayer != null) {
            tiledLayer.setTouchable(touchable);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (tiledLayer != null) {
            tiledLayer.onResume();
        }
    }

    @Override
    public void setVisible(boolean visible) {

        super.setVisible(visible);

        if (tiledLayer != null) {
            tiledLayer.setVisible(visible);
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        if (tiledLayer != null) {
            tiledLayer.onPause();
        }
    }

    @Override
    public void onDestroy() {

        // The inner overlay is destroyed before the executor and pool it uses are released.
        // shutdownNow interrupts running tile tasks and drops queued ones; both fields are nulled
        // so a later attach builds fresh ones.
        if (tiledLayer != null) {
            tiledLayer.onDestroy();
        }

        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }

        if (descriptorPool != null) {
            descriptorPool.clear();
            descriptorPool = null;
        }

        super.onDestroy();
    }

    @Override
    public void reload() {

        super.reload();

        if (tiledLayer != null) {
            tiledLayer.reload();
        }
    }

    @Override
    public void refresh() {

        super.refresh();

        if (tiledLayer != null) {
            tiledLayer.refresh();
        }
    }

    @Override
    public void clear() {

        super.clear();

        if (tiledLayer != null) {
            tiledLayer.clear();
        }
    }

    @Override
    protected void onActivate() {

        super.onActivate();

        // The casts select which addListener overload receives this, registering it once for each
        // listener interface.
        rasterLayerHost.addListener((RasterLayerTilesFrameListener) this);
        rasterLayerHost.addListener((ActiveRasterLayerStateListener) this);
        busService.addListener(this);
    }

    @Override
    protected void onDeactivate() {

        super.onDeactivate();

        // Removes the same three registrations that onActivate adds.
        busService.removeListener(this);
        rasterLayerHost.removeListener((RasterLayerTilesFrameListener) this);
        rasterLayerHost.removeListener((ActiveRasterLayerStateListener) this);
    }

    @Override
    public void onActiveRasterLayerStateChanged() {

        // State changes that arrive before any settings have no inner overlay to go to and are
        // only logged.
        if (tiledLayer != null) {
            tiledLayer.onActiveRasterLayerStateChanged();
        } else {
            Logger.warn(tag, "onActiveRasterLayerStateChanged :: current tiled raster layer overlay is not set");
        }
    }

    /**
     * Reusable tile key. Equality and hash cover only x, y and zoom, not the pool link, so a
     * recycled descriptor equals a fresh one for the same tile.
     */
    static class TileDescriptor implements MapTileDescriptor {
        private int mapX;
        private int mapY;
        private int zoom;

        private ObjectPool<TileDescriptor> pool;

        /**
         * Private, so in this file instances come only from
         * TileDescriptorPoolFactory.createInstance.
         */
        private TileDescriptor() {
        }

        @Override
        public int getX() {
            return mapX;
        }

        void setX(int mapX) {
            this.mapX = mapX;
        }

        void setPool(final ObjectPool<TileDescriptor> pool) {
            this.pool = pool;
        }

        @Override
        public int getY() {
            return mapY;
        }

        void setY(int mapY) {
            this.mapY = mapY;
        }

        @Override
        public int getZoom() {
            return zoom;
        }

        void setZoom(int zoom) {
            this.zoom = zoom;
        }

        @Override
        public void recycle() {
            // A descriptor with no pool, or whose pool reports full, is not handed back to any
            // pool.
            if (pool != null && !pool.isFull()) {
                pool.release(this);
            }
        }

        @Override
        public boolean isPooled() {
            // True while a pool link is set; reset clears it.
            return pool != null;
        }

        @Override
        public boolean equals(Object obj) {

            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            if (getClass() != obj.getClass()) {
                return false;
            }

            TileDescriptor other = (TileDescriptor) obj;
            if (mapX != other.mapX) {
                return false;
            }

            if (mapY != other.mapY) {
                return false;
            }

            if (zoom != other.zoom) {
                return false;
            }

            return true;
        }

        /**
         * Called through the factory's resetInstance. It zeroes the coordinates and drops the pool
         * link, so isPooled reads false until setPool is called again.
         */
        void reset() {
            this.mapX = 0;
            this.mapY = 0;
            this.zoom = 0;
            this.pool = null;
        }

        @Override
        public int hashCode() {
            // Uses the usual multiplier of 31: x=1, y=2, zoom=3 gives ((31·1+1)·31+2)·31+3 =
            // 30817.
            final int prime = 31;
            int result = 1;
            result = prime * result + mapX;
            result = prime * result + mapY;
            result = prime * result + zoom;
            return result;
        }

        @Override
        public String toString() {
            return "WSIMapTileDescriptorImpl [mX=" + mapX +
                   ", mY=" + mapY +
                   ", mZoom=" + zoom + "]";
        }
    }

    /**
     * Supplies the descriptor pool with new instances and wipes each one through reset;
     * getPoolName gives the pool its name.
     */
    private static class TileDescriptorPoolFactory implements ObjectPoolFactory<TileDescriptor> {
        @Override
        public TileDescriptor createInstance() {
            return new TileDescriptor();
        }

        @Override
        public void resetInstance(final TileDescriptor object) {
            object.reset();
        }

        @Override
        public String getPoolName() {
            return "WSIMapTileDescriptorImplInstancesPool";
        }
    }
}
