/*
 * Keeps the map's raster layer choices: it parses the layer configuration, builds the selectable
 * radar and basemap layer sets, stores the user's picks in SharedPreferences and tells listeners
 * when the resulting settings change. LayerConfigParser registers android.sax callbacks that fill
 * intermediate state while a document is read. applyParsedConfig then turns that state into
 * rasterLayerSets and basemapLayerSet with geodata attached, and initRasterLayers moves the
 * available layers into allLayers and basemapLayers and picks defaults. After that,
 * getSelectedLayer and getBasemapLayer read stored ids, and getCurrentMapLayer merges the two into
 * a cached composite. Each setter writes its preference before notifyListeners pushes a freshly
 * built RasterLayerSettings to every registered listener.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.sax.Element;
import android.sax.ElementListener;
import android.sax.EndTextElementListener;
import android.sax.StartElementListener;
import android.sax.TextElementListener;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.google.android.gms.maps.model.LatLng;
import com.belronor.android.framework.map.overlay.dataprovider.DataProviderType;
import com.belronor.android.framework.map.settings.geodata.GeodataComponent;
import com.belronor.android.framework.map.settings.geodata.GeodataSet;
import com.belronor.android.framework.map.settings.geodata.GeodataSetMap;

import config.ComponentHost;
import logging.Logger;
import config.PollingConfig;
import config.PollingUnit;
import config.Transparency;
import feature.FeatureRegistry;
import layers.CompositeRasterLayer;
import layers.DefaultSettingsBuilder;
import layers.DisplayMode;
import measure.Measurement.DistanceUnit;
import layers.LayerDescriptor;
import layers.LayerInfo;
import layers.LayerTransparency;
import layers.LoopingRestrictions;
import layers.Radius;
import layers.RasterLayer;
import layers.RasterLayerImpl;
import layers.RasterLayerListener;
import layers.RasterLayerMap;
import layers.RasterLayerProvider;
import layers.RasterLayerSettings;
import layers.SettingsBuilder;
import layers.Speed;
import layers.SpeedUnit;
import layers.SweepingRadarGrid;
import layers.TimeDisplayMode;
import resources.R;
import utils.DateParser;
import utils.Holder;
import utils.LogoResolver;
import utils.NetworkType;
import utils.NetworkUtils;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;

/**
 * Layer state lives in two places: the parsed layer collections held in fields, and the ids and
 * modes stored under the preference keys below. Most getters re-read preferences on each call
 * rather than caching a selection.
 */
class MapLayerController extends MapControllerBase implements RasterLayerProvider {

    /**
     * Source of the LayerDescriptor table that the parser and the local radar settings look layers
     * up in by LayerID text.
     */
    private final DataProvider dataProvider;

    /**
     * Geodata sets activated by default
     */
    private Set<GeodataSet> defaultGeodataSets;
    /**
     * Set by selectDefaultLayers to the last configured default id that names a layer;
     * validateLayerSelection applies it only when no layer id has been stored yet.
     */
    private RasterLayer defaultLayer;

    /**
     * Caches the layer shown for each (selected id, basemap id) pair, so a composite is created
     * and prepared once per pair rather than on every getCurrentMapLayer call.
     */
    private final LayerPairMap layerPairCache = new LayerPairMap();
    /**
     * Shared builder. updateLayerState refreshes its inputs and build() reads them, both under the
     * listeners lock in notifyListeners and addListener, so those two steps are not interleaved
     * between such callers.
     */
    private final SettingsBuilder layerStateResolver = new DefaultSettingsBuilder();

    /**
     * Insertion-ordered, so listeners are notified in registration order; every access here
     * synchronizes on this set.
     */
    private final Set<RasterLayerListener> listeners = new LinkedHashSet<RasterLayerListener>();
    /**
     * Available radar layers after initRasterLayers; getSelectedLayer resolves stored ids against
     * this map.
     */
    private final RasterLayerMap allLayers = new RasterLayerMap();
    /**
     * Available basemap layers after initRasterLayers; getBasemapLayer resolves the stored basemap
     * id against this map.
     */
    private final RasterLayerMap basemapLayers = new RasterLayerMap();

    private final Set<RasterLayer> unavailableRasterLayers = new LinkedHashSet<RasterLayer>();
    private final Set<RasterLayer> unavailableBasemapLayers = new LinkedHashSet<RasterLayer>();

    /**
     * Default active ids per radar type value, filled by parseDefaultActiveLayers;
     * selectDefaultLayers falls back to the entry for 1 when a type has none.
     */
    private final SparseArray<Set<String>> defaultActiveLayerIds = new SparseArray<Set<String>>();

    /**
     * Every parsed layer definition, single and multi, keyed by LayerID in document order; set to
     * null when a LayerDefinitions element starts and reassigned when it ends.
     */
    private Map<String/*Layer ID*/, RasterLayer> layersById;
    /**
     * Data provider layer ids gathered from each available layer for every TimeDisplayMode; the
     * EnumMap keeps the provider types in enum order.
     */
    private final Map<DataProviderType, Set<String>/*Layer IDs*/> configuredDataProviderLayers
            = new EnumMap<DataProviderType, Set<String>>(DataProviderType.class);

    /**
     * Basemap layers built by applyBasemapLayers; replaced with a new set each time a parsed
     * BasemapLayers element is applied.
     */
    private Set<RasterLayer> basemapLayerSet;
    /**
     * Radar layer sets per radar type value, each starting with the NONE entry; built by
     * applyRasterLayers and read by initRasterLayers.
     */
    private SparseArray<Set<RasterLayer>> rasterLayerSets;

    /**
     * The five preference keys are read from string resources once in the constructor and shared
     * by every getter and setter below.
     */
    private final String layerTypeKey;
    private final String basemapLayerTypeKey;
    private final String timeDisplayModeKey;
    private final String dataDisplayModeKey;
    private final String sweepingRadarGridKey;

    MapLayerController(Context context, ComponentHost host, DataProvider dataProvider,
            SharedPreferences preferences) {
        super(context, host, preferences);

        this.dataProvider = dataProvider;
        this.layerTypeKey = context.getString(R.string.layer_type);
        this.basemapLayerTypeKey = context.getString(R.string.basemap_layer_type);
        this.timeDisplayModeKey = context.getString(R.string.layer_time_display_mode);
        this.dataDisplayModeKey = context.getString(R.string.layer_data_display_mode);
        this.sweepingRadarGridKey = context.getString(R.string.sweeping_radar_grid);
    }

    /**
     * Builds the cache key from both ids in a fixed order, a missing side contributing an empty
     * id. With selected A and no basemap the key is (A, ""), which stays distinct from ("", A) for
     * basemap A shown alone.
     */
    private Pair<String, String> buildLayerPairKey(RasterLayer layer, RasterLayer basemapLayer) {
        String layerKey = (layer == null ? "" : layer.getLayerInfo().getId());
        String basemapLayerKey = (basemapLayer != null ? basemapLayer.getLayerInfo().getId() : "");
        return Pair.create(layerKey, basemapLayerKey);
    }

