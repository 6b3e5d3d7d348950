/*
 * Serves raster map tiles by rendering them on the caller's thread, while a background
 * HandlerThread tracks the latest camera request and lifecycle state. onStart must run first: it
 * creates the TileTask pool and starts the loader thread, whose handler appears asynchronously, so
 * requestTile and the lifecycle methods block in awaitWorkerHandler and then post messages that
 * MessageHandler applies to shared state. getTile takes a pooled task and waits in load until a
 * grid built from the latest request gives its tile bounds. It then renders that tile through the
 * subclass's renderTile. The reentrant lock guards the shared state and tile conditions;
 * handlerLock guards the worker handler.
 */
package app.map.raster;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.gms.maps.model.Tile;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterTile;
import com.belronor.android.framework.map.overlay.rasterlayer.TileGrid;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import util.BitmapUtils;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPool;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPoolFactory;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPools;

abstract class AbstractTileProvider implements TileProvider {
    /**
     * A 1×1 fully transparent tile, returned when no task can run, when loading or rendering
     * throws, or when the provider is stopped.
     */
    private static final Tile blankTile;
    /**
     * Guards request, viewWidth, currentGrid, suspended, stopped and activeTasks. It is reentrant,
     * so notifyIfCached calling allTilesCached, and load calling isStopped, can take it again
     * while already holding it.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Wakes threads paused in awaitUnsuspended; signalled by DESTROY handling, REFRESH handling
     * and onStop.
     */
    private final Condition tileReady = lock.newCondition();
    /**
     * Signalled after each LOAD_REQUEST is processed and on stop; load waits on it for a grid that
     * covers its tile.
     */
    private final Condition loaderIdle = lock.newCondition();
    private final TileCache tileCache = new TileCache();
    /**
     * Tasks currently inside getTile, so that clearPending can flag them.
     */
    private final Set<TileTask> activeTasks = new HashSet<>();
    /**
     * The read lock is held while posting messages and the write lock while creating or clearing
     * workerHandler. handlerReady hangs off the write lock because the read lock of a
     * ReentrantReadWriteLock does not support conditions.
     */
    private final ReadWriteLock handlerLock = new ReentrantReadWriteLock();
    private final Condition handlerReady = handlerLock.writeLock().newCondition();
    final String name;
    /**
     * The latest camera request and view width, written together only by the worker thread, under
     * lock, when it handles LOAD_REQUEST.
     */
    private MapCameraPosition request;
    /**
     * The grid for the latest request; render compares its tile sizes with the grid the task
     * rendered from.
     */
    private TileGrid currentGrid;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private ObjectPool<TileTask> taskPool;
    private int viewWidth;
    /**
     * Set by PAUSE handling and cleared by DESTROY handling.
     */
    private boolean suspended;
    /**
     * Set by onStop and REFRESH handling and cleared only by RELOAD handling. While it is true,
     * load and render stop looping and the awaits return at once.
     */
    private boolean stopped;

    static {
        final Bitmap blankBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        blankBitmap.eraseColor(Color.TRANSPARENT);
        blankTile = new Tile(1, 1, BitmapUtils.toByteArray(blankBitmap));
    }

    /**
     * For example, a subclass Foo built with "a" is named "Foo_a", while a null or empty name
     * gives "Foo"; the name also prefixes the loader thread's name.
     */
    AbstractTileProvider(String name) {
        this.name = this.getClass().getSimpleName() + (TextUtils.isEmpty(name) ? "" : "_" + name);
    }

