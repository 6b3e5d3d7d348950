/*
 * Raster overlay that paints the raster layer's tiles onto a ground image and animates the layer's
 * frames. For each redraw, GroundImageOverlay calls back into TileDrawingCallback. Its
 * drawOverlayImage takes the visible tile grid, runs one pooled DrawTileTask per tile on the
 * shared executor, each drawing into the common buffer, and blocks until the active-task set is
 * empty or drawing is stopped. awaitImageConsumed waits a short or long delay and then sets the
 * layer's next frame; that change comes back through the base-class handler, updates the frame
 * pair and asks the listener for a new image. Three monitors guard the shared state: activeTasks
 * for the task set, counterLock for tileCounter and frameLock for the frame pair.
 */
package app.map.raster;

import android.content.Context;
import android.os.Bundle;

import com.belronor.android.framework.map.overlay.rasterlayer.RasterLayer;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterLayerFrameState;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterTile;
import com.belronor.android.framework.map.overlay.rasterlayer.MapTileDescriptor;
import com.belronor.android.framework.map.overlay.rasterlayer.TileGrid;
import com.belronor.android.framework.map.overlay.rasterlayer.TileRender;

import logging.Logger;

import fm.AnimationTiming;
import layers.EventBus;

import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPool;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPoolFactory;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPools;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

class TileDrawingOverlay extends AbstractRasterOverlay {
    private final OverlayLayer tileLoader;
    /**
     * Kept so that attach can build a new task pool after onDestroy has disposed the old one.
     */
    private final ObjectPoolFactory<DrawTileTask> taskPoolRef = new DrawTileTaskPool();
    /**
     * Holds the tasks that are scheduled and not yet finished. It is also the monitor that
     * drawOverlayImage waits on and that finishing tasks notify.
     */
    private final Set<DrawTileTask> activeTasks = new HashSet<>();
    private final Object counterLock = new Object();
    private final Object frameLock = new Object();
    private ThreadPoolExecutor executor;
    private GroundImageOverlay.InvalidationListener frameListener;
    private ObjectPool<DrawTileTask> tileTaskPool;
    /**
     * Counts images consumed since the last reset and is guarded by counterLock. It is reset to 0
     * on deactivation and on an active-layer change.
     */
    private int tileCounter;
    /**
     * -1 means no frame state has been received yet. isMapReady stays false until this is set and
     * frameCount is non-zero.
     */
    private int currentFrame = -1;
    /**
     * Number of frames reported by the frame state, kept as a pair with currentFrame under
     * frameLock.
     */
    private int frameCount;

    TileDrawingOverlay(Context context, RasterLayer rasterLayer, final ObjectPool<TiledRasterOverlay.TileDescriptor> descriptorPool, EventBus eventBus, ThreadPoolExecutor executor) {
        super(context, rasterLayer, descriptorPool, eventBus);
        this.executor = executor;
        tileLoader = new GroundImageOverlay(this.context, new TileDrawingCallback());
    }