    /**
     * Disables the old layer's geodata sets before storing the new id and enables the new layer's
     * sets after it, so a set shared by both layers ends up enabled. A null old layer skips the
     * disabling step; a null new layer writes null under the key.
     */
    private void switchLayerPreference(RasterLayer oldLayer, RasterLayer newLayer, String type) {
        if (oldLayer != null && oldLayer.hasGeodataSets()) {
            for (GeodataSet geodataSet : oldLayer.getGeodataSets())
                host.getComponent(GeodataComponent.class).setEnabled(geodataSet, false, null);
        }

        String id = (newLayer == null ? null : newLayer.getLayerInfo().getId());
        preferences.edit().putString(type, id).apply();

        if (newLayer != null && newLayer.hasGeodataSets()) {
            for (GeodataSet geodataSet : newLayer.getGeodataSets())
                host.getComponent(GeodataComponent.class).setEnabled(geodataSet, true, null);
        }
    }

    /**
     * Picks the default ids for radarTypeValue, falling back to those for 1. An id found among the
     * geodata sets becomes a default geodata set, else an id found among the layers becomes
     * defaultLayer, so geodata wins when an id is in both. Example: ids [radar, roads, temp] with
     * roads a geodata set give defaultGeodataSets {roads} and defaultLayer temp, because a later
     * layer id overwrites an earlier one.
     */
    private void selectDefaultLayers(Map<String, RasterLayer> layersIds,
            GeodataSetMap geodataSets, int radarTypeValue) {
        Set<String> activeIds = defaultActiveLayerIds.get(radarTypeValue,
                defaultActiveLayerIds.get(1));

        // With no configured ids both defaults keep whatever values they already had.
        if (activeIds == null || activeIds.isEmpty())
            return;

        // Recreated on every call that gets this far, whereas defaultLayer is only overwritten
        // when a layer id matches.
        defaultGeodataSets = new HashSet<GeodataSet>();

        for (String id : activeIds) {
            if (geodataSets.containsKey(id))
                defaultGeodataSets.add(geodataSets.get(id));
            else if (layersIds.containsKey(id))
                defaultLayer = layersIds.get(id);
        }
    }

    /**
     * A layer counts as available only if it has an id and each of its geodata sets is reported
     * available.
     */
    private boolean isLayerAvailable(RasterLayer rasterLayer) {
        return rasterLayer.getLayerInfo().getId() != null && hasAvailableGeodata(rasterLayer);
    }

