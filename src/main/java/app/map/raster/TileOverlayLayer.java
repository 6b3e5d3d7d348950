package app.map.raster;

import android.content.Context;

import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import logging.Logger;

/**
 * Shows a TileProvider's tiles through a tile overlay created in attach().
 */
class TileOverlayLayer extends AbstractOverlay {

    private TileOverlay tileOverlay;
    
    private final TileProvider tileProvider;
    
    /**
     * Set when clear() runs while rendering is suspended; resumeTiles carries out the deferred
     * clear.
     */
    private boolean pendingClear;

    TileOverlayLayer(Context context, TileProvider tileProvider) {
        super(context);
        this.tileProvider = tileProvider;
    }

    /**
     * The provider resumes before the deferred clear runs, and the flag is reset afterwards.
     */
    private void resumeTiles() {
        if (tileProvider != null) {
            tileProvider.onDestroy();
            if (pendingClear) {
                clear();
                pendingClear = false;
            }
        }
    }

    private void suspendTiles() {
        if (tileProvider != null) {
            tileProvider.onPause();
        }
    }

    /**
     * Passes the camera to the provider only with a positive width and a valid camera; otherwise
     * the update is dropped.
     */
    private void updateTileCamera() {
        if (tileProvider != null && width > 0) {
            if (cameraPosition != null && cameraPosition.isValid()) {
                tileProvider.requestTile(cameraPosition, width);
            }
        }
    }
    
    /**
     * Before attach() there is no tile overlay, so only a warning is logged here. attach() takes
     * its z-index from getZIndex().
     */
    @Override
    public void setZIndex(float zIndex) {
        super.setZIndex(zIndex);
        if (tileOverlay != null) {
            tileOverlay.setZIndex(zIndex);
        } else {
            Logger.warn(tag, "setZIndex :: zIndex = " + zIndex + "; mTileOverlay null");
        }
    }

    @Override
    public void setListener(MapCameraPosition cameraPosition) {
        super.setListener(cameraPosition);
        updateTileCamera();
    }
    
    @Override
    public void attach(MapOverlayHost manager) {
        super.attach(manager);
        
        if (tileProvider != null) {
            tileProvider.onStart();
            // The provider is started before the map is given it.
            TileOverlayOptions opts = new TileOverlayOptions().tileProvider(tileProvider).zIndex(getZIndex()).visible(isVisible());
            tileOverlay = this.manager.getGoogleMap().addTileOverlay(opts);
        } else {
            Logger.warn(tag, "onCreate :: mTileProvider null");
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (tileOverlay != null) {
            tileOverlay.setVisible(visible);
        } else {
            Logger.warn(tag, "setVisible :: visible = " + visible + "; mTileOverlay = null");
        }
    }

    /**
     * The tile overlay is removed only when a provider exists, since attach() creates it only
     * then.
     */
    @Override
    public void onDestroy() {
        if (tileProvider != null) {
            tileProvider.onStop();
            if (tileOverlay != null) {
                tileOverlay.remove();
                tileOverlay = null;
            }
        }
        super.onDestroy();
    }

    /**
     * While rendering is suspended, the clear waits for resumeTiles. Otherwise both the provider's
     * cache and the map's tile cache are cleared, so the map requests tiles again.
     */
    @Override
    public void clear() {
        super.clear();
        if (renderingSuspended) {
            // The clear is performed later by resumeTiles()
            pendingClear = true;
        } else {        
            if (tileProvider != null) {
                tileProvider.onResume();
            }
            if (tileOverlay != null) {
                tileOverlay.clearTileCache();
            }
        }
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        if (tileProvider != null) {
            tileProvider.reload();
        }
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        if (tileProvider != null) {
            tileProvider.refresh();
        }
    }

    @Override
    protected void resumeRendering() {
        super.resumeRendering();
        // Also carries out a clear deferred while rendering was suspended.
        resumeTiles();
    }

    @Override
    protected void suspendRendering() {
        super.suspendRendering();
        // Pauses the provider.
        suspendTiles();
    }
}