    /**
     * Only flags the tasks. Each task stays in the set until its run() ends and removes itself,
     * which is also what wakes drawOverlayImage.
     */
    private void cancelActiveTasks() {
        synchronized (activeTasks) {
            for (DrawTileTask task : activeTasks) {
                task.markCancelled();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        tileLoader.onStart();
    }

    @Override
    public void setZIndex(float zIndex) {
        super.setZIndex(zIndex);
        tileLoader.setZIndex(zIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        tileLoader.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Once both overlays are created, this copies this overlay's z-index and visibility into
        // the ground layer.
        tileLoader.setZIndex(getZIndex());
        tileLoader.setVisible(isVisible());
    }

    @Override
    public void attach(MapOverlayHost manager) {
        super.attach(manager);
        // The pool (capacity 40) is rebuilt after onDestroy has nulled it, or when it is disposed.
        if (tileTaskPool == null || tileTaskPool.isDisposed()) {
            tileTaskPool = ObjectPools.newPool(40, taskPoolRef);
        }
        tileLoader.attach(this.manager);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        tileLoader.setEnabled(enabled);
    }

    @Override
    public void onStop() {
        super.onStop();
        tileLoader.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        tileLoader.onSaveInstanceState(outState);
    }

    @Override
    public void setTouchable(boolean touchable) {
        super.setTouchable(touchable);
        tileLoader.setTouchable(touchable);
    }

    @Override
    public void onResume() {
        super.onResume();
        tileLoader.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        tileLoader.onPause();
    }

    @Override
    public void onDestroy() {
        // The ground layer is destroyed first. The pool is then disposed and dropped, so
        // removeFromQueue stops releasing into it. executor is nulled, so a later drawOverlayImage
        // finds its prerequisites unmet and draws nothing.
        tileLoader.onDestroy();
        if (tileTaskPool != null) {
            tileTaskPool.dispose();
            tileTaskPool = null;
        }
        executor = null;
        super.onDestroy();
    }

    @Override
    public void reload() {
        super.reload();
        tileLoader.reload();
    }

    @Override
    public void refresh() {
        super.refresh();
        tileLoader.refresh();
    }

    @Override
    public void clear() {
        super.clear();
        tileLoader.clear();
    }

    @Override
    protected void onDeactivate() {
        if (activeTasks != null) {
            cancelActiveTasks();
        }
        super.onDeactivate();
        if (manager != null) {
            // Asks the host to redraw once the tasks are flagged and the pending messages are
            // dropped.
            manager.invalidate();
        }
        synchronized (counterLock) {
            // Restarts the frame-loop count so that awaitImageConsumed's one-time invalidate can
            // fire again.
            tileCounter = 0;
        }
    }

    @Override
    protected void processActiveRasterLayerStateChange() {
        synchronized (counterLock) {
            // The counter is reset before the base class clears the overlay, and the listener is
            // then asked for a new image.
            tileCounter = 0;
        }
        super.processActiveRasterLayerStateChange();
        final GroundImageOverlay.InvalidationListener listener = frameListener;
        if (listener != null) {
            listener.onInvalidate();
        }
    }

    @Override
    protected void processRasterLayerFrameChange() {
        super.processRasterLayerFrameChange();
        // Reads the state stored by the latest onRasterLayerFrameChanged. frameX is taken as the
        // current frame and frameY as the frame count.
        final RasterLayerFrameState frameState = getFrameState();
        // frameLock keeps currentFrame and frameCount consistent as a pair for awaitImageConsumed
        // and isMapReady.
        synchronized (frameLock) {
            currentFrame = frameState.getFrameX();
            frameCount = frameState.getFrameY();
        }
        // Copied to a local so that a concurrent setInvalidationListener cannot null it between
        // the check and the call.
        final GroundImageOverlay.InvalidationListener listener = frameListener;
        if (listener != null) {
            listener.onInvalidate();
        }
    }

    private class TileDrawingCallback implements GroundImageOverlay.InvalidationHost {

        @Override
        public MapProjection createProjection(MapCameraPosition mapCameraPosition, int mapViewWidth) {
            TileGrid result = null;
            // Null unless the camera position is valid and mapViewWidth is positive.
            if (mapCameraPosition != null && mapCameraPosition.isValid() && mapViewWidth > 0) {
                // Takes a pooled grid and sizes it to the camera's visible region and tile zoom.
                result = TiledOverlayMercator.overlayPool.acquire();
                result.setPixelBounds(mapViewWidth, mapCameraPosition.getVisibleRegion(), mapCameraPosition.getTilesZoom());
            }
            return result;
        }

        @Override
        public void beginInvalidation() {
            // Flags any tasks left over from an earlier pass before a new image is drawn.
            cancelActiveTasks();
        }

        @Override
        public void awaitReady(GroundImageOverlay.StopCondition stop) throws InterruptedException {
        }

        @Override
        public void setInvalidationListener(GroundImageOverlay.InvalidationListener listener) {
            // Stored for the frame and active-state hooks, which call it to request a new image.
            frameListener = listener;
        }

        @Override
        public void drawOverlayImage(GroundImageOverlay.BitmapCanvasBuffer buffer, MapProjection projection, MapCameraPosition position, GroundImageOverlay.StopCondition stop) throws InterruptedException {
            if (stop.isCancelled()) {
                return;
            }
            // The monitor is held while tasks are scheduled, so a task that finishes early blocks
            // in removeFromQueue until wait() below releases the monitor. By then the task is
            // already in the set, and its removal wakes this thread.
            synchronized (activeTasks) {
                // This is false after onDestroy has nulled the executor, when the executor is shut
                // down, or when the projection is missing or released; in those cases nothing is
                // drawn.
                final boolean prerequisitesOk = executor != null && !executor.isShutdown() && (null != projection) && !projection.isReleased();
                if (prerequisitesOk) {
                    final TileGrid tileGrid = projection.getRasterSource();
                    tileGrid.fillGrid();
                    final RasterTile[][] tileCoordinates = tileGrid.getGrid();
                    if (tileCoordinates != null) {
                        // stop is checked before every tile, so a cancellation ends scheduling
                        // partway through the grid; each row is walked by its own length.
                        for (int y = 0; !stop.isCancelled() && y < tileCoordinates.length; ++y) {
                            for (int x = 0; !stop.isCancelled() && x < tileCoordinates[y].length; ++x) {
                                try {
                                    // Each task comes from the pool and returns itself there when
                                    // its run() ends.
                                    final DrawTileTask renderTask = tileTaskPool.acquire();
                                    renderTask.setTarget(buffer);
                                    renderTask.setTile(tileCoordinates[y][x]);
                                    if (null != executor) {
                                        executor.execute(renderTask);
                                    }
                                    activeTasks.add(renderTask);
                                } catch (RejectedExecutionException re) {
                                    Logger.error(tag, "drawOverlayImage :: draw tile image task has been rejected; on screen coordinates [" + x + ", " + y + "]", re);
                                }
                            }
                        }
                    }
                    // Wait until every scheduled tile task has finished or drawing was stopped
                    while (!stop.isCancelled() && !activeTasks.isEmpty()) {
                        // wait() releases the monitor until a finishing task calls notifyAll; both
                        // conditions are then checked again.
                        activeTasks.wait();
                    }
                }
            }
        }

        @Override
        public void endInvalidation() {
            // Flags any task still running once the pass is over.
            cancelActiveTasks();
        }

        @Override
        public void awaitImageConsumed(GroundImageOverlay.StopCondition stop) throws InterruptedException {
            // currentFrame is the current frame and frameCount the frame count. For example,
            // count 5 and frame 4 give lastIndex 4 and next frame 5, which wraps to 0 after the
            // long delay. Frame 2 steps to 3 after the short delay.
            int updatedCurrentFrame;
            int updatedFrameCount;
            // Both values are read under frameLock, so they come from the same frame state even if
            // a frame change arrives meanwhile.
            synchronized (frameLock) {
                updatedCurrentFrame = currentFrame;
                updatedFrameCount = frameCount;
            }
            if (stop.isCancelled()) {
                return;
            }
            int lastIndex = updatedFrameCount - 1;
            int frame = updatedCurrentFrame + 1;

            // For example, with frameCount 5, calls one to five set tileCounter to 1 through 5.
            // The sixth gives checkedCounter 6, which equals 5 + 1, so the host is invalidated and
            // tileCounter becomes 6. Later calls give 7 or more and match nothing, so the
            // invalidate fires once until tileCounter is reset to 0. If manager is null on the
            // sixth call, the counter stays at 5 and the check repeats on the next call.
            synchronized (counterLock) {
                int checkedCounter = tileCounter + 1;
                if (checkedCounter > updatedFrameCount) {
                    if (checkedCounter == ++updatedFrameCount && manager != null) {
                        manager.invalidate();
                        tileCounter ++;
                    }
                } else {
                    tileCounter = checkedCounter;
                }
            }

            // stop is checked around the sleep, so a pass stopped before it skips the delay and
            // one stopped during it does not change the frame.
            if (stop.isCancelled()) {
                return;
            }
            // The last frame of the loop is held longer than the others
            Thread.sleep(updatedCurrentFrame == lastIndex ? AnimationTiming.LONG_DELAY : AnimationTiming.SHORT_DELAY);
            if (stop.isCancelled()) {
                return;
            }
            getRasterLayer().setFrame(frame > lastIndex ? 0 : frame);
        }

        @Override
        public boolean isMapReady() {
            synchronized (frameLock) {
                return -1 != currentFrame && frameCount != 0;
            }
        }
    }

    /**
     * One tile's render job. It runs on the executor, is handed to the layer as its Cancellable,
     * and removes itself from activeTasks when it finishes.
     */
    private class DrawTileTask implements Cancellable, Runnable {

        private GroundImageOverlay.BitmapCanvasBuffer target;
        private RasterTile tile;
        /**
         * Guarded by this task's monitor through the synchronized markCancelled and isCancelled,
         * so a flag set on the drawing thread is seen by the worker thread.
         */
        private boolean cancelled;

        private synchronized void markCancelled() {
            this.cancelled = true;
        }

        /**
         * Wakes waiters only when this task was actually in the set. It is recycled only while the
         * pool exists and is not disposed. An IllegalStateException from release is logged and
         * swallowed.
         */
        private void removeFromQueue() {
            synchronized (activeTasks) {
                if (activeTasks.remove(this)) {
                    activeTasks.notifyAll();
                }
            }
            // Skipped after onDestroy has disposed and dropped the pool, so tasks that finish
            // after destruction are not released into it.
            if (tileTaskPool != null && !tileTaskPool.isDisposed()) {
                try {
                	tileTaskPool.release(this);
                } catch (IllegalStateException e) {
                    Logger.error(tag, "removeFromSet :: IllegalStateException");
                }
            }
        }

        /**
         * Called through DrawTileTaskPool.resetInstance so that a reused task keeps no old buffer, tile
         * or cancel flag.
         */
        private void reset() {
            this.target = null;
            this.tile = null;
            this.cancelled = false;
        }

        public void setTile(RasterTile tile) {
            this.tile = tile;
        }

        public void setTarget(GroundImageOverlay.BitmapCanvasBuffer target) {
            this.target = target;
        }

        @Override
        public synchronized boolean isCancelled() {
            return this.cancelled;
        }

        @Override
        public void run() {
            try {
                // Cancellation is checked before the render, after it and again under the buffer
                // lock, because the task can be flagged at any point in between.
                if (!isCancelled()) {
                    final MapTileDescriptor request = createTileDescriptor(tile);
                    if (null != request) {
                        // The task passes itself as the Cancellable argument of the layer's render
                        // call.
                        TileRender render = getRasterLayer().render(request, this);
                        // The descriptor goes back right after render whatever the result. The
                        // rendered tile is released once it has been drawn or skipped.
                        request.recycle();
                        if (!isCancelled() && render != null && render.isReady() && !isCancelled()) {
                            // All tasks share one buffer, so its monitor makes the draws into its
                            // canvas happen one at a time; each tile is drawn at its grid top-left
                            // position.
                            synchronized (target) {
                                if (!isCancelled()) {
                                    render.draw(target.getCanvas(), tile.getTopLeft().x, tile.getTopLeft().y);
                                }
                            }
                        }
                        if (render != null) {
                            render.release();
                        }
                    } else {
                        Logger.error(tag, "run :: failed to get Acme map tile descriptor for map tile [" + tile + "]");
                    }
                }
            } finally {
                // This is in finally so the task leaves the set and wakes drawOverlayImage even
                // when rendering throws or is skipped.
                removeFromQueue();
            }
        }

    }

    /**
     * Factory for the task pool: createInstance builds a new task, and resetInstance wipes a
     * returned one through reset().
     */
    private class DrawTileTaskPool implements ObjectPoolFactory {
        public DrawTileTask obtain() {
            return new DrawTileTask();
        }

        @Override
        public void resetInstance(Object instance) {
            final DrawTileTask tile = (DrawTileTask) instance;
            tile.reset();
        }

        @Override
        public String getPoolName() {
            return "DrawTileTaskInstancesPool";
        }

        @Override
        public Object createInstance() {
            return obtain();
        }
    }
}