    /**
     * Returns true for a layer without geodata sets, and false at the first set the
     * GeodataComponent reports unavailable, without checking the rest.
     */
    private boolean hasAvailableGeodata(RasterLayer rasterLayer) {
        if (!rasterLayer.hasGeodataSets()) {
            return true;
        }

        Set<GeodataSet> geodataSets = rasterLayer.getGeodataSets();

        for (GeodataSet geodataSet : geodataSets) {
            boolean geodataAvailable = host
                    .getComponent(GeodataComponent.class)
                    .isAvailable(geodataSet);

            if (!geodataAvailable) {
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps one transparency type across layers through a single preference key. The first call
     * stores the given layer's type id; on later calls, if the given layer's type differs from the
     * stored one, the stored id is written onto every layer in allLayers. Example: stored 2 and
     * the layer reports 3, so each layer in allLayers gets type 2 and the preference stays 2.
     */
    private void storeLayerTransparency(RasterLayer rasterLayer) {
        if (rasterLayer == null) {
            return;
        }

        String prefId = "[layer_transparency]layer_id_";
        // -1 marks that no type has been stored yet.
        int transparencyId = preferences.getInt(prefId, -1);
        int transparencyTypeId = rasterLayer.getTransparency().getTypeId();
        if (-1 == transparencyId) {
            preferences.edit().putInt(prefId, transparencyTypeId).apply();
        } else if (transparencyTypeId != transparencyId) {
            for (RasterLayer layer : getAllLayers().values()) {
                if (layer != null && layer.getTransparency() != null) {
                    layer.getTransparency().setTypeId(transparencyId);
                }
            }
        }
    }

    /**
     * Runs with the listeners lock held, so the settings are rebuilt and delivered as one step; a
     * single settings object is built and handed to every listener.
     */
    private void notifyListeners() {
        synchronized (listeners) {
            updateLayerState();

            RasterLayerSettings settings = layerStateResolver.build();

            for (RasterLayerListener listener : listeners) {
                listener.onRasterLayerSettingsChanged(settings);
            }
        }
    }

    /**
     * Feeds the builder the current combined layer and both display modes. The sweeping grid is
     * passed only for a layer that supports it, and null otherwise, including when no layer is
     * shown.
     */
    private void updateLayerState() {
        RasterLayer selectedLayer = getCurrentMapLayer();
        layerStateResolver.setLayer(selectedLayer).setDataDisplayMode(getDataDisplayMode())
                .setTimeDisplayMode(getTimeDisplayMode());
        layerStateResolver
                .setSweepingRadarGrid(selectedLayer != null && selectedLayer.isSweepingRadarGridSupported()
                        ? getSweepingRadarGrid() : null);
    }

    /**
     * Returns the set gathered by initRasterLayers for this type, or null for a type that no
     * available layer contributed to.
     */
    @Override
    public Set<String> getDataProviderLayers(DataProviderType type) {
        return configuredDataProviderLayers.get(type);
    }

    /**
     * Normalises the stored layer id and handles first use. A stored id is passed through
     * LayerNames.getDisplayName and rewritten if the result differs. When no id is stored at all,
     * NONE is written first and the configured defaults are then applied, so a run without a
     * defaultLayer leaves NONE as the selection.
     */
    @Override
    public void validateLayerSelection() {
        String layerId = preferences.getString(layerTypeKey, null);

        if (!TextUtils.isEmpty(layerId)) {
            String newLayerId = LayerNames.getDisplayName(layerId);

            if (!layerId.equals(newLayerId)) {
                preferences.edit().putString(layerTypeKey, newLayerId).apply();
            }
        }

        boolean setDefaultLayer = false;

        // Tested against the value read before the rewrite above; only an absent key reaches this
        // branch.
        if (layerId == null) {
            layerId = "NONE";
            preferences.edit().putString(layerTypeKey, layerId).apply();
            setDefaultLayer = true;
        }

        if (setDefaultLayer) {
            if (defaultLayer != null) {
                // setCurrentMapLayer replaces the NONE just written with the default layer's id
                // and enables that layer's geodata.
                setCurrentMapLayer(defaultLayer);
            }

            // Default geodata sets are enabled here whether or not a default layer exists.
            if (defaultGeodataSets != null && !defaultGeodataSets.isEmpty()) {
                GeodataComponent geodataComponent = host.getComponent(GeodataComponent.class);

                for (GeodataSet geodataSet : defaultGeodataSets) {
                    geodataComponent.setEnabled(geodataSet, true, null);
                }
            }
        }
    }

    /**
     * Requires applyParsedConfig to have run. Radar layers that fail isLayerAvailable are kept in
     * unavailableRasterLayers and basemap layers in unavailableBasemapLayers; neither is added to
     * the live maps. Data provider layer ids are collected for every TimeDisplayMode.
     */
    void initRasterLayers(int radarType) {
        // Radar layers come only from the set stored for radarType; sets parsed for other types
        // are not touched.
        if (rasterLayerSets != null && rasterLayerSets.size() != 0) {
            Set<RasterLayer> layers = rasterLayerSets.get(radarType);
            if (layers != null) {
                for (RasterLayer layer : layers) {
                    if (!isLayerAvailable(layer)) {
                        unavailableRasterLayers.add(layer);
                        continue;
                    }

                    allLayers.addLayer(layer);
                    // Ids are collected for every mode, not only the current one, so
                    // getDataProviderLayers also covers a mode selected later.
                    for (TimeDisplayMode mode : TimeDisplayMode.values()) {
                        layer.getLayerInfo().collectDataProviderLayerIds(configuredDataProviderLayers, mode);
                    }
                }
            }
        }

        if (basemapLayerSet != null) {
            for (RasterLayer layer : basemapLayerSet) {
                if (!isLayerAvailable(layer)) {
                    unavailableBasemapLayers.add(layer);
                    continue;
                }

                basemapLayers.addLayer(layer);
                for (TimeDisplayMode mode : TimeDisplayMode.values()) {
                    layer.getLayerInfo().collectDataProviderLayerIds(configuredDataProviderLayers, mode);
                }
            }
        }

        Logger.debug(logTag, "initRasterLayers :: configuredDataProviderLayerIDs = " + configuredDataProviderLayers);

        // The cast needs the registered GeodataComponent to be a GeodataManager, as the parser
        // also assumes.
        GeodataManager geodataManager = (GeodataManager) host.getComponent(GeodataComponent.class);
        // Defaults are chosen from layersById, the full parsed definitions, using the same radar
        // type.
        selectDefaultLayers(layersById, geodataManager.getGeodataSets(), radarType);
    }

    /**
     * Adjusts the modes, switches the stored id and geodata, then notifies. The mode changes run
     * before the preference switch, so their isSupported checks and any notifications they send
     * see the layer that is still current. If the new layer lacks future support while FUTURE is
     * shown, the time mode drops to PAST first.
     */
    @Override
    public void setCurrentMapLayer(RasterLayer layer) {
        Logger.debug(logTag, "setCurrentMapLayer " + (layer != null ? layer.getName(context) : null));

        if (layer != null && !layer.isFutureSupported() && TimeDisplayMode.FUTURE == getTimeDisplayMode()) {
            setTimeDisplayMode(TimeDisplayMode.PAST);
        }

        // Reset to STATIC on every switch; setDataDisplayMode ignores it when the current layer
        // does not support STATIC.
        setDataDisplayMode(DisplayMode.STATIC);
        // getSelectedLayer supplies the old layer, so its geodata sets are disabled before the new
        // layer's are enabled.
        switchLayerPreference(getSelectedLayer(), layer, layerTypeKey);

        notifyListeners();

        // Subclass hook, called after listeners have already received the new settings.
        onLayerChanged(layer);
    }

    /**
     * Stores and broadcasts only a non-null mode that the current layer supports; unlike
     * setTimeDisplayMode it notifies even when the stored mode is unchanged.
     */
    @Override
    public void setDataDisplayMode(DisplayMode mode) {
        if (mode != null && mode.isSupported(getCurrentMapLayer())) {
            savePreference(dataDisplayModeKey, mode.name());
            notifyListeners();
        }
    }

    /**
     * Ignores null, unsupported and already stored modes, so listeners hear about a time mode only
     * when the stored name actually changes.
     */
    public void setTimeDisplayMode(TimeDisplayMode mode) {
        if (mode == null || !mode.isSupported(getCurrentMapLayer(), this) || preferences
                .getString(timeDisplayModeKey, "")
                .equals(mode.name())) {
            return;
        }

        savePreference(timeDisplayModeKey, mode.name());

        notifyListeners();
    }

    /**
     * A newly added listener gets the current settings at once; adding one that is already present
     * does nothing, because the set's add returns false.
     */
    @Override
    public void addListener(RasterLayerListener listener) {
        synchronized (listeners) {
            if (listeners.add(listener)) {
                updateLayerState();
                listener.onRasterLayerSettingsChanged(layerStateResolver.build());
            }
        }
    }

    /**
     * Shares its preference key and false default with isLoopingOnRecreate.
     */
    @Override
    public void setLoopingOnRecreate(boolean enabled) {
        preferences.edit().putBoolean("param_enable_map_looping_on_recreate", enabled).apply();
    }

    /**
     * Combines the selected and basemap layers into the one layer to show. With both present a
     * CompositeRasterLayer is created, prepared and cached under their pair key; with one present
     * that layer itself is cached and returned; with neither the result is null. Each branch with
     * a layer also runs storeLayerTransparency on the result.
     */
    @Override
    public RasterLayer getCurrentMapLayer() {
        RasterLayer selectedLayer = getSelectedLayer();
        RasterLayer basemapLayer = getBasemapLayer();
        RasterLayer resultLayer = null;

        Pair<String, String> layerPairKey = buildLayerPairKey(selectedLayer, basemapLayer);

        if (selectedLayer != null && basemapLayer != null) {
            // Only this branch stores values under keys with both ids set, so a hit here is the
            // composite built below.
            resultLayer = (CompositeRasterLayer) layerPairCache.get(layerPairKey);

            if (resultLayer == null) {
                CompositeRasterLayer compositeRasterLayer
                        = CompositeRasterLayer.create(selectedLayer, basemapLayer);
                // When create returns null nothing is cached, the result is null and
                // storeLayerTransparency returns at once.
                if (compositeRasterLayer != null) {
                    compositeRasterLayer.prepare();
                    layerPairCache.putLayer(layerPairKey, compositeRasterLayer);
                }

                resultLayer = compositeRasterLayer;
            }

            storeLayerTransparency(resultLayer);
        } else if (selectedLayer != null) {
            resultLayer = (RasterLayer) layerPairCache.get(layerPairKey);

            if (resultLayer == null) {
                resultLayer = selectedLayer;
                layerPairCache.putLayer(layerPairKey, resultLayer);
            }

            storeLayerTransparency(resultLayer);
        } else if (basemapLayer != null) {
            resultLayer = (RasterLayer) layerPairCache.get(layerPairKey);

            if (resultLayer == null) {
                resultLayer = basemapLayer;
                layerPairCache.putLayer(layerPairKey, resultLayer);
            }

            storeLayerTransparency(resultLayer);
        }

        return resultLayer;
    }

    /**
     * Empty hook that subclasses override to react after setCurrentMapLayer has stored and
     * broadcast the new layer.
     */
    protected void onLayerChanged(RasterLayer layer) {
    }

    @Override
    public void removeListener(RasterLayerListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Each call returns a new parser with its own intermediate state; the layer collections it
     * fills belong to this controller.
     */
    @Override
    public SettingsParserPart createParser() {
        return new LayerConfigParser();
    }

    /**
     * Resolves the stored basemap id. NONE or an absent key give no basemap; a known id gives that
     * layer; any other id is replaced by the first layer marked default, which is stored and has
     * its geodata enabled. When no layer is marked default the result is null and the stored id
     * stays as it was.
     */
    public RasterLayer getBasemapLayer() {
        String currentLayerId = preferences.getString(basemapLayerTypeKey, null);

        if ("NONE".equals(currentLayerId) || currentLayerId == null) {
            return null;
        }

        if (basemapLayers != null && basemapLayers.containsKey(currentLayerId)) {
            return basemapLayers.get(currentLayerId);
        }

        for (RasterLayer layer : basemapLayers.values()) {
            if (layer.isDefault()) {
                switchLayerPreference(null, layer, basemapLayerTypeKey);
                return layer;
            }
        }

        return null;
    }

    /**
     * Resolves the stored layer id against allLayers. NONE means no selection. A known id returns
     * its layer; an id equal to some layer's old id is rewritten to that layer's current id;
     * otherwise the first layer that is not the NONE entry is chosen and stored.
     */
    @Override
    public RasterLayer getSelectedLayer() {
        String selectedId = preferences.getString(layerTypeKey, null);

        if ("NONE".equals(selectedId)) {
            return null;
        }

        RasterLayer fallbackLayer = null;
        RasterLayer resultLayer = null;

        // Computed on every call, even when the stored id is found below.
        for (RasterLayer layer : getAllLayers().values()) {
            if (!"NONE".equals(layer.getDescriptor().getId())) {
                fallbackLayer = layer;
                break;
            }
        }

        if (selectedId != null && getAllLayers().containsKey(selectedId)) {
            // Check if layer ID is present in allLayers map
            resultLayer = getAllLayers().get(selectedId);
        } else {
            for (RasterLayer layer : getAllLayers().values()) {
                LayerInfo layerInfo = layer.getLayerInfo();

                // A stored id in an older format is matched against each layer's old id, and the
                // preference is rewritten directly rather than through switchLayerPreference, so
                // no geodata is toggled here.
                if (layerInfo.getOldId().equals(selectedId)) {
                    // Old selected persistent layer ID exists, resolve its new format
                    preferences.edit().putString(layerTypeKey, layerInfo.getId()).apply();
                    return layer;
                }
            }

            // No match found, fall back to the first selectable layer
            resultLayer = fallbackLayer;
            // If the id is unknown or absent, the fallback is persisted and its geodata is
            // enabled. Nothing is disabled because the old layer is null. If every layer is NONE,
            // fallbackLayer is null and the preference key is removed.
            switchLayerPreference(null, fallbackLayer, layerTypeKey);
        }

        return resultLayer;
    }

    @Override
    public RasterLayerMap getAllLayers() {
        return allLayers;
    }

    /**
     * An absent or empty stored name defaults to PAST, which is written back so later reads find
     * it.
     */
    public TimeDisplayMode getTimeDisplayMode() {
        String modeName = preferences.getString(timeDisplayModeKey, null);
        TimeDisplayMode mode;
        if (TextUtils.isEmpty(modeName)) {
            mode = TimeDisplayMode.PAST;
            preferences.edit().putString(timeDisplayModeKey, mode.name()).apply();
        } else {
            mode = TimeDisplayMode.valueOf(modeName);
        }

        return mode;
    }

    /**
     * An absent or empty stored name defaults to STATIC, which is stored through savePreference.
     */
    public DisplayMode getDataDisplayMode() {
        String modeName = preferences.getString(dataDisplayModeKey, null);
        DisplayMode mode;
        if (TextUtils.isEmpty(modeName)) {
            mode = DisplayMode.STATIC;
            savePreference(dataDisplayModeKey, mode.name());
        } else {
            mode = DisplayMode.valueOf(modeName);
        }

        return mode;
    }

    /**
     * A missing key reads as the NONE grid's name before fromName converts it.
     */
    public SweepingRadarGrid getSweepingRadarGrid() {
        return SweepingRadarGrid
                .fromName(preferences.getString(sweepingRadarGridKey, SweepingRadarGrid.NONE.name()));
    }

    /**
     * @return looping restrictions depends on current interface
     */
    @Override
    public int getLoopingRestriction() {
        NetworkType type = NetworkUtils.getNetworkType(context);
        // Wi-Fi maps to the wifi limit and mobile to the cell limit; any other network type also
        // gets the wifi limit. Both are static fields that parseLoopingRestrictions overwrites.
        switch (type) {
            case WIFI:
                return LoopingRestrictions.wifi;
            case MOBILE:
                return LoopingRestrictions.cell;
            default:
                return LoopingRestrictions.wifi;
        }
    }

    @Override
    public boolean isLoopingOnRecreate() {
        return preferences.getBoolean("param_enable_map_looping_on_recreate", false);
    }

    @Override
    public boolean isPastFutureLooping() {
        // Reads the PastFutureLooping flag from the FeatureRegistry on each call, so a change in
        // the registry shows up without a restart of this controller.
        return host.getComponent(FeatureRegistry.class).isEnabled("PastFutureLooping");
    }

    /**
     * Registers android.sax listeners for the layer configuration. As a document streams through,
     * start callbacks create objects, child end callbacks fill them and end callbacks file them
     * into Holder-backed maps; the Holders give the anonymous listeners a final reference whose
     * value changes between elements. Nothing reaches the controller's live layer maps until
     * applyParsedConfig and initRasterLayers run.
     */
    protected class LayerConfigParser extends ConfigParserBase<String> {
        /**
         * Layer definitions and multi-layer children are created as plain RasterLayer objects,
         * basemap layers as RasterLayerImpl.
         */
        private final PlainLayerFactory plainLayerFactory = new PlainLayerFactory();
        private final RasterLayerFactory rasterLayerFactory = new RasterLayerFactory();

        /**
         * LayerID lists per radar type value; emptied at the end of applyRasterLayers.
         */
        private final SparseArray<Set<String>> rasterLayerIds = new SparseArray<Set<String>>();

        /**
         * Overlay LayerID sets keyed by layer id, kept apart for layer definitions and basemap
         * layers.
         */
        private final Map<String, Set<String>> layerOverlays = new HashMap<String, Set<String>>();
        private final Map<String, Set<String>> basemapOverlays = new HashMap<String, Set<String>>();

        private Map<String, RasterLayer> basemapLayerMap;
        /**
         * Replacement names per layer id, each a map from name attribute to value; null unless a
         * LayerNameOverrides element was read.
         */
        private Map<String, Map<String, String>> layerNameOverrides;
        /**
         * Null unless a LocalRadarSettings element was read, in which case resolveLocalRadar
         * leaves the LocalRadar layer as parsed.
         */
        private LocalRadarSettings localRadarSettings;
        private Set<String> activeLayerIds;

        /**
         * Returns an empty set to be filled with overlay geodata when any overlays were parsed,
         * and null when none were; null makes collectLayer skip geodata and is passed to the
         * GeodataManager as it is.
         */
        private Set<GeodataSet> filterAvailableLayers(Map<String, Set<String>> allGeodataOverlays) {
            return allGeodataOverlays != null && !allGeodataOverlays.isEmpty()
                    ? new HashSet<GeodataSet>() : null;
        }

        /**
         * Maps overlay ids to GeodataSet objects in id order; returns null when either input is
         * null or empty, and collectGeodata stores that null on the layer.
         */
        private Set<GeodataSet> resolveGeodata(Set<String> layerGeodataIds,
                GeodataSetMap allGeodataSets) {
            if (layerGeodataIds == null || layerGeodataIds.isEmpty()
                    || allGeodataSets == null || allGeodataSets.isEmpty()) {
                return null;
            }

            Set<GeodataSet> layerGeodataSets = new LinkedHashSet<GeodataSet>();

            for (String id : layerGeodataIds) {
                layerGeodataSets.add(allGeodataSets.get(id));
            }

            return layerGeodataSets;
        }

        /**
         * Registers listeners for MultiLayer children of parent. Each MultiLayer gets a new
         * CompositeRasterLayer and its own child map; nested Layer elements are parsed into that
         * child map, and at the end the children become the composite's layers in document order
         * and the composite is filed under its descriptor id.
         */
        private void parseMultiLayer(
                Element parent,
                final Holder<Map<String, RasterLayer>> layers,
                final Holder<Map<String, Set<String>>> overlays) {
            Element element = parent.getChild("MultiLayer");

            final Holder<CompositeRasterLayer> multiLayer = new Holder<CompositeRasterLayer>();
            final Holder<Map<String, RasterLayer>> childLayers
                    = new Holder<Map<String, RasterLayer>>();

            element.setElementListener(new ElementListener() {
                @Override
                public void start(Attributes attributes) {
                    multiLayer.value = new CompositeRasterLayer();
                    childLayers.value = new RasterLayerMap();
                }

                @Override
                public void end() {
                    // The LinkedHashSet keeps the child order of the map.
                    multiLayer.value.setLayers(new LinkedHashSet<RasterLayer>(childLayers.value.values()));
                    layers.value.put(multiLayer.value.getDescriptor().getId(), multiLayer.value);

                    // Cleared so the next MultiLayer starts from the fresh objects created in
                    // start().
                    multiLayer.value = null;
                    childLayers.value = null;
                }
            });

            Element layerNameElement = element.getChild("Name");
            layerNameElement.setTextElementListener(new TextElementListener() {
                @Override
                public void start(Attributes attributes) {
                    // Each name attribute listed in attributeNames is copied, read with an empty
                    // namespace; the element body is ignored.
                    for (String attribute : attributeNames) {
                        multiLayer.value
                                .setName(attribute, attributes.getValue("", attribute));
                    }
                }

                @Override
                public void end(String body) {
                }
            });

            Element layerIdElement = element.getChild("LayerID");
            layerIdElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    // An id unknown to the data provider gets a new descriptor holding only that
                    // id, so end() can still key the composite by it.
                    LayerDescriptor descriptor = dataProvider.getSettings().getLayerDescriptors().get(body);

                    if (descriptor == null) {
                        descriptor = new LayerDescriptor();
                        descriptor.setId(body);
                    }

                    multiLayer.value.setDescriptor(descriptor);
                }
            });

            Element layerShowLegendElement = element.getChild("ShowLegend");
            layerShowLegendElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    multiLayer.value.setShowLegend(DateParser.parseBoolean(body));
                }
            });

