/*
 * Raster overlay that shows the layer through a tiled bitmap layer. It owns a TileOverlayLayer fed
 * by an inner renderer and passes each overridden lifecycle call and property setter on to that
 * layer. The inner renderer asks the raster layer to render each requested tile synchronously and
 * returns the bitmap when the render is ready. Any raster frame change clears both this overlay
 * and the tile layer.
 */
package app.map.raster;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.belronor.android.framework.map.overlay.rasterlayer.RasterLayer;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterTile;
import com.belronor.android.framework.map.overlay.rasterlayer.MapTileDescriptor;
import com.belronor.android.framework.map.overlay.rasterlayer.TileRender;

import layers.EventBus;

import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPool;

class BitmapRasterOverlay extends AbstractRasterOverlay {
    private final OverlayLayer bitmapLoader;

    BitmapRasterOverlay(Context context, RasterLayer rasterLayer, ObjectPool<TiledRasterOverlay.TileDescriptor> descriptorPool, EventBus eventBus) {
        super(context, rasterLayer, descriptorPool, eventBus);
        // This runs after super(), so this.context and tag are available to the tile layer and its
        // renderer.
        bitmapLoader = new TileOverlayLayer(this.context, new BitmapTileRenderer(tag));
    }

    @Override
    public void onStart() {
        super.onStart();
        bitmapLoader.onStart();
    }


    @Override
    public void setZIndex(float zIndex) {
        super.setZIndex(zIndex);
        bitmapLoader.setZIndex(zIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tile layer is created before super.onCreate runs, which is the reverse of the order
        // used by the other forwarded calls.
        bitmapLoader.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void attach(MapOverlayHost manager) {
        super.attach(manager);
        // Passes this.manager, read after super.attach has run, rather than the argument.
        bitmapLoader.attach(this.manager);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        bitmapLoader.setEnabled(enabled);
    }

    @Override
    public void onStop() {
        super.onStop();
        bitmapLoader.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        bitmapLoader.onSaveInstanceState(outState);
        // Besides saving state, this copies the overlay's z-index and visibility into the tile
        // layer so the two stay in step.
        bitmapLoader.setZIndex(getZIndex());
        bitmapLoader.setVisible(isVisible());
    }

    @Override
    public void setTouchable(boolean touchable) {
        super.setTouchable(touchable);
        bitmapLoader.setTouchable(touchable);
    }

    @Override
    public void onResume() {
        super.onResume();
        bitmapLoader.onResume();
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        bitmapLoader.setVisible(visible);
    }

    @Override
    public void onPause() {
        super.onPause();
        bitmapLoader.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bitmapLoader.onDestroy();
    }

    @Override
    public void reload() {
        super.reload();
        bitmapLoader.reload();
    }

    @Override
    public void refresh() {
        super.refresh();
        bitmapLoader.refresh();
    }

    @Override
    public void clear() {
        super.clear();
        bitmapLoader.clear();

    }

    @Override
    protected void processRasterLayerFrameChange() {
        super.processRasterLayerFrameChange();
        // A new frame makes every shown tile stale; clear() empties this overlay and the tile
        // layer.
        clear();
    }

    private class BitmapTileRenderer extends AbstractTileProvider {

        BitmapTileRenderer(String tag) {
            super(tag);
        }

        @Override
        protected Bitmap renderTile(RasterTile tile, MapProjection projection, Cancellable task) {
            // Stays null when no descriptor can be had, when the layer renders nothing, or when
            // the render is not ready.
            Bitmap result = null;
            final MapTileDescriptor desc = createTileDescriptor(tile);
            if (desc != null) {
                // task is passed through to the layer's render call as its Cancellable.
                TileRender render = getRasterLayer().render(desc, task);
                // The descriptor is recycled as soon as render returns, before the result is
                // inspected.
                desc.recycle();
                if (render != null) {
                    if (render.isReady()) {
                        result = render.getBitmap();
                    }
                    // The render is released whether or not it was ready; the bitmap reference is
                    // taken before that.
                    render.release();
                }
            }
            return result;
        }
    }
}
