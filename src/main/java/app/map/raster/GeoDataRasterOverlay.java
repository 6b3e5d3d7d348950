/*
 * Draws geographic data items such as storm cells, alerts, fronts and buoys into raster map tiles,
 * and resolves map clicks against what was drawn. Listener callbacks store each incoming
 * collection by data type and identifier under dataLock, then queue a render message. Handling
 * that message clears the tile layer, so TileRenderer repaints tiles from the stored items in a
 * fixed type order. Each painted item is recorded in renderedItems under itemsLock, and accepts
 * hit-tests only those records. Lifecycle, visibility, z-index and touch calls are passed on to
 * the wrapped tile layer.
 */
package app.map.raster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.belronor.android.framework.map.overlay.geodata.GeoDataType;
import com.belronor.android.framework.map.overlay.geodata.GeoOverlayListener;
import com.belronor.android.framework.map.overlay.geodata.GeoOverlayRegistry;
import com.belronor.android.framework.map.overlay.geodata.model.Buoy;
import com.belronor.android.framework.map.overlay.geodata.model.CoastalPolygon;
import com.belronor.android.framework.map.overlay.geodata.model.EWSDStormCell;
import com.belronor.android.framework.map.overlay.geodata.model.Earthquake;
import com.belronor.android.framework.map.overlay.geodata.model.GeoDataCollection;
import com.belronor.android.framework.map.overlay.geodata.model.GeoOverlayItem;
import com.belronor.android.framework.map.overlay.geodata.model.GeoOverlayItemsCollection;
import com.belronor.android.framework.map.overlay.geodata.model.Hurricane;
import com.belronor.android.framework.map.overlay.geodata.model.Lightning;
import com.belronor.android.framework.map.overlay.geodata.model.StormCell;
import com.belronor.android.framework.map.overlay.geodata.model.Tide;
import com.belronor.android.framework.map.overlay.geodata.model.TrafficIncident;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterTile;

import config.ComponentHost;
import logging.Logger;

