/*
 * Draws an image covering the whole map view on a worker thread and shows it on the Google map as
 * a ground overlay placed over the current projection's bounds. Camera changes, activation and
 * host invalidation requests submit the latest projection, camera and view size to the worker. The
 * worker waits for the host, has it draw into a reused bitmap buffer, then hands the bitmap to the
 * handler's thread in two steps: install the new overlay nearly transparent, then remove older
 * overlays and make it opaque. The worker blocks on renderLock between the steps. Projections that
 * are replaced are queued and released by the worker after each pass and when it stops. attach
 * starts the worker, and onDestroy interrupts and joins it before recycling the buffer.
 */
package app.map.raster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;

import logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class GroundImageOverlay extends AbstractOverlay implements Handler.Callback {
    
    /**
     * Gives the worker readiness checks and blocking waits, projection creation and the drawing
     * itself. It also gets begin and end notifications around each submitted or cancelled
     * invalidation. The constructor registers its listener here.
     */
    interface InvalidationHost {
        
        boolean isMapReady();
        
        /**
         * The worker passes itself as the stop condition, so the host can check isCancelled while
         * it waits.
         */
        void awaitReady(StopCondition stopCondition) throws InterruptedException;
        
        void awaitImageConsumed(StopCondition stopCondition) throws InterruptedException;
        
        /**
         * submit calls beginInvalidation and cancel calls endInvalidation, each on the caller's
         * thread and before taking the worker's monitor.
         */
        void beginInvalidation();
        
        void endInvalidation();
        
        void setInvalidationListener(InvalidationListener invalidationListener);
        
        /**
         * Called from buildProjection only with a valid camera and a width above zero.
         */
        MapProjection createProjection(MapCameraPosition mapCameraPosition, int mapViewWidth);
        
        /**
         * By the time this is called, ensureSize has sized the buffer to the view and erased it to
         * transparent, so the host draws onto a blank canvas.
         */
        void drawOverlayImage(BitmapCanvasBuffer bitmapCanvasBuffer, MapProjection mapProjection, MapCameraPosition mapCameraPosition, StopCondition stopCondition) throws InterruptedException;
    }
    
    /**
     * Implemented by the worker. It reports true while a newer submit, a cancel or a thread
     * interrupt is pending.
     */
    interface StopCondition {
        
        boolean isCancelled();
    }
    
    /**
     * The host calls this to ask for a redraw. The overlay merges bursts of these calls into a
     * single update message.
     */
    interface InvalidationListener {
        
        void onInvalidate();
    }
    
    /**
     * Holds one bitmap and its canvas, reused from pass to pass while the view size does not
     * change. Once the worker takes the bitmap for the map, the next pass allocates a new one.
     */
    static class BitmapCanvasBuffer {
        
        private Bitmap bitmap;

        private Canvas canvas;

        /**
         * Example: with a 1080x1920 bitmap held, a call with 1080x1920 reuses it, but a call with
         * 1920x1080 recycles it and allocates a new ARGB_8888 one. In both cases the bitmap is
         * erased to transparent, so no pixels from the last pass remain. doInvalidate reaches this
         * only after canInvalidate has seen a positive width and height.
         */
        private synchronized void ensureSize(int width, int height) {
            boolean create = bitmap == null;
            if (bitmap != null) {
                if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                    bitmap.recycle();
                    create = true;
                }
            }
            if (create) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
            }
            bitmap.eraseColor(Color.TRANSPARENT);
        }

        /**
         * Transfers ownership to the caller and forgets the bitmap, so recycle() will not touch a
         * bitmap the map overlay now uses. Returns null if nothing was allocated since the last
         * take.
         */
        private synchronized Bitmap takeBitmap() {
            Bitmap _bitmap = bitmap;
            bitmap = null;
            canvas = null;
            return _bitmap;
        }

        /**
         * Does nothing once the bitmap has been taken. onDestroy calls it after joining the
         * worker.
         */
        private synchronized void recycle() {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
                canvas = null;
            }
        }

        /**
         * Null before the first ensureSize and after takeBitmap or recycle.
         */
        synchronized Canvas getCanvas() {
            return canvas;
        }
    }
    
    /**
     * All request state is guarded by this thread's own monitor. The thread object is also the
     * stop condition handed to the host.
     */
    private class InvalidationThread extends Thread implements StopCondition {
        
        final String tag = getClass().getSimpleName();
        
        /**
         * Latest submitted request. Writes come from the caller's thread, reads from the worker,
         * and both happen under this monitor.
         */
        private MapProjection mMapProjection;
        
        private MapCameraPosition mMapCameraPosition;
        
        private int mMapViewWidth, mMapViewHeight;
        
        /**
         * mRequested marks a pass to run and mInterrupted tells a running pass to stop at its next
         * check; both are set by submit. cancel sets only mInterrupted. mSuspended holds new
         * passes back until resume.
         */
        private boolean mRequested, mInterrupted, mSuspended;
        
        /**
         * Replaced projections are not released right away, because the running pass may still be
         * using one. The worker releases them in clearStaleProjections.
         */
        private final List<MapProjection> mStaleProjections = new ArrayList<>();
        
        InvalidationThread(String name) {
            super(name);
        }

        
        /**
         * Setting mInterrupted makes a running pass return at its next check, and mRequested makes
         * the run loop start a fresh pass. Example: two submits A then B before the worker wakes
         * put A in the stale list and draw only B.
         */
        private void submit(MapProjection mapProjection, MapCameraPosition mapCameraPosition, int mapViewWidth, int mapViewHeight) {
            mHost.beginInvalidation();
            synchronized (this) {
                if (mMapProjection != null) {
                    mStaleProjections.add(mMapProjection);
                }
                mMapProjection = mapProjection;
                mMapCameraPosition = mapCameraPosition;
                mMapViewWidth = mapViewWidth;
                mMapViewHeight = mapViewHeight;
                mRequested = true;
                mInterrupted = true;
                notifyAll();
            }
        }

        /**
         * False until a positive view size, a live projection and a camera have all been
         * submitted, for example before the first layout.
         */
        private boolean canInvalidate() {
            MapProjection mapProjection = getProjection();
            return getWidth() > 0 && getHeight() > 0 && mapProjection != null && !mapProjection.isReleased() && getCamera() != null;
        }

        /**
         * Runs after every pass, whatever its outcome, and once more when the thread ends.
         */
        private synchronized void clearStaleProjections() {
            for (Iterator<MapProjection> iterator = mStaleProjections.iterator(); iterator.hasNext();) {
                MapProjection mapProjection = iterator.next();
                mapProjection.release();
                iterator.remove();
            }
        }

        /**
         * Covers both the flag set by submit or cancel and a real thread interrupt.
         */
        private synchronized boolean isStopRequested() {
            return mInterrupted || isInterrupted();
        }

        /**
         * Unlike submit, this does not set mRequested, so the aborted pass is not redrawn until
         * the next submit.
         */
        private void cancel() {
            mHost.endInvalidation();
            synchronized (this) {
                mInterrupted = true;
                notifyAll();
            }
        }

        /**
         * A submit or cancel ends the wait through the stop flag. For a submit, the loop then
         * consumes the request and comes back here, so the pass still waits for resume. A thread
         * interrupt makes wait throw and ends the thread.
         */
        private synchronized void awaitResume() throws InterruptedException {
            while (mSuspended && !isStopRequested()) {
                wait();
            }
        }

        /**
         * Clearing mInterrupted here is what lets the new pass run, because the submit that
         * requested it also set that flag.
         */
        private synchronized boolean consumeRequest() {
            boolean requested = mRequested;
            mRequested = false;
            mInterrupted = false;
            return requested;
        }

        /**
         * Only affects passes that have not yet gone through awaitResume. A pass already drawing
         * continues.
         */
        private synchronized void pauseInvalidation() {
            mSuspended = true;
        }

        /**
         * Wakes a worker held in awaitResume, so a request submitted while suspended now runs.
         */
        private synchronized void resumeInvalidation() {
            mSuspended = false;
            notifyAll();
        }

        private synchronized MapProjection getProjection() {
            return mMapProjection;
        }

        private synchronized MapCameraPosition getCamera() {
            return mMapCameraPosition;
        }

        private synchronized int getWidth() {
            return mMapViewWidth;
        }

        private synchronized int getHeight() {
            return mMapViewHeight;
        }

        /**
         * Checks the stop flag between every blocking step, so a newer submit or a cancel abandons
         * the pass promptly. The finally block releases stale projections on every exit path,
         * including an InterruptedException.
         */
        private void doInvalidate() throws InterruptedException {
            try {
                // Drops install or swap messages still queued from an earlier pass so they cannot
                // put an outdated image on the map.
                handler.removeMessages(MSG_SWAP_OVERLAY);
                handler.removeMessages(MSG_INSTALL_OVERLAY);
                if (isStopRequested()) {
                    return;
                }
                mHost.awaitReady(this);
                if (isStopRequested()) {
                    return;
                }
                // Missing data ends the pass without drawing. A later submit with complete data
                // starts over.
                if (!canInvalidate() || !mHost.isMapReady()) {
                    Logger.warn(tag, "doInvalidate :: stopping invalidation; cannot draw overlay image due to missing data");
                    return;
                }
                int widthOfMapView = getWidth(), heightOfMapView = getHeight();
                if (isStopRequested()) {
                    return;
                }
                // Sizes and clears the buffer before reading projection and camera, which are read
                // again because a submit may have replaced them meanwhile.
                bitmapBuffer.ensureSize(widthOfMapView, heightOfMapView);
                MapProjection mapProjection = getProjection();
                MapCameraPosition mapCameraPosition = getCamera();
                if (isStopRequested() || mapProjection == null || mapProjection.isReleased() || mapCameraPosition == null || !mapCameraPosition.isValid()) {
                    return;
                }
                mHost.drawOverlayImage(bitmapBuffer, mapProjection, mapCameraPosition, this);
                if (isStopRequested()) {
                    return;
                }
                replaceOverlayImage();
                if (isStopRequested()) {
                    return;
                }
                // Last step of a pass. The worker takes no further request until this returns.
                mHost.awaitImageConsumed(this);
            } finally {
                clearStaleProjections();
            }
        }

        /**
         * Two-step handoff to the handler thread. First the new overlay is installed nearly
         * transparent. After a 100 ms delay, older overlays are removed and the new one made
         * opaque. Each step blocks on renderLock until handleMessage or
         * cancelOverlayInvalidation() notifies.
         */
        private void replaceOverlayImage() throws InterruptedException {
            Bitmap bitmap = bitmapBuffer.takeBitmap();
            // Only happens if no ensureSize has run since the last take.
            if (bitmap == null) {
                Logger.error(tag, "replaceCurrentOverlayImage :: current overy image is not available");
                return;
            }
            if (isStopRequested()) {
                return;
            }
            MapProjection mapProjection = getProjection();
            if (mapProjection == null || mapProjection.isReleased())
                return;
            // The new image is added almost transparent and made opaque once the previous images are removed
            GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions().anchor(0.5f, 0.5f).positionFromBounds(mapProjection.getBounds())
                    .image(BitmapDescriptorFactory.fromBitmap(bitmap)).transparency(0.95f);
            // The message is sent while holding renderLock, and the handler needs the same lock to
            // notify. So the notify cannot fire before this thread is waiting.
            synchronized (renderLock) {
                Message msg = Message.obtain();
                msg.what = MSG_INSTALL_OVERLAY;
                msg.obj = groundOverlayOptions;
                if (isStopRequested()) {
                    return;
                }
                handler.sendMessage(msg);
                // Woken by the install handling or by cancelOverlayInvalidation. A thread
                // interrupt throws instead.
                renderLock.wait();
                if (isStopRequested())
                    return;
                msg = Message.obtain();
                msg.what = MSG_SWAP_OVERLAY;
                // The delayed swap removes the older overlays and makes the new one opaque, as
                // handled in handleMessage.
                handler.sendMessageDelayed(msg, 100);
                renderLock.wait();
            }
        }


        /**
         * Given to the host through each StopCondition parameter.
         */
        @Override
        public boolean isCancelled() {
            return isStopRequested();
        }
        
        /**
         * Also drops the current projection into the queue; the worker releases every queued one
         * when it stops, so none outlives the thread.
         */
        @Override
        public void interrupt() {
            synchronized (this) {
                if (mMapProjection != null) {
                    mStaleProjections.add(mMapProjection);
                    mMapProjection = null;
                }
            }
            // Makes any wait in the worker throw InterruptedException, which ends run.
            super.interrupt();
        }

        /**
         * Each loop turn either runs one pass for a pending request or sleeps until submit
         * notifies. mRequested is checked again under the lock, so a submit arriving after
         * consumeRequest is not missed. An InterruptedException from any wait ends the loop, and
         * stale projections are released on exit.
         */
        @Override
        public final void run() {
            try {
                while (!isInterrupted()) {
                    if (consumeRequest()) {
                        awaitResume();
                        doInvalidate();
                    } else {
                        synchronized (this) {
                            if (!mRequested) {
                                wait();
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                Logger.warn(tag, "run :: interrupted", e);
            }
            clearStaleProjections();
            Logger.debug(tag, "run :: stopping invalidation thread");
        }
    }

    private static final Rect scratchRect = new Rect();
    
    private static final Paint overlayPaint = new Paint();

    static {
        overlayPaint.setColor(0xA3FAFAC0);
    }
    
    /**
     * Only the worker sizes and takes from it. onDestroy recycles it after the join.
     */
    private final BitmapCanvasBuffer bitmapBuffer = new BitmapCanvasBuffer();
    
    /**
     * Created in attach and nulled in onDestroy. Every control method checks that the thread is
     * alive and only logs a warning otherwise.
     */
    private InvalidationThread invalidationThread;
    
    /**
     * Newest overlay on the map. Overlays it replaced wait in previousOverlays until the swap or
     * clear.
     */
    private GroundOverlay groundOverlay;
    
    /**
     * Set first in onDestroy and cleared in attach. While it is set, host invalidation requests
     * are ignored.
     */
    private volatile boolean destroyed;
    
    /**
     * INSTALL and SWAP are the two handoff steps of replaceOverlayImage. UPDATE starts a new
     * invalidation on the handler's thread.
     */
    private static final int MSG_INSTALL_OVERLAY = 2;
    
    private static final int MSG_SWAP_OVERLAY = 3;
    
    private static final int MSG_UPDATE_OVERLAY = 1;
    
    /**
     * Handler(Callback) binds to the looper of the constructing thread, so handleMessage and every
     * map change it makes run there.
     */
    private final Handler handler = new Handler(this);

    private final InvalidationListener invalidationListener = new InvalidationListener() {
        
        @Override
        public void onInvalidate() {
            if (destroyed) {
                return;
            }
            // Removing before sending merges a burst of calls: three invalidations before the
            // handler runs become one update.
            handler.removeMessages(MSG_UPDATE_OVERLAY);
            handler.sendEmptyMessage(MSG_UPDATE_OVERLAY);
        }
    };
    
    private final InvalidationHost mHost;
    
    /**
     * Insertion-ordered and free of duplicates. These overlays stay on the map until the swap or
     * clear.
     */
    private final Set<GroundOverlay> previousOverlays = new LinkedHashSet<GroundOverlay>();
    
    /**
     * Handoff monitor between the worker in replaceOverlayImage and handleMessage or
     * cancelOverlayInvalidation.
     */
    private final Object renderLock = new Object();


    /**
     * The listener is registered at once, but the worker only starts in attach, so earlier
     * requests just log a warning.
     */
    GroundImageOverlay(Context context, final InvalidationHost host) throws IllegalArgumentException {
        super(context);
        mHost = host;
        mHost.setInvalidationListener(invalidationListener);
    }
    
    /**
     * Uses the inherited camera and size. buildProjection may return null, in which case the pass
     * stops at canInvalidate with a warning.
     */
    private void initiateOverlayInvalidation() {
        if (invalidationThread == null || !invalidationThread.isAlive()) {
            Logger.warn(tag, "initiateOverlayInvalidation :: trying to perform invalidation after invalidation thread died");
            return;
        }
        
        Logger.debug(tag, "initiateOverlayInvalidation :: mMapCameraPosition = " + cameraPosition + "; mMapViewWidth = " + width + "; mMapViewHeight = " + height);
        invalidationThread.submit(buildProjection(), cameraPosition, width, height);
    }

    /**
     * After stopping the worker, this clears queued messages and wakes renderLock so a worker
     * blocked in replaceOverlayImage returns and sees its stop flag. An overlay installed but not
     * yet swapped keeps transparency 0.95 until a later swap or clear removes it.
     */
    private void cancelOverlayInvalidation() {
        if (invalidationThread == null || !invalidationThread.isAlive()) {
            Logger.warn(tag, "cancelOverlaysUpdate :: trying to cancel overlay invalidation after invalidation thread died");
        } else {
            Logger.debug(tag, "cancelOverlayInvalidation");
            invalidationThread.cancel();
        }

        handler.removeMessages(MSG_INSTALL_OVERLAY);
        handler.removeMessages(MSG_SWAP_OVERLAY);
        handler.removeMessages(MSG_UPDATE_OVERLAY);
        synchronized (renderLock) {
            renderLock.notifyAll();
        }
    }
    
    private void suspendOverlayInvalidation() {
        if (invalidationThread == null || !invalidationThread.isAlive()) {
            Logger.warn(tag, "suspendOverlayInvalidation :: trying to suspend overlay invalidation after invalidation thread died");
        } else {
            Logger.debug(tag, "suspendOverlayInvalidation");
            invalidationThread.pauseInvalidation();
        }
    }

    private void resumeOverlayInvalidation() {
        if (invalidationThread == null || !invalidationThread.isAlive()) {
            Logger.warn(tag, "resumeOverlayInvalidation :: trying to resume overlay invalidation after invalidation thread died");
        } else {
            Logger.debug(tag, "resumeOverlayInvalidation");
            invalidationThread.resumeInvalidation();
        }
    }

    /**
     * Returns null without a valid camera or with zero width. Height is not needed to build the
     * projection.
     */
    private MapProjection buildProjection() {
        if (cameraPosition != null && cameraPosition.isValid() && width > 0) {
            return mHost.createProjection(cameraPosition, width);
        }
        return null;
    }

    private void removePreviousImages() {
        Logger.debug(tag, "removeRemovePrevImagesFromMap :: removing previous overlay images [" + previousOverlays.size() + "]");
        // The iterator removes from the set while looping, so the set is empty afterwards.
        for (final Iterator<GroundOverlay> iterator = previousOverlays.iterator(); iterator.hasNext();) {
            GroundOverlay overlay = iterator.next();
            overlay.setTransparency(0.95f);
            overlay.remove();
            iterator.remove();
        }
    }


    /**
     * Updates overlays already on the map. Later overlays read getZIndex at install time.
     */
    @Override
    public void setZIndex(float zIndex) {
        super.setZIndex(zIndex);
        if (groundOverlay != null) {
            groundOverlay.setZIndex(zIndex);
        }
        for (GroundOverlay overlay : previousOverlays) {
            overlay.setZIndex(zIndex);
        }
    }

    /**
     * Each camera change submits a new pass, which aborts any pass in progress.
     */
    @Override
    public void setListener(MapCameraPosition cameraPosition) {
        super.setListener(cameraPosition);
        initiateOverlayInvalidation();
    }

    @Override
    public void attach(final MapOverlayHost manager) {
        super.attach(manager);
        
        // A thread that died, for example after onDestroy, is replaced by a fresh one, so
        // re-attaching works.
        if (invalidationThread == null || !invalidationThread.isAlive()) {
            invalidationThread = new InvalidationThread(tag + "_invalidation_thread");
            invalidationThread.start();
        }
        destroyed = false;
    }

    /**
     * Applies to both the current overlay and the ones still waiting for the swap.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (groundOverlay != null) {
            groundOverlay.setVisible(visible);
        }
        
        for (GroundOverlay overlay : previousOverlays) {
            overlay.setVisible(visible);
        }
    }


    /**
     * destroyed is set first so invalidations arriving during teardown are dropped. The worker is
     * interrupted and joined before the bitmap is recycled.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        if (invalidationThread != null) {
            invalidationThread.interrupt();
            try {
                invalidationThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag. Teardown still nulls the thread and continues.
                Thread.currentThread().interrupt();
            }
            invalidationThread = null;
        }
        clear();
        bitmapBuffer.recycle();
        super.onDestroy();
    }

    /**
     * Removes every overlay from the map but does not stop the worker, so a pass in progress can
     * still install a new one.
     */
    @Override
    public void clear() {
        super.clear();
        removePreviousImages();
        if (groundOverlay != null) {
            groundOverlay.remove();
        }
        groundOverlay = null;
    }

    /**
     * Runs on the handler's thread. It returns false only for unknown codes, which lets Handler
     * fall back to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {
        case MSG_INSTALL_OVERLAY:
            GroundOverlay prevOverlay = groundOverlay;
            GroundOverlayOptions options = (GroundOverlayOptions) msg.obj;
            // z-index comes from getZIndex() and visibility from the current state, both read
            // at install time.
            options.zIndex(getZIndex());
            options.visible(isVisible());
            if (manager != null) {
                GoogleMap gMap = manager.getGoogleMap();
                if (gMap != null) {
                    groundOverlay = gMap.addGroundOverlay(options);
                }
            }
            
            // Add previous overlay to the list 

            if (prevOverlay != null) {
                // The previous overlay stays visible under the new nearly transparent one until
                // the swap removes it.
                previousOverlays.add(prevOverlay);
            }
           
            // Notifies even when nothing was added, so the worker is not left blocked.
            synchronized (renderLock) {
                renderLock.notifyAll();
            }
            break;
        case MSG_SWAP_OVERLAY:
            // Removes the older overlays first, then makes the new one fully opaque with
            // transparency 0.
            removePreviousImages();
            if (groundOverlay != null) {
                groundOverlay.setTransparency(0);
            }
            synchronized (renderLock) {
                renderLock.notifyAll();
            }
            break;
        case MSG_UPDATE_OVERLAY:
            initiateOverlayInvalidation();
            break;
        default:
            Logger.debug(tag, "handleMessage :: unknown message [" + msg.what + "]");
            handled = false;
            break;
        }
        return handled;
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        initiateOverlayInvalidation();
    }

    /**
     * Stops the current pass. No new pass runs until the next submit.
     */
    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        cancelOverlayInvalidation();
    }

    /**
     * Wakes a worker paused by suspendRendering.
     */
    @Override
    protected void resumeRendering() {
        super.resumeRendering();
        resumeOverlayInvalidation();
    }

    @Override
    protected void suspendRendering() {
        super.suspendRendering();
        // Pauses invalidation until resumeRendering resumes it.
        suspendOverlayInvalidation();
    }
}
