/*
 * Base for raster overlays that listen to a RasterLayer and turn its callbacks into handler
 * messages, so frame and active-state changes are processed later on the thread that built the
 * overlay rather than inside the callback. Each callback stores what it needs, drops any pending
 * message with the same code and posts a new one, so a burst of callbacks produces a single
 * processing call. The handler sends each code to one of two hook methods, which subclasses
 * override. createTileDescriptor turns a raster tile into a pooled descriptor for render requests.
 */
package app.map.raster;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belronor.android.framework.map.overlay.rasterlayer.RasterLayer;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterLayerFrameState;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterLayerListener;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterTile;
import com.belronor.android.framework.map.overlay.rasterlayer.MapTileDescriptor;

import logging.Logger;

import layers.EventBus;
import layers.RasterLayerSettings;

import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPool;

abstract class AbstractRasterOverlay extends AbstractOverlay implements RasterLayerListener {

    // Message codes handled by the overlay's handler
    private static final int ACTIVE_LAYER_STATE_CHANGED = 1;
    private static final int RASTER_LAYER_FRAME_CHANGED = 2;

    /**
     * Descriptors taken from this pool by createTileDescriptor are returned to it through their
     * own recycle().
     */
    private final ObjectPool<TiledRasterOverlay.TileDescriptor> descriptorPool;
    private final Handler handler;
    private final RasterLayer rasterLayer;
    /**
     * Holds the last state passed to onRasterLayerFrameChanged. Subclasses read it through
     * getFrameState when the message is handled, so only the newest state of a burst is seen.
     */
    private RasterLayerFrameState frameState;

    AbstractRasterOverlay(Context context, RasterLayer rasterLayer, final ObjectPool<TiledRasterOverlay.TileDescriptor> descriptorPool, EventBus eventBus) {
        super(context);
        // Handler(Callback) binds to the Looper of the constructing thread, so the overlay must be
        // built on a thread that has one, and every message is handled there.
        this.handler = new Handler(new OverlayMessageHandler());
        this.rasterLayer = rasterLayer;
        this.descriptorPool = descriptorPool;
    }

    /**
     * Returns null when the pool is disposed or yields nothing, so callers must check. The descriptor
     * is handed its pool so that recycle() can return it there.
     */
    MapTileDescriptor createTileDescriptor(RasterTile tile) {
        TiledRasterOverlay.TileDescriptor result = null;
        if (!descriptorPool.isDisposed()) {
            result = descriptorPool.acquire();
            if (result != null) {
                result.setPool(descriptorPool);
                // Only the tile's position and zoom are copied into the descriptor; the tile
                // object itself is not kept.
                result.setX(tile.getTileX());
                result.setY(tile.getTileY());
                result.setZoom(tile.getZoom());
            }
        }
        return result;
    }

    @Override
    public final void onRasterLayerFrameChanged(RasterLayerFrameState rasterLayerFrameState) {
        Logger.log(tag, "onRasterLayerFrameChanged :: rasterLayerFrameState = " + rasterLayerFrameState);
        this.frameState = rasterLayerFrameState;
        // Removing before sending coalesces the messages. If several frame changes arrive before
        // the handler runs, processRasterLayerFrameChange runs once and sees the newest
        // frameState.
        handler.removeMessages(RASTER_LAYER_FRAME_CHANGED);
        handler.sendEmptyMessage(RASTER_LAYER_FRAME_CHANGED);
    }

    @Override
    public void onRasterLayerSettingsChanged(RasterLayerSettings rasterLayerSettings) {
        Logger.log(tag, "onRasterLayerSettingsChanged :: rasterLayerSettings = " + rasterLayerSettings);
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        Logger.log(tag, "stopOverlayDataProcessing " + rasterLayer.getClass().getSimpleName());
        // Drops pending work, so neither hook runs for a change that was posted before
        // deactivation.
        handler.removeMessages(ACTIVE_LAYER_STATE_CHANGED);
        handler.removeMessages(RASTER_LAYER_FRAME_CHANGED);
    }

    @Override
    public final void onActiveRasterLayerStateChanged() {
        Logger.log(tag, "onActiveRasterLayerStateChanged");
        handler.removeMessages(ACTIVE_LAYER_STATE_CHANGED);
        handler.sendEmptyMessage(ACTIVE_LAYER_STATE_CHANGED);
    }

    final RasterLayer getRasterLayer() {
        return rasterLayer;
    }

    final RasterLayerFrameState getFrameState() {
        return frameState;
    }

    /**
     * The default reaction to an active-layer change is to clear everything the overlay shows;
     * overriding subclasses call super to keep that behaviour.
     */
    void processActiveRasterLayerStateChange() {
        if (Logger.DEBUG) {
            Logger.log(tag, "processActiveRasterLayerStateChange :: clearing...");
        }
        this.clear();
    }

    /**
     * Here this only logs; subclasses override it to react to the new frame state.
     */
    void processRasterLayerFrameChange() {
        if (Logger.DEBUG) {
            Logger.log(tag, "processActiveRasterLayerStateChange");
        }
    }

    private class OverlayMessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            boolean treated = true;
            switch (msg.what) {
                case ACTIVE_LAYER_STATE_CHANGED:
                    Logger.log(tag, "handleMessage :: active raster layer state has changed");
                    processActiveRasterLayerStateChange();
                    break;
                case RASTER_LAYER_FRAME_CHANGED:
                    Logger.log(tag, "handleMessage :: raster layer frame has changed");
                    processRasterLayerFrameChange();
                    break;
                default:
                    Logger.log(tag, "handleMessage :: unknown message [" + msg.what + "]");
                    // Returning false lets Handler fall back to its own handleMessage for any code
                    // this callback does not know.
                    treated = false;
                    break;
            }
            return treated;
        }

    }
}