import layers.EventBus;
import layers.RasterLayerListener;
import layers.RasterLayerSettings;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class GeoDataRasterOverlay extends AbstractOverlay implements GeoOverlayListener, VisibleBoundsFilter,
                                                             RasterLayerListener {

    /**
     * Identifies the queued redraw message; requestRedraw and onDeactivate both remove pending
     * messages by this value.
     */
    private final static int MSG_RENDER = 0x01;

    /**
     * Model classes drawn for each data type, in the order drawItems paints them. Every type in
     * renderTypes has an entry here, and drawItems needs one. For weather fronts, front lines are
     * drawn before pressure centers, so the centers land on top.
     */
    private final Map<GeoDataType, Class<?>[]> itemClasses;
    /**
     * Paint order for a tile: earlier types are drawn first and end up beneath later ones, so
     * weather fronts lie at the bottom and tides on top. Types not listed here are never drawn.
     */
    private final GeoDataType[] renderTypes;
    /**
     * Guards collectionsByType and itemsByType; listener updates write under it and tile rendering
     * reads under it.
     */
    private final ReadWriteLock dataLock;
    /**
     * Last collection received per type and overlay identifier, used only to skip updates equal to
     * what is already stored.
     */
    private final Map<GeoDataType, Map<String, GeoDataCollection>> collectionsByType;
    /**
     * Items taken from each stored collection; a cleared overlay keeps its identifier mapped to
     * null, which rendering skips.
     */
    private final Map<GeoDataType, Map<String, GeoOverlayItemsCollection>> itemsByType;
    /**
     * Guards renderedItems, which tile rendering writes and click handling reads. When both locks
     * are held, dataLock is taken first.
     */
    private final ReadWriteLock itemsLock;
    /**
     * Items painted into any tile since the last clear. As a set, it records an item spanning
     * several tiles once; being linked, click handling walks it in paint order.
     */
    private final Set<GeoOverlayItem> renderedItems;

    private final OverlayLayer renderer;
    private final Handler handler;

    private final GeoOverlayRegistry overlayRegistry;
    private final ComponentHost host;

    /**
     * Starts at -1 so the first camera position always triggers a redraw, since no map zoom is
     * negative.
     */
    private float lastZoom;

    GeoDataRasterOverlay(final Context context,
            final ComponentHost host,
            final GeoOverlayRegistry overlayRegistry) {
        super(context);

        itemClasses = new EnumMap<>(GeoDataType.class);

        itemClasses.put(GeoDataType.STORM_CELL, new Class[] { StormCell.class });
        itemClasses.put(GeoDataType.EWSD_STORM_CELL, new Class[] { EWSDStormCell.class });
        itemClasses.put(GeoDataType.EARTHQUAKE, new Class[] { Earthquake.class });
        itemClasses.put(GeoDataType.HURRICANE, new Class[] { Hurricane.class });
        itemClasses.put(GeoDataType.WEATHER_ALERT,
                new Class[] { com.belronor.android.framework.map.overlay.geodata.model.WatchWarningPolygon.class });
        itemClasses.put(GeoDataType.TRAFFIC_INCIDENT, new Class[] { TrafficIncident.class });
        itemClasses.put(GeoDataType.BUOY, new Class[] { Buoy.class });
        itemClasses.put(GeoDataType.COASTAL, new Class[] { CoastalPolygon.class });
        itemClasses.put(GeoDataType.TIDE, new Class[] { Tide.class });
        itemClasses.put(GeoDataType.LIGHTNING, new Class[] { Lightning.class });
        itemClasses.put(GeoDataType.TROPICAL_MODEL_TRACK,
                new Class[] { com.belronor.android.framework.map.overlay.geodata.model.TropicalModelTrack.class });
        itemClasses.put(GeoDataType.WEATHER_FRONT,
                new Class[] { com.belronor.android.framework.map.overlay.geodata.model.WeatherFront.class,
                        com.belronor.android.framework.map.overlay.geodata.model.PressureCenter.class });

        renderTypes = new GeoDataType[] { GeoDataType.WEATHER_FRONT,
                GeoDataType.TROPICAL_MODEL_TRACK, GeoDataType.LIGHTNING,
                GeoDataType.COASTAL, GeoDataType.WEATHER_ALERT, GeoDataType.EARTHQUAKE,
                GeoDataType.STORM_CELL, GeoDataType.EWSD_STORM_CELL, GeoDataType.HURRICANE,
                GeoDataType.TRAFFIC_INCIDENT, GeoDataType.BUOY, GeoDataType.TIDE, };

        dataLock = new ReentrantReadWriteLock();
        collectionsByType = new EnumMap<>(GeoDataType.class);
        itemsByType = new EnumMap<>(GeoDataType.class);
        itemsLock = new ReentrantReadWriteLock();
        renderedItems = new LinkedHashSet<>();
        // A Handler built with only a callback runs on the looper of the constructing thread, so
        // redraws happen there rather than on listener or tile threads.
        handler = new Handler(new MessageCallback());

        lastZoom = -1;

        this.host = host;

        this.overlayRegistry = overlayRegistry;

        // The tile layer that shows the painted bitmaps; its TileRenderer reads this overlay's
        // item maps and locks.
        renderer = new TileOverlayLayer(this.context, new TileRenderer(
                this.tag));
    }

    /**
     * Caps the zoom used to pick items from zoom-dependent collections: tile zoom 18 selects
     * level-15 items, while zoom 10 stays 10.
     */
    private static int clampZoomLevel(int zoomLevel) {
        return Math.min(zoomLevel, 15);
    }

    /**
     * Removing a pending message first collapses a burst of updates into one clear: five updates
     * arriving before the handler runs produce a single redraw.
     */
    private void requestRedraw() {
        handler.removeMessages(MSG_RENDER);
        handler.sendEmptyMessage(MSG_RENDER);
    }

    @Override
    public void onStart() {
        super.onStart();

        renderer.onStart();
    }

    @Override
    public void setZIndex(float zIndex) {
        super.setZIndex(zIndex);

        renderer.setZIndex(zIndex);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The tile layer gets onCreate before the base overlay does, the reverse of the other
        // lifecycle calls.
        renderer.onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onGeoOverlayRemoved(GeoDataType dataType,
            String overlayIdentifier) {
        // Removal is handled like clearing: the identifier stays in both maps with a null value.
        onGeoOverlayCleared(dataType, overlayIdentifier);
    }

    @Override
    public void onGeoOverlayUpdated(GeoDataType dataType,
            String overlayIdentifier,
            GeoDataCollection collection) {
        Logger.debug(tag,"onGeoOverlayUpdated :: dataType = " + dataType
                        + "; overlayIdentifier = " + overlayIdentifier + "; collection = "
                        + collection);

        // The collection and its items are swapped under one write lock, so a tile being rendered
        // never reads the items map mid-update.
        try {
            dataLock.writeLock().lock();

            Map<String, GeoDataCollection> collectionsByIdentifier =
                    collectionsByType.get(dataType);

            if (collectionsByIdentifier == null) {
                collectionsByIdentifier = new HashMap<>();
                collectionsByType.put(dataType, collectionsByIdentifier);
            }

            final GeoDataCollection oldCollection = collectionsByIdentifier
                    .get(overlayIdentifier);

            // An equal collection, by the collection's own equals, leaves everything unchanged and
            // queues no redraw. A null update with nothing stored still proceeds and stores null.
            if (oldCollection != null && oldCollection.equals(collection)) {
                Logger.info(tag,"onGeoOverlayUpdated :: overlayIdentifier = " + overlayIdentifier
                    + "; ignoring updated as new data is the same as old");
                return;
            }

            collectionsByIdentifier.put(overlayIdentifier, collection);

            Map<String, GeoOverlayItemsCollection> itemsByIdentifier =
                    itemsByType.get(dataType);

            if (itemsByIdentifier == null) {
                itemsByIdentifier = new HashMap<>();
                itemsByType.put(dataType, itemsByIdentifier);
            }

            // A null collection, meaning a cleared overlay, stores null items, which renderTile
            // skips.
            final GeoOverlayItemsCollection newItems =
                    (collection != null) ? collection.getOverlayItems() : null;

            itemsByIdentifier.put(overlayIdentifier, newItems);
        } finally {
            dataLock.writeLock().unlock();
        }

        // Queued after the lock is released; the redraw clears the tiles so they repaint from the
        // new items.
        requestRedraw();
    }

    @Override
    public void setListener(MapCameraPosition cameraPosition) {
        super.setListener(cameraPosition);

        // Only zoom changes trigger a redraw; a pan keeps the existing tiles.
        final float zoom = cameraPosition.getZoom();

        if (zoom != lastZoom) {
            requestRedraw();
            lastZoom = zoom;
        }
    }

    @Override
    public void attach(final MapOverlayHost manager) {
        super.attach(manager);

        renderer.attach(manager);
    }

    @Override
    public void onRasterLayerSettingsChanged(
            final RasterLayerSettings rasterLayerSettings) {
        Logger.debug(tag,
                "onRasterLayerSettingsChanged :: rasterLayerSettings = "
                        + rasterLayerSettings);
        // Static mode shows the tiles again at the overlay's own visibility. Looping mode hides
        // them and drops both the painted tiles and the hit-test records.
        switch (rasterLayerSettings.getDisplayMode()) {
        case STATIC:
            renderer.setVisible(isVisible());
            break;
        case LOOPING:
            renderer.setVisible(false);
            clear();
            break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        renderer.setEnabled(enabled);
    }

    /**
     * Finds the clickable painted items under the point, narrows them to one kind, hands them to
     * the manager, and reports whether any matched.
     */
    @Override
    public boolean accepts(final LatLng point, final LatLngBounds bounds) {
        Logger.debug(tag,"onMapClick :: point = " + point + "; region = " + bounds);

        try {
            itemsLock.readLock().lock();

            // There is nothing to hit-test until a tile has been painted, the view has a width and
            // a valid camera exists; otherwise the click is not consumed.
            if (!renderedItems.isEmpty() && width > 0
                    && cameraPosition != null && cameraPosition.isValid()) {

                // A pooled projection sized to the current view, returned to the pool after the
                // search.
                final MapProjection projection = MercatorProjection.instancePool.acquire();
                projection.setPixelBounds(width,
                        cameraPosition.getVisibleRegion());

                final List<GeoOverlayItem> items = new LinkedList<>();

                // The starting threshold is the square of half the click bounds' latitude span: a
                // span of 0.02 gives 0.01 squared, which is 0.0001.
                final double tolerance = Math.pow((bounds.northeast.latitude - bounds.southwest.latitude)/ 2,2);
                double lastDistance = tolerance;

                for (final GeoOverlayItem item : renderedItems) {
                    if (!item.isClickable()) {
                        continue;
                    }

                    if (item.supportsDistance()) {

                        final double distance = item.getShape().distanceTo(point);

                        // Closer items go to the front and narrow the threshold for the next ones.
                        if (distance < lastDistance
                                && distance != Double.POSITIVE_INFINITY) {
                            items.add(0, item);
                            lastDistance = distance;
                            continue;
                        }
                    }

                    // Items without a distance, or not closer than the current threshold, fall
                    // back to their own hit test and join the end of the list. With distances
                    // 0.00005 and then 0.00003, both go to the front and the threshold ends at
                    // 0.00003; a third item at 0.00004 is hit-tested instead.
                    if (item.hitTest(point, bounds, projection,
                            cameraPosition.getTilesZoom(), context)) {
                        items.add(item);
                    }
                }

                if (!items.isEmpty()) {

                    // The front item decides the result: it is the closest distance match if there
                    // is one, otherwise the first hit in paint order.
                    final GeoOverlayItem firstItem = items.get(0);
                    // A grouped item is replaced by the single member of its group that lies at
                    // the point.
                    if (firstItem.isGroup()) {
                        items.clear();
                        items.add(firstItem.getGroup().getItemAt(point));

                    } else {

                        final Iterator<GeoOverlayItem> itemsIterator = items
                                .iterator();

                        while (itemsIterator.hasNext()) {
                            GeoOverlayItem item = itemsIterator.next();

                            // Otherwise only items of the front item's class or its subclasses
                            // remain, so one click never mixes kinds.
                            if (!firstItem.getClass().isInstance(item)) {
                                itemsIterator.remove();
                            }
                        }
                    }

                    manager.updateItems(items, point);

                }

                projection.release();

                // A true result consumes the click; the finally block still releases the read
                // lock.
                return !items.isEmpty();
            }
        } finally {
            itemsLock.readLock().unlock();
        }

        return false;
    }

    @Override
    public void onStop() {
        super.onStop();

        renderer.onStop();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        renderer.onSaveInstanceState(savedInstanceState);
        renderer.setZIndex(getZIndex());
        renderer.setVisible(isVisible());
    }

    @Override
    public void onGeoOverlayCleared(GeoDataType dataType,
            String overlayIdentifier) {
        onGeoOverlayUpdated(dataType, overlayIdentifier, null);
    }

    @Override
    public void setTouchable(boolean touchable) {
        super.setTouchable(touchable);

        renderer.setTouchable(touchable);
    }

    @Override
    public void onResume() {
        super.onResume();

        renderer.onResume();

    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        renderer.setVisible(visible);
    }

    @Override
    public void onPause() {
        super.onPause();

        renderer.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        renderer.onDestroy();
    }

    @Override
    public void reload() {
        super.reload();

        renderer.reload();
    }

    @Override
    public void refresh() {
        super.refresh();

        renderer.refresh();
    }

    @Override
    public void clear() {
        // Drops both the painted tiles and the click records, so accepts matches nothing until
        // tiles are painted again.
        super.clear();

        renderer.clear();

        try {
            itemsLock.writeLock().lock();
            renderedItems.clear();
        } finally {
            itemsLock.writeLock().unlock();
        }
    }

    @Override
    protected void onActivate() {
        super.onActivate();

        overlayRegistry.addListener(this);

        host.getComponent(EventBus.class).addListener(this);

        manager.addBoundsFilter(this);
    }

    /**
     * Undoes the registrations of onActivate in reverse order and drops a redraw still queued.
     */
    @Override
    protected void onDeactivate() {
        super.onDeactivate();

        manager.removeBoundsFilter(this);

        host.getComponent(EventBus.class).removeListener(this);

        overlayRegistry.removeListener(this);

        handler.removeMessages(MSG_RENDER);
    }

    /**
     * Paints one raster tile from the stored items when the tile layer requests it, reading
     * itemsByType under dataLock and recording each painted item for click handling.
     */
    private class TileRenderer extends AbstractTileProvider {
        TileRenderer(String tag) {
            super(tag);
        }

        /**
         * Draws the items of one list that belong to the type's model classes and overlap the
         * tile. A null list or a cancelled tile draws nothing more.
         */
        private void drawItems(RasterTile tile,
                final MapProjection projection, final Cancellable cancellable,
                final Canvas canvas, final List<GeoOverlayItem> items,
                final GeoDataType dataType, final double scale) {

            if (cancellable.isCancelled() || items == null) {
                return;
            }

            final LatLngBounds bounds = tile.getBounds();
            final Class<?>[] itemClassesArray = itemClasses.get(dataType);

            // Each model class gets its own pass, so for a type with two classes every item of the
            // first class is painted before any item of the second.
            for (final Class<?> itemClass : itemClassesArray) {
                if (cancellable.isCancelled()) {
                    return;
                }

                for (final GeoOverlayItem item : items) {
                    if (cancellable.isCancelled()) {
                        return;
                    }

                    // An item is drawn when its data is of this pass's class and it overlaps the
                    // tile bounds at the tile's zoom.
                    final boolean isAcceptable = itemClass.isInstance(item.getGeoData())
                            && item.intersects(bounds, projection,
                                    tile.getZoom(), GeoDataRasterOverlay.this.context);

                    if (isAcceptable) {
                        item.draw(tile.getZoom(), projection, cancellable,
                                canvas, scale, host, GeoDataRasterOverlay.this.context);

                        try {
                            // This write lock is taken while the caller holds dataLock's read
                            // lock, which fixes the lock order as dataLock first, then itemsLock.
                            itemsLock.writeLock().lock();
                            renderedItems.add(item);
                        } finally {
                            itemsLock.writeLock().unlock();
                        }
                    }
                }
            }
        }

        @Override
        protected Bitmap renderTile(
            final RasterTile tile,
            final MapProjection projection,
            final Cancellable cancellable) {

            Bitmap tileBitmap = null;
            if (!cancellable.isCancelled()) {
                // Tiles are always painted at 380 pixels per side, with item coordinates scaled to
                // match: a 256-pixel tile gives a scale of 380/256, about 1.48.
                final double scale = 380.0 / tile.getTileSize();

                tileBitmap = Bitmap.createBitmap(380,
                        380, Bitmap.Config.ARGB_8888);
                tileBitmap.eraseColor(Color.TRANSPARENT);

                final Canvas canvas = new Canvas(tileBitmap);

                // Shifting the canvas by the scaled top-left corner lets items draw in scaled
                // world pixels and still land inside the tile.
                PointF bitmapOffset = tile.getTopLeft();
                canvas.translate((float) (-bitmapOffset.x * scale),
                        (float) (-bitmapOffset.y * scale));

                final int tileZoom = tile.getZoom();
                // The tile zoom decides whether a type is shown; the capped zoom picks the items
                // of zoom-dependent collections.
                final int itemsZoom = clampZoomLevel(tileZoom);

                if (!cancellable.isCancelled()) {
                    for (final GeoDataType type : renderTypes) {
                        if (cancellable.isCancelled()) {
                            break;
                        }

                        if (type.isVisibleAtZoom(tileZoom)) {
                            // The read lock is held per type, so a listener update can slip in
                            // between types. A continue for a type without items still runs the
                            // finally that unlocks.
                            try {
                                dataLock.readLock().lock();
                                final Map<String, GeoOverlayItemsCollection> items = itemsByType
                                        .get(type);

                                if (items == null) {
                                    continue;
                                }

                                for (String overlayIdentifier : items.keySet()) {

                                    if (!cancellable.isCancelled()) {
                                        GeoOverlayItemsCollection collection = items
                                                .get(overlayIdentifier);
                                        if (collection == null) {
                                            continue;
                                        }

                                        // Zoom-dependent collections supply a separate item list
                                        // for each capped zoom level; other collections use one
                                        // list at every zoom.
                                        List<GeoOverlayItem> itemsList = collection.isZoomDependent() ? collection
                                                .getZoomLevels().getItems(itemsZoom) : collection
                                                .getItems();

                                        drawItems(tile, projection, cancellable, canvas,
                                                itemsList, type, scale);
                                    } else {
                                        break;
                                    }
                                }

                            } finally {
                                dataLock.readLock().unlock();
                            }
                        }
                    }
                }
            }
            // A tile cancelled at any point is discarded and null is returned, even if painting
            // had finished.
            if (tileBitmap != null && cancellable.isCancelled()) {
                tileBitmap.recycle();
                tileBitmap = null;
            }
            return tileBitmap;
        }
    }

    /**
     * Handles queued messages on the handler's thread; a redraw is carried out by clearing the
     * painted tiles and the click records.
     */
    private class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(final Message msg) {
            boolean result;
            switch (msg.what) {
            case MSG_RENDER:
                Logger.debug(tag,"handleMessage :: clearing GEO data image");
                clear();
                result = true;
                break;

            default:
                Logger.debug(tag,"handleMessage :: unknown message [" + msg.what + "]");
                // Returning false lets the Handler's own handleMessage run for messages not
                // handled here.
                result = false;
                break;
            }

            return result;
        }
    }
}