            Element legendNameElement = element.getChild("LegendFileName");
            legendNameElement.setTextElementListener(new TextElementListener() {
                private String units;

                @Override
                public void start(Attributes attributes) {
                    // The units attribute is read at start and used when the body arrives at end,
                    // then cleared for the next legend.
                    units = attributes.getValue("", "units");
                }

                @Override
                public void end(String body) {
                    multiLayer.value.setLegendFileName(units, body);

                    units = null;
                }
            });

            Element unitDependentElement = element.getChild("UnitDependent");
            unitDependentElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    multiLayer.value.setUnitDependent(DateParser.parseBoolean(body));
                }
            });

            Element logoElement = element.getChild("LogoName");
            logoElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    multiLayer.value
                            .setLogoResId(LogoResolver.getDrawableId(
                                    LogoResolver.toResourceName(body),
                                    context, -1));
                }
            });

            // Child Layer elements go into childLayers, not the outer map, but share the outer
            // overlays holder, so children's overlay ids land in the same map as top-level layers.
            parseLayer(element, childLayers, overlays, plainLayerFactory);
        }

        /**
         * Registers listeners for Layer children of parent. start() asks layerFactory for a fresh
         * layer, the child elements set its properties, and end() files it in layers under its
         * LayerID text. Every child listener writes to layer.value, so they depend on firing
         * inside a Layer element.
         */
        private void parseLayer(
                Element parent,
                final Holder<Map<String, RasterLayer>> layers,
                final Holder<Map<String, Set<String>>> overlays,
                final LayerFactory layerFactory) {
            Element element = parent.getChild("Layer");

            final Holder<RasterLayer> layer = new Holder<RasterLayer>();
            final Holder<String> layerIdHolder = new Holder<String>();

            element.setElementListener(new ElementListener() {
                @Override
                public void start(Attributes attributes) {
                    layer.value = layerFactory.create();
                }

                @Override
                public void end() {
                    // Keyed by the LayerID text as written in the document.
                    layers.value.put(layerIdHolder.value, layer.value);

                    layer.value = null;
                    layerIdHolder.value = null;
                }
            });

            Element layerIdElement = element.getChild("LayerID");
            layerIdElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    layerIdHolder.value = body;
                    // The descriptor is taken from the data provider's table by the same text.
                    layer.value.setDescriptor(dataProvider.getSettings().getLayerDescriptors().get(body));
                }
            });

            Element layerNameElement = element.getChild("Name");
            layerNameElement.setTextElementListener(new TextElementListener() {
                @Override
                public void start(Attributes attributes) {
                    for (String attribute : attributeNames) {
                        layer.value
                                .setName(attribute, attributes.getValue("", attribute));
                    }
                }

                @Override
                public void end(String body) {
                }
            });

            Element pollingIntervalElement = element.getChild("PollingIntervalSeconds");
            pollingIntervalElement.setTextElementListener(new TextElementListener() {
                @Override
                public void start(Attributes attributes) {
                }

                @Override
                public void end(String body) {
                    // The body is read as seconds with 0 passed as the parse fallback; a body of
                    // 30 gives a 30-second polling interval.
                    layer.value
                            .setPollingInterval(new PollingConfig(PollingUnit.SEC, DateParser.parseInt(body, 0)));
                }
            });

            Element showLegendElement = element.getChild("ShowLegend");
            showLegendElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    layer.value
                            .setShowLegend(DateParser.parseBoolean(body));
                }
            });

            Element showLoopElement = element.getChild("ShowLoop");
            showLoopElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    layer.value.setShowLoop(DateParser.parseBoolean(body));
                }
            });

            Element legendNameElement = element.getChild("LegendFileName");
            legendNameElement.setTextElementListener(new TextElementListener() {
                private String units;

                @Override
                public void start(Attributes attributes) {
                    units = attributes.getValue("", "units");
                }

                @Override
                public void end(String body) {
                    layer.value.setLegendFileName(units, body);

                    units = null;
                }
            });

            Element unitDependentElement = element.getChild("UnitDependent");
            unitDependentElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    layer.value.setUnitDependent(DateParser.parseBoolean(body));
                }
            });

            Element transparencyElement = element.getChild("Transparency");
            transparencyElement.setTextElementListener(new TextElementListener() {
                private Transparency transparency;

                @Override
                public void start(Attributes attributes) {
                    // The units attribute picks the Transparency kind and the body supplies its
                    // value, with 0 as the parse fallback; a body of 40 gives value 40.
                    transparency = Transparency.parse(attributes.getValue("", "units"));
                }

                @Override
                public void end(String body) {
                    layer.value
                            .setTransparency(new LayerTransparency(transparency, DateParser
                                    .parseInt(body, 0)));
                    transparency = null;
                }
            });

            Element bumpMappingElement = element.getChild("BumpMapping");
            bumpMappingElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    layer.value.setBumpMapping(DateParser.parseBoolean(body));
                }
            });

            Element warningTextElement = element.getChild("WarningText");
            warningTextElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    layer.value.setWarningText(body);
                }
            });

            Element logoElement = element.getChild("LogoName");
            logoElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    layer.value
                            .setLogoResId(LogoResolver.getDrawableId(
                                    LogoResolver.toResourceName(body),
                                    context, -1));
                }
            });

            // An anonymous ConfigParserBase adds Overlays handling under this Layer element by way
            // of its parseLayerConfig.
            new ConfigParserBase<Map<String, Set<String>>>() {
                private Set<String> overlayIds;

                private void parseOverlays(Element parent) {
                    Element element = parent.getChild("Overlays");
                    element.setElementListener(new ElementListener() {
                        @Override
                        public void start(Attributes attributes) {
                            overlayIds = new LinkedHashSet<String>();
                        }

                        @Override
                        public void end() {
                            // Keyed by the id the layer reports at this point, which is whatever
                            // its preceding LayerID child has set.
                            overlays.value.put(layer.value.getLayerInfo().getId(), overlayIds);
                        }
                    });

                    Element layerIdElement = element.getChild("LayerID");
                    layerIdElement.setEndTextElementListener(new EndTextElementListener() {
                        @Override
                        public void end(String body) {
                            overlayIds.add(body);
                        }
                    });
                }

                @Override
                protected void parseLayerConfig(Element parent) {
                    parseOverlays(parent);
                }
            }.parse(element);
        }

        /**
         * Walks a composite's children before the composite itself, so each child and the
         * composite get geodata looked up by their own ids, and all of it is merged into
         * overlaysGeodata.
         */
        private void collectGeodata(RasterLayer layer,
                Map<String, Set<String>> allGeodataOverlays,
                GeodataSetMap allGeodataSets,
                Set<GeodataSet> overlaysGeodata) {
            if (layer.isComposite()) {
                for (RasterLayer rasterLayer : layer.asComposite().getLayers()) {
                    collectGeodata(rasterLayer, allGeodataOverlays, allGeodataSets, overlaysGeodata);
                }
            }

            Set<String> layerGeodataOverlayIds = allGeodataOverlays.get(layer.getLayerInfo().getId());
            Set<GeodataSet> layerGeodataSets = resolveGeodata(layerGeodataOverlayIds, allGeodataSets);
            // Overwrites any earlier geodata sets, with null when the layer has no overlay ids.
            layer.setGeodataSets(layerGeodataSets);

            if (layerGeodataSets != null) {
                overlaysGeodata.addAll(layerGeodataSets);
            }
        }

        /**
         * Skips a null layer, as returned for a listed id without a definition; geodata is
         * gathered only when overlaysGeodata is non-null.
         */
        private void collectLayer(RasterLayer layer,
                Set<GeodataSet> overlaysGeodata,
                Map<String, Set<String>> allGeodataOverlays,
                GeodataSetMap allGeodataSets,
                Set<RasterLayer> layers) {
            if (layer != null) {
                if (overlaysGeodata != null) {
                    // Collect overlay geodata
                    collectGeodata(layer, allGeodataOverlays, allGeodataSets, overlaysGeodata);
                }

                layers.add(layer);
            }
        }

        /**
         * Each override entry replaces the name for its attribute key; layers without an entry
         * keep their parsed names.
         */
        private void applyLayerNameOverrides(String layerId, RasterLayer layer) {
            if (layerNameOverrides != null) {
                Map<String, String> layerNames = layerNameOverrides.get(layerId);
                if (layerNames != null) {
                    for (Map.Entry<String, String> entry : layerNames.entrySet()) {
                        layer.setName(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        /**
         * Turns the parsed LayerID lists into rasterLayerSets, returning early when no lists were
         * parsed or no definitions exist. For each radar type the set gets the NONE layer first if
         * it is new, the definitions are prepared through resolveLocalRadar, each listed id is
         * looked up and given geodata and name overrides, and the collected overlay geodata is
         * handed to the GeodataManager.
         */
        private void applyRasterLayers(GeodataManager geodataManager,
                Map<String, Set<String>> allGeodataOverlays,
                GeodataSetMap allGeodataSets) {
            if (rasterLayerIds == null || rasterLayerIds.size() == 0) {
                return;
            }

            if (MapLayerController.this.layersById == null) {
                return;
            }

            if (rasterLayerSets == null) {
                rasterLayerSets = new SparseArray<Set<RasterLayer>>();
            }

            for (int i = 0; i != rasterLayerIds.size(); i++) {
                int radarTypeValue = rasterLayerIds.keyAt(i);

                // An existing set for the type is extended rather than replaced, so NONE is added
                // only when the set is created.
                Set<RasterLayer> layers = rasterLayerSets.get(radarTypeValue);
                if (layers == null) {
                    layers = new LinkedHashSet<RasterLayer>();
                    rasterLayerSets.put(radarTypeValue, layers);

                    // Add the NONE entry first
                    layers.add(createNoneLayer());
                }

                // Collect overlay geodata
                Set<GeodataSet> overlaysGeodata = filterAvailableLayers(allGeodataOverlays);

                // Apply local radar settings and prepare composite layers
                resolveLocalRadar(MapLayerController.this.layersById);

                // Ids are taken in the order listed, which becomes the order of the layer set.
                for (String layerId : rasterLayerIds.get(radarTypeValue)) {
                    RasterLayer layer = MapLayerController.this.layersById.get(layerId);
                    collectLayer(layer, overlaysGeodata, allGeodataOverlays, allGeodataSets, layers);
                    applyLayerNameOverrides(layerId, layer);
                }

                geodataManager.setRasterLayerOverlays(overlaysGeodata);
            }

            // Clear intermediate sparse array
            rasterLayerIds.clear();
        }

        /**
         * Builds a new basemapLayerSet from basemapLayerMap in document order, attaching geodata
         * and name overrides, then hands the gathered overlay geodata to the GeodataManager.
         */
        private void applyBasemapLayers(GeodataManager geodataManager,
                Map<String, Set<String>> allGeodataOverlays,
                GeodataSetMap allGeodataSets) {
            // If the document has no BasemapLayers element, basemapLayerMap stays null and
            // basemapLayerSet is left untouched.
            if (basemapLayerMap == null) {
                return;
            }

            basemapLayerSet = new LinkedHashSet<RasterLayer>();

            // Collect overlay geodata
            Set<GeodataSet> overlaysGeodata = filterAvailableLayers(allGeodataOverlays);
            // Apply local radar settings and prepare composite layers
            resolveLocalRadar(basemapLayerMap);

            for (RasterLayer layer : basemapLayerMap.values()) {
                collectLayer(layer, overlaysGeodata, allGeodataOverlays, allGeodataSets, basemapLayerSet);
                // Overrides are looked up by descriptor id here, whereas raster layers use the
                // listed LayerID.
                applyLayerNameOverrides(layer.getDescriptor().getId(), layer);
            }

            geodataManager.setBasemapLayerOverlays(overlaysGeodata);
        }

        /**
         * Applies LocalRadarSettings to the entry keyed LocalRadar and prepares every composite in
         * the map; both callers run it before collecting layers from the map.
         */
        private void resolveLocalRadar(Map<String, RasterLayer> layersMap) {
            for (Map.Entry<String, RasterLayer> layersMapEntry : layersMap.entrySet()) {
                String id = layersMapEntry.getKey();
                RasterLayer layer = layersMapEntry.getValue();
                // The local radar layer takes its descriptor and parameters from the local radar settings
                if ("LocalRadar".equals(id) && localRadarSettings != null) {
                    localRadarSettings.applyTo(layer, dataProvider.getSettings().getLayerDescriptors());
                }

                if (layer.isComposite()) {
                    layer.asComposite().prepare();
                }
            }
        }

        /**
         * Registers listeners that build layerNameOverrides: start() replaces the map, and each
         * Layer collects its Name attributes into its own map, filed under its LayerID at end().
         */
        private void parseLayerNameOverrides(Element base) {
            Element layerNameOverrides = base.getChild("LayerNameOverrides");

            layerNameOverrides.setStartElementListener(new StartElementListener() {
                @Override
                public void start(Attributes attributes) {
                    MapLayerController.LayerConfigParser.this.layerNameOverrides
                            = new HashMap<>();
                }
            });

            final Holder<Map<String, String>> overrides = new Holder<>();
            final Holder<String> layerId = new Holder<>();

            Element layer = layerNameOverrides.getChild("Layer");
            layer.setElementListener(new ElementListener() {
                @Override
                public void start(Attributes attributes) {
                    overrides.value = new HashMap<>();
                }

                @Override
                public void end() {
                    MapLayerController.LayerConfigParser.this.layerNameOverrides
                            .put(layerId.value, overrides.value);
                }
            });

            Element layerIdElement = layer.getChild("LayerID");
            layerIdElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    layerId.value = body;
                }
            });

            Element name = layer.getChild("Name");
            name.setStartElementListener(new StartElementListener() {
                @Override
                public void start(Attributes attributes) {
                    // Only the attributes of Name are read; any text inside it is ignored.
                    for (String attribute : attributeNames) {
                        overrides.value
                                .put(attribute, attributes.getValue("", attribute));
                    }
                }
            });
        }

        /**
         * Registers BasemapLayers handling. start() drops the previous basemapLayerMap and the
         * GeodataManager's basemap overlays and points overlay collection at basemapOverlays;
         * end() publishes the parsed map.
         */
        private void parseBasemapLayers(Element parent) {
            Element element = parent.getChild("BasemapLayers");

            final Holder<Map<String, RasterLayer>> basemapLayers
                    = new Holder<Map<String, RasterLayer>>();
            final Holder<Map<String, Set<String>>> allGeodataOverlays =
                    new Holder<Map<String, Set<String>>>();

            element.setElementListener(new ElementListener() {
                @Override
                public void start(Attributes attributes) {
                    basemapLayerMap = null;
                    ((GeodataManager) host.getComponent(GeodataComponent.class))
                            .setBasemapLayerOverlays(null);
                    allGeodataOverlays.value = basemapOverlays;
                    basemapLayers.value = new LinkedHashMap<String, RasterLayer>();
                }

                @Override
                public void end() {
                    basemapLayerMap = basemapLayers.value;
                    basemapLayers.value = null;
                }
            });

            parseLayer(element, basemapLayers, allGeodataOverlays, rasterLayerFactory);
        }

        /**
         * Registers LayerDefinitions handling. start() drops layersById and the GeodataManager's
         * raster overlays; Layer and MultiLayer children fill one map in document order, published
         * as layersById at end().
         */
        private void parseLayerDefinitions(Element parent) {
            Element element = parent.getChild("LayerDefinitions");

            final Holder<Map<String, RasterLayer>> layers = new Holder<Map<String, RasterLayer>>();
            final Holder<Map<String, Set<String>>> allGeodataOverlays =
                    new Holder<Map<String, Set<String>>>();

            element.setElementListener(new ElementListener() {
                @Override
                public void start(Attributes attributes) {
                    layersById = null;
                    ((GeodataManager) host.getComponent(GeodataComponent.class))
                            .setRasterLayerOverlays(null);
                    layers.value = new LinkedHashMap<String, RasterLayer>();
                    allGeodataOverlays.value = layerOverlays;
                }

                @Override
                public void end() {
                    MapLayerController.this.layersById = layers.value;
                    layers.value = null;
                }
            });

            parseLayer(element, layers, allGeodataOverlays, plainLayerFactory);
            parseMultiLayer(element, layers, allGeodataOverlays);
        }

        /**
         * Overwrites the static limits that getLoopingRestriction returns; 12 and 5 are passed as
         * the parse fallbacks for WIFI and CELL.
         */
        private void parseLoopingRestrictions(Element parent) {
            Element element = parent.getChild("LoopingRestrictions");
            Element wifiElement = element.getChild("WIFI");

            wifiElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    LoopingRestrictions.wifi = (DateParser.parseInt(body, 12));
                }
            });

            Element cellElement = element.getChild("CELL");
            cellElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    LoopingRestrictions.cell = (DateParser.parseInt(body, 5));
                }
            });
        }

        /**
         * Creates LocalRadarSettings at the element's start and lets the children fill its fields.
         * Coordinates use 0 as the parse fallback; radius and speed are parsed as floats and cast
         * to int, so RadiusMiles 12.7 gives a radius of 12 miles.
         */
        private void parseLocalRadarSettings(Element parent) {
            Element element = parent.getChild("LocalRadarSettings");

            element.setStartElementListener(new StartElementListener() {
                @Override
                public void start(Attributes attributes) {
                    localRadarSettings = new LocalRadarSettings();
                }
            });

            Element layerIdElement = element.getChild("LayerID");
            layerIdElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    localRadarSettings.layerId = body;
                }
            });

            Element latitudeElement = element.getChild("Latitude");
            latitudeElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    localRadarSettings.latitude = DateParser.parseDouble(body, 0d);
                }
            });

            Element longitudeElement = element.getChild("Longitude");
            longitudeElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    localRadarSettings.longitude = DateParser.parseDouble(body, 0d);
                }
            });

            Element radiusMilesElement = element.getChild("RadiusMiles");
            radiusMilesElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    localRadarSettings.radius = (new Radius(
                            DistanceUnit.MILES,
                            (int) DateParser.parseFloat(body, -1f)));
                }
            });

            Element speedSecondsElement = element.getChild("SpeedSeconds");
            speedSecondsElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    localRadarSettings.speed = (new Speed(
                            SpeedUnit.SECONDS,
                            (int) DateParser.parseFloat(body, -1f)));
                }
            });

            Element opaquenessElement = element.getChild("Opaqueness");
            opaquenessElement.setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    localRadarSettings.opaqueness = (DateParser.parseFloat(body, -1f));
                }
            });
        }

        /**
         * Registers listeners on the given element itself: start() opens a new id set, each
         * LayerID adds to it, and end() stores it in the controller's defaultActiveLayerIds under
         * radarType, replacing any earlier set for that type.
         */
        protected final void parseDefaultActiveLayers(Element parent, final int radarType) {
            parent.setElementListener(new ElementListener() {
                @Override
                public void start(Attributes attributes) {
                    activeLayerIds = new LinkedHashSet<String>();
                }

                @Override
                public void end() {
                    defaultActiveLayerIds.put(radarType, activeLayerIds);
                }
            });

            parent.getChild("LayerID")
                    .setEndTextElementListener(new EndTextElementListener() {
                        @Override
                        public void end(String body) {
                            activeLayerIds.add(body);
                        }
                    });
        }

        /**
         * Wires up every section of the layer configuration; the listeners fire in document order,
         * not in the order registered here. The weather raster list and the weather default list
         * are both filed under radar type 1.
         */
        @Override
        protected void parseLayerConfig(Element parent) {
            parseLocalRadarSettings(parent);
            parseLayerDefinitions(parent);
            parseBasemapLayers(parent);

            parseLoopingRestrictions(parent);

            parseRasterLayers(parent.getChild("RasterLayersWeather"), 1);
            parseDefaultActiveLayers(parent.getChild("DefaultActiveLayersWeather"), 1);

            parseLayerNameOverrides(parent);
        }

        /**
         * Each start of the element replaces the id set for radarType, so only the last such
         * element per type survives; LayerID texts are added in document order.
         */
        protected final void parseRasterLayers(Element parent, final int radarType) {
            parent.setStartElementListener(new StartElementListener() {
                @Override
                public void start(Attributes attributes) {
                    rasterLayerIds.put(radarType, new LinkedHashSet<String>());
                }
            });

            parent.getChild("LayerID").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    rasterLayerIds.get(radarType).add(body);
                }
            });
        }

        /**
         * Builds the selectable no-layer entry with id NONE and a display name from a string
         * resource under the null name key. getSelectedLayer treats a stored NONE as no selection
         * and passes over this entry when choosing a fallback.
         */
        private RasterLayer createNoneLayer() {
            RasterLayer noLayerSelected = new RasterLayer();
            noLayerSelected
                    .setName(null,
                            context.getString(R.string.settings_none_layer_selected));
            LayerDescriptor descriptor = new LayerDescriptor();
            descriptor.setId("NONE");
            noLayerSelected.setDescriptor(descriptor);

            return noLayerSelected;
        }

        /**
         * Runs after parsing: raster layer sets are built with the definition overlays and basemap
         * sets with the basemap overlays, both against the GeodataManager's current geodata sets.
         * initRasterLayers has to follow for the results to reach allLayers and basemapLayers.
         */
        @Override
        public void applyParsedConfig() {
            GeodataManager geodataManager = ((GeodataManager) host.getComponent(GeodataComponent.class));
            GeodataSetMap allGeodataSets = geodataManager.getGeodataSets();

            // Apply raster layers parsed to target collections
            applyRasterLayers(geodataManager, layerOverlays, allGeodataSets);
            // Apply basemap layers parsed to target collections
            applyBasemapLayers(geodataManager, basemapOverlays, allGeodataSets);
        }
    }

    /**
     * Raw HashMap keyed by id pairs. The put override sends generic puts through putLayer, which
     * calls super.put so the two do not recurse.
     */
    private static class LayerPairMap extends HashMap {

        private static final String TAG = LayerPairMap.class.getSimpleName();

        public RasterLayer putLayer(Pair<String, String> key, RasterLayer value) {
            // Logs the key as [selected, basemap] together with the cached layer.
            Logger.debug(TAG, "put :: key = "
                    + (key != null ? "[" + key.first + ", " + key.second + "]" : key) + ", "
                    + "layer = " + value);

            return (RasterLayer) super.put(key, value);
        }

        @Override
        public Object put(Object key, Object value) {
            return putLayer((Pair<String, String>) key, (RasterLayer) value);
        }
    }

    /**
     * Fields parsed from LocalRadarSettings; numbers that were never set stay 0 and objects stay
     * null.
     */
    private static class LocalRadarSettings {
        private float opaqueness;
        private Speed speed;
        private Radius radius;
        private double longitude;
        private double latitude;
        private String layerId;

        /**
         * Gives the layer the descriptor for the configured LayerID and copies the parsed values
         * onto it. Latitude and longitude both 0 mean no location: 0, 0 gives null, while 0, 12.5
         * gives a LatLng. The layer index is set to -1.
         */
        private void applyTo(RasterLayer layer, Map<String, LayerDescriptor> layerDescriptors) {
            layer.setDescriptor(layerDescriptors.get(layerId));
            layer.setLocation(0d == latitude
                    && 0d == longitude
                    ? null
                    : new LatLng(latitude, longitude));
            layer.setSpeed(speed);
            layer.setLayerIndex(-1);
            layer.setRadius(radius);

            layer.setOpaqueness(opaqueness);
        }
    }

    /**
     * Lets parseLayer create the layer class each section needs without knowing which one it is.
     */
    private interface LayerFactory {
        RasterLayer create();
    }

    private static class PlainLayerFactory implements LayerFactory {
        @Override
        public RasterLayer create() {
            return new RasterLayer();
        }
    }

    private static class RasterLayerFactory implements LayerFactory {
        @Override
        public RasterLayer create() {
            return new RasterLayerImpl();
        }
    }
}