    /**
     * Waits for at most one tileReady signal when paused and not stopped, and returns at once
     * otherwise.
     */
    private void awaitUnsuspended(String tag) throws InterruptedException {
        try {
            lock.lock();
            if (suspended && !isStopped()) {
                tileReady.await();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Waits unconditionally for the next loaderIdle signal. load calls it while holding lock;
     * await releases every hold of the reentrant lock, which lets the worker's tryLock succeed and
     * process the LOAD_REQUEST that signals back.
     */
    private void awaitIdle(String tag) throws InterruptedException {
        try {
            lock.lock();
            loaderIdle.await();
        } finally {
            lock.unlock();
        }
    }

    protected abstract Bitmap renderTile(RasterTile tile, MapProjection layer, Cancellable task);

    /**
     * True only when a live currentGrid exists and every tile in its set is cached; an empty set
     * gives true. For example, with the set {(0,0,3),(1,0,3)} and only (0,0,3) cached, the second
     * check gives false and the loop breaks.
     */
    private boolean allTilesCached() {
        try {
            lock.lock();
            if (currentGrid != null && !currentGrid.isReleased()) {
                boolean cached = true;
                for (RasterTile tile : currentGrid.getTileSet()) {
                    cached &= tileCache.isCached(tile.getTileX(), tile.getTileY(), tile.getZoom());
                    if (!cached) {
                        break;
                    }
                }
                return cached;
            }
        } finally {
            lock.unlock();
        }
        return false;
    }

    /**
     * Waits for one handlerReady signal while no handler exists and the provider is not stopped;
     * the signal comes from onLooperPrepared, onStop or REFRESH handling. Callers check
     * workerHandler for null again afterwards, because a stop also wakes them.
     */
    private void awaitWorkerHandler() throws InterruptedException {
        try {
            handlerLock.writeLock().lock();
            if (workerHandler == null && !isStopped()) {
                handlerReady.await();
            }
        } finally {
            handlerLock.writeLock().unlock();
        }
    }

    /**
     * Runs the clear hook once every tile of the current grid is cached. It is called from the
     * worker after a new grid is filled and from render after each tile.
     */
    private void notifyIfCached() {
        try {
            lock.lock();
            if (allTilesCached()) {
                clear();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Flags every in-flight task so that render discards and redoes its result. It also empties
     * the cache, so allTilesCached stays false until those tiles render again.
     */
    private void clearPending() {
        try {
            lock.lock();
            for (TileTask task : activeTasks) {
                task.markRecycled();
            }
            tileCache.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads stopped under lock so that getTile threads see writes made by the worker and by
     * onStop.
     */
    private boolean isStopped() {
        try {
            lock.lock();
            return stopped;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reuses the pool of 30 tasks unless onStop disposed it, and starts a new loader thread on
     * each call. It does not clear stopped; only RELOAD handling does, so after onStop getTile
     * serves blank tiles until reload is handled.
     */
    @Override
    public void onStart() {
        if (taskPool == null || taskPool.isDisposed()) {
            taskPool = ObjectPools.newPool(30, new TaskPoolCallback());
        }
        try {
            lock.lock();
            // workerHandler only exists once onLooperPrepared runs on the new thread. Callers wait
            // for it in awaitWorkerHandler.
            workerThread = new LoaderThread();
            workerThread.start();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Hook called from load for each tile, with lock held, before the grid lookup; empty by
     * default.
     */
    public void onViewport(int tileX, int tileY, int zoom) {
    }

    /**
     * Blocks until the worker handler exists, then replaces any queued LOAD_REQUEST so only the
     * newest camera and width (carried in arg1) are processed. If the thread is interrupted or the
     * provider is stopped first, the request is dropped.
     */
    @Override
    public void requestTile(MapCameraPosition request, int viewWidth) {
        try {
            awaitWorkerHandler();
            try {
                handlerLock.readLock().lock();
                if (workerHandler != null) {
                    workerHandler.removeMessages(Codes.LOAD_REQUEST);
                    Message message = Message.obtain();
                    message.what = Codes.LOAD_REQUEST;
                    message.obj = request;
                    message.arg1 = viewWidth;
                    workerHandler.sendMessage(message);
                }
            } finally {
                handlerLock.readLock().unlock();
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Works in two phases. Under lock it flags in-flight tasks, empties the cache, releases the
     * grid, disposes the pool and sets stopped, waking every getTile waiter so it returns
     * blankTile. Then, under the handler write lock, it drops queued messages and quits the loader
     * thread.
     */
    @Override
    public void onStop() {
        try {
            lock.lock();
            clearPending();
            if (currentGrid != null && !currentGrid.isReleased()) {
                currentGrid.release();
            }
            if (taskPool != null) {
                taskPool.dispose();
                taskPool = null;
            }
            stopped = true;
            tileReady.signalAll();
            loaderIdle.signalAll();
        } finally {
            lock.unlock();
        }
        try {
            // The write lock waits out any thread posting under the read lock, so nothing is
            // posted once workerHandler is null.
            handlerLock.writeLock().lock();
            if (workerHandler != null) {
                workerHandler.removeMessages(Codes.LOAD_REQUEST);
                workerHandler.removeMessages(Codes.RESUME);
                workerHandler.removeMessages(Codes.PAUSE);
                workerHandler.removeMessages(Codes.DESTROY);
                workerHandler.removeMessages(Codes.RELOAD);
                workerHandler.removeMessages(Codes.REFRESH);
                workerHandler = null;
            }
            if (workerThread != null) {
                workerThread.quit();
                workerThread = null;
            }
            // Wakes threads in awaitWorkerHandler even when no handler was ever created.
            handlerReady.signalAll();
        } finally {
            handlerLock.writeLock().unlock();
        }
    }

    /**
     * Handled on the worker as clearPending, so in-flight renders are redone and the cache is
     * emptied. Like the other lifecycle posts, it first removes a queued copy of its code, so at
     * most one waits.
     */
    @Override
    public void onResume() {
        try {
            awaitWorkerHandler();
            try {
                handlerLock.readLock().lock();
                if (workerHandler != null) {
                    workerHandler.removeMessages(Codes.RESUME);
                    workerHandler.sendEmptyMessage(Codes.RESUME);
                }
            } finally {
                handlerLock.readLock().unlock();
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Handled on the worker by setting suspended, which parks getTile threads at their next
     * awaitUnsuspended.
     */
    @Override
    public void onPause() {
        try {
            awaitWorkerHandler();
            try {
                handlerLock.readLock().lock();
                if (workerHandler != null) {
                    workerHandler.removeMessages(Codes.PAUSE);
                    workerHandler.sendEmptyMessage(Codes.PAUSE);
                }
            } finally {
                handlerLock.readLock().unlock();
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Handled by clearing suspended and waking tileReady waiters; the worker thread keeps running.
     */
    @Override
    public void onDestroy() {
        try {
            awaitWorkerHandler();
            try {
                handlerLock.readLock().lock();
                if (workerHandler != null) {
                    workerHandler.removeMessages(Codes.DESTROY);
                    workerHandler.sendEmptyMessage(Codes.DESTROY);
                }
            } finally {
                handlerLock.readLock().unlock();
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Handled by clearing stopped, which is the only path that re-enables loading after onStop or
     * refresh.
     */
    @Override
    public void reload() {
        try {
            awaitWorkerHandler();
            try {
                handlerLock.readLock().lock();
                if (workerHandler != null) {
                    workerHandler.removeMessages(Codes.RELOAD);
                    workerHandler.sendEmptyMessage(Codes.RELOAD);
                }
            } finally {
                handlerLock.readLock().unlock();
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Handled by setting stopped and waking every waiter, including those in awaitWorkerHandler;
     * the handler and its thread stay alive.
     */
    @Override
    public void refresh() {
        try {
            awaitWorkerHandler();
            try {
                handlerLock.readLock().lock();
                if (workerHandler != null) {
                    workerHandler.removeMessages(Codes.REFRESH);
                    workerHandler.sendEmptyMessage(Codes.REFRESH);
                }
            } finally {
                handlerLock.readLock().unlock();
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Runs on the caller's thread and blocks it through load and render. Before onStart, after
     * onStop, or on any exception from load or render (interruption included), it returns
     * blankTile. The finally block always removes the task from activeTasks and releases it to the
     * pool.
     */
    @Override
    public final Tile getTile(int tileX, int tileY, int zoom) {
        String tag = "x = " + tileX + "; y = " + tileY + "; zoom = " + zoom;

        // Read once, so the null check and acquire use the same pool even if onStop clears the
        // field in between.
        ObjectPool<TileTask> taskPool = this.taskPool;
        TileTask task = null;
        if (taskPool != null && !taskPool.isDisposed()) {
            task = taskPool.acquire();
            task.setTag(tag);
            task.setTileX(tileX);
            task.setTileY(tileY);
            task.setZoom(zoom);
        }

        if (task != null) {
            try {
                try {
                    lock.lock();
                    // Registered before load, so clearPending can flag this task during load or
                    // render.
                    activeTasks.add(task);
                } finally {
                    lock.unlock();
                }
                task.load();
                return task.render();
            } catch (Exception ignored) {
                // falls back to the blank tile
            } finally {
                try {
                    lock.lock();
                    activeTasks.remove(task);
                    task.finish();
                } finally {
                    lock.unlock();
                }
            }
        }

        return blankTile;
    }

    /**
     * Hook run under lock when every tile of the current grid is cached; empty by default.
     */
    public void clear() {
    }

    /**
     * Message codes for the worker handler; only their distinctness matters, since removeMessages
     * and the switch match on them.
     */
    private static final class Codes {
        private static final int LOAD_REQUEST = 1;
        private static final int RESUME = 2;
        private static final int PAUSE = 3;
        private static final int DESTROY = 4;
        private static final int RELOAD = 5;
        private static final int REFRESH = 6;
    }

    /**
     * Records which tiles have rendered, keyed zoom → tileY → tileX, with its own monitor separate
     * from lock. For example, markCached(3, 5, 2) sets cache[2][5][3], and isCached returns false
     * for any missing level.
     */
    private class TileCache {
        private final SparseArray<SparseArray<SparseBooleanArray>> cache = new SparseArray<>();

        private synchronized void clear() {
            cache.clear();
        }

        private synchronized boolean isCached(int tileX, int tileY, int zoom) {
            final SparseArray<SparseBooleanArray> tiles = cache.get(zoom);
            if (tiles != null) {
                final SparseBooleanArray y = tiles.get(tileY);
                if (y != null) {
                    return y.get(tileX);
                }
            }
            return false;
        }

        /**
         * Deletes the entry and prunes an emptied row and an emptied zoom map, so no empty levels
         * are left behind.
         */
        private synchronized void removeTile(int tileX, int tileY, int zoom) {
            final SparseArray<SparseBooleanArray> tiles = cache.get(zoom);
            if (tiles != null) {
                final SparseBooleanArray y = tiles.get(tileY);
                if (y != null) {
                    y.delete(tileX);
                    if (y.size() == 0) {
                        tiles.delete(tileY);
                    }
                }

                if (tiles.size() == 0) {
                    cache.delete(zoom);
                }
            }
        }

        private synchronized void markCached(int tileX, int tileY, int zoom) {
            SparseArray<SparseBooleanArray> tiles = cache.get(zoom);
            if (tiles == null) {
                tiles = new SparseArray<>();
                cache.put(zoom, tiles);
            }
            SparseBooleanArray y = tiles.get(tileY);
            if (y == null) {
                y = new SparseBooleanArray();
                tiles.put(tileY, y);
            }
            y.put(tileX, true);
        }
    }

    /**
     * Runs on the loader thread. Every code except REFRESH takes lock with tryLock; if another
     * thread holds it, a copy of the message is posted to the back of the queue instead of
     * blocking. Known codes return true, and unknown codes return false.
     */
    private class MessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case Codes.LOAD_REQUEST:
                    if (lock.tryLock()) {
                        try {
                            MapCameraPosition request = (MapCameraPosition) msg.obj;
                            int viewWidth = msg.arg1;
                            AbstractTileProvider.this.request = request;
                            AbstractTileProvider.this.viewWidth = viewWidth;
                            // The old grid goes back to the shared pool before a fresh one
                            // replaces it. This happens even for an invalid request, which leaves
                            // the new grid unconfigured.
                            if (currentGrid != null) {
                                currentGrid.release();
                            }
                            currentGrid = TiledOverlayMercator.overlayPool.acquire();
                            if (AbstractTileProvider.this.request != null &&
                                    AbstractTileProvider.this.request.isValid()) {
                                currentGrid.setPixelBounds(AbstractTileProvider.this.viewWidth,
                                        AbstractTileProvider.this.request.getVisibleRegion(),
                                        AbstractTileProvider.this.request.getZoom());
                                currentGrid.fillGrid();
                                // Checked here as well as in render, so a new viewport whose tiles
                                // were all rendered earlier reaches clear() without another tile
                                // load.
                                notifyIfCached();
                            }
                            // Signalled even for an invalid request, so tasks parked in awaitIdle
                            // retry with whichever request is now stored.
                            loaderIdle.signalAll();
                        } finally {
                            lock.unlock();
                        }
                        return true;
                    } else {
                        // lock busy: post the request again
                        try {
                            // The Looper recycles msg after handleMessage returns, so its fields
                            // are copied into a fresh Message.
                            handlerLock.readLock().lock();
                            if (workerHandler != null) {
                                Message message = Message.obtain();
                                message.what = msg.what;
                                message.obj = msg.obj;
                                message.arg1 = msg.arg1;
                                workerHandler.sendMessage(message);
                            }
                        } finally {
                            handlerLock.readLock().unlock();
                        }
                    }
                    return true;
                case Codes.RESUME:
                    if (lock.tryLock()) {
                        try {
                            clearPending();
                        } finally {
                            lock.unlock();
                        }
                        return true;
                    } else {
                        try {
                            handlerLock.readLock().lock();
                            if (workerHandler != null) {
                                workerHandler.sendEmptyMessage(msg.what);
                            }
                        } finally {
                            handlerLock.readLock().unlock();
                        }
                    }
                    return true;
                case Codes.PAUSE:
                    if (lock.tryLock()) {
                        try {
                            suspended = true;
                        } finally {
                            lock.unlock();
                        }
                        return true;
                    } else {
                        try {
                            handlerLock.readLock().lock();
                            if (workerHandler != null) {
                                workerHandler.sendEmptyMessage(msg.what);
                            }
                        } finally {
                            handlerLock.readLock().unlock();
                        }
                    }
                    return true;
                case Codes.DESTROY:
                    if (lock.tryLock()) {
                        try {
                            suspended = false;
                            tileReady.signalAll();
                        } finally {
                            lock.unlock();
                        }
                        return true;
                    } else {
                        try {
                            handlerLock.readLock().lock();
                            if (workerHandler != null) {
                                workerHandler.sendEmptyMessage(msg.what);
                            }
                        } finally {
                            handlerLock.readLock().unlock();
                        }
                    }
                    return true;
                case Codes.RELOAD:
                    if (lock.tryLock()) {
                        try {
                            stopped = false;
                        } finally {
                            lock.unlock();
                        }
                        return true;
                    } else {
                        try {
                            handlerLock.readLock().lock();
                            if (workerHandler != null) {
                                workerHandler.sendEmptyMessage(msg.what);
                            }
                        } finally {
                            handlerLock.readLock().unlock();
                        }
                    }
                    return true;
                case Codes.REFRESH:
                    // Uses a blocking lock rather than tryLock, so stopping is never deferred by
                    // requeueing.
                    try {
                        lock.lock();
                        stopped = true;
                        tileReady.signalAll();
                        loaderIdle.signalAll();
                    } finally {
                        lock.unlock();
                    }
                    try {
                        // handlerReady belongs to the write lock, which must be held to signal it;
                        // this releases threads blocked in awaitWorkerHandler.
                        handlerLock.writeLock().lock();
                        handlerReady.signalAll();
                    } finally {
                        handlerLock.writeLock().unlock();
                    }
                    return true;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * The thread name is the provider name followed by "_LoaderThread".
     */
    private class LoaderThread extends HandlerThread {
        public LoaderThread() {
            super(name + "_" + LoaderThread.class.getSimpleName());
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            try {
                handlerLock.writeLock().lock();
                // Only the thread that onStart stored last installs a handler, so a thread
                // replaced by a later onStart leaves workerHandler alone. The signal is sent
                // either way so that waiters check again.
                if (workerThread == this) {
                    workerHandler = new Handler(new MessageHandler());
                }
                handlerReady.signalAll();
            } finally {
                handlerLock.writeLock().unlock();
            }
        }
    }

    /**
     * Factory for the task pool: createInstance makes a fresh TileTask, and resetInstance clears
     * one as it is released back.
     */
    private class TaskPoolCallback implements ObjectPoolFactory {
        @Override
        public String getPoolName() {
            return "GetTileTaskCallbackInstancesPool";
        }

        @Override
        public Object createInstance() {
            return obtainTask();
        }

        @Override
        public void resetInstance(Object object) {
            recycleTask((TileTask) object);
        }

        public TileTask obtainTask() {
            return new TileTask();
        }

        public void recycleTask(TileTask task) {
            task.reset();
        }
    }

    /**
     * One getTile request. Its coordinates are -1 until set, and grid and rasterTile are held from
     * load through render and released by reset. The synchronized members use the task's own
     * monitor, separate from lock.
     */
    private class TileTask implements Cancellable {
        private int tileX = -1;
        private int tileY = -1;
        private int zoom = -1;
        private boolean recycled;
        private String tag;
        private TileGrid grid;
        private RasterTile rasterTile;

        private synchronized void setTag(String tag) {
            this.tag = tag;
        }

        private void setTileX(int tileX) {
            this.tileX = tileX;
        }

        /**
         * Blocks until this task has a RasterTile with bounds or the provider is stopped. Each
         * pass swaps in a fresh pooled grid configured from the current request and looks the tile
         * up. If the tile lacks bounds, it waits in awaitIdle for another processed LOAD_REQUEST
         * and tries again.
         */
        private void load() throws InterruptedException {
            awaitUnsuspended(tag);
            try {
                lock.lock();
                // A re-requested tile stops counting as cached until render marks it again, so
                // allTilesCached cannot report the viewport complete while this tile is pending.
                tileCache.removeTile(tileX, tileY, zoom);
                onViewport(tileX, tileY, zoom);
                // reset leaves rasterTile null, so a pooled task always runs the loop body at
                // least once.
                while (rasterTile == null || !rasterTile.hasBounds()) {
                    if (isStopped()) {
                        break;
                    }
                    if (grid != null) {
                        grid.release();
                    }
                    grid = TiledOverlayMercator.overlayPool.acquire();
                    // Without a positive viewWidth and a valid request, the grid is left
                    // unconfigured.
                    if (viewWidth > 0 && request != null && request.isValid()) {
                        grid.setPixelBounds(viewWidth, request.getVisibleRegion(), zoom);
                    }
                    rasterTile = grid.getTile(tileX, tileY, zoom);
                    // Continuing re-tests the loop condition: a tile with bounds ends the loop,
                    // and if the provider is stopped the next pass breaks.
                    if ((rasterTile != null && rasterTile.hasBounds()) || isStopped()) {
                        continue;
                    }
                    awaitIdle(tag);
                }
            } finally {
                lock.unlock();
            }
            // Checked again so that a PAUSE handled while the tile was being located holds the
            // task before rendering.
            awaitUnsuspended(tag);
        }

        private void setTileY(int tileY) {
            this.tileY = tileY;
        }

        /**
         * Loops until a result is kept, and returns blankTile only when stopped is seen at the top
         * of a pass.
         */
        private Tile render() throws InterruptedException {
            while (!isStopped()) {
                awaitUnsuspended(tag);

                Tile tile = blankTile;
                // Passing this lets renderTile poll isCancelled, which reports the recycled flag
                // that clearPending sets; renderTile runs without lock.
                Bitmap bitmap = renderTile(rasterTile, grid, this);
                awaitUnsuspended(tag);

                if (bitmap != null) {
                    // The tile's dimensions come from the raster tile, so size 256 gives a 256×256
                    // Tile; the bitmap is recycled once encoded.
                    int size = rasterTile.getTileSize();
                    tile = new Tile(size, size, BitmapUtils.toByteArray(bitmap));
                    bitmap.recycle();
                }
                awaitUnsuspended(tag);

                try {
                    lock.lock();

                    // A task flagged by clearPending during rendering drops this result and
                    // renders again. Consuming the flag keeps the retry from reading as cancelled.
                    if (consumeRecycled()) {

                        continue;
                    }

                    // A null bitmap from renderTile still marks these coordinates cached, and
                    // blankTile is returned for them.
                    if (tile != null) {
                        tileCache.markCached(tileX, tileY, zoom);
                        notifyIfCached();
                    }

                    // render again when the current layer has a tile of another size here
                    boolean reload = false;
                    // If the latest request's grid gives this coordinate a different tile size,
                    // for example 512 where this render used 256, the task rebuilds its grid from
                    // the latest request and renders again.
                    if (currentGrid != null && !currentGrid.isReleased()) {
                        final RasterTile latest = currentGrid.getTile(tileX, tileY, zoom);
                        if (latest != null && latest.getTileSize() != rasterTile.getTileSize()) {
                            grid.release();
                            grid = TiledOverlayMercator.overlayPool.acquire();
                            grid.setPixelBounds(viewWidth, request.getVisibleRegion(), request.getZoom());
                            rasterTile = grid.getTile(tileX, tileY, zoom);
                            reload = true;
                        }
                    }
                    if (reload) {
                        continue;
                    }
                } finally {
                    lock.unlock();
                }

                return tile;
            }
            return blankTile;
        }

        private void setZoom(int zoom) {
            this.zoom = zoom;
        }

        /**
         * Called under lock from getTile. Releasing to the pool runs reset through
         * TaskPoolCallback.resetInstance.
         */
        private void finish() {
            if (taskPool != null && !taskPool.isDisposed()) {
                taskPool.release(this);
            }
        }

        /**
         * Set under lock by clearPending, read by isCancelled and cleared by consumeRecycled.
         */
        private synchronized void markRecycled() {
            recycled = true;
        }

        private synchronized boolean consumeRecycled() {
            boolean isRecycled = recycled;
            recycled = false;
            return isRecycled;
        }

        /**
         * Runs when finish releases the task to the pool: it returns the grid to the grid pool and
         * restores the -1 coordinates.
         */
        private synchronized void reset() {
            tag = null;
            recycled = false;
            tileX = -1;
            tileY = -1;
            zoom = -1;
            if (grid != null) {
                grid.release();
                grid = null;
            }
            rasterTile = null;
        }

        @Override
        public synchronized boolean isCancelled() {
            return recycled;
        }
    }
}
