/*
 * Builds and holds the map's settings components, grouped by integer index, and answers component
 * lookups with a fallback to group 1. Group 1 is created in the constructor. For each group,
 * setMap creates the component types the group supports and registers their parser parts with
 * fresh app-config and skin parsers. It then reads the layer definitions, the master, app and
 * custom configs, and the master, app and override skins. After every group is parsed, each
 * component's initialize() is called, so setMap must run before components are used.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.belronor.android.framework.map.settings.geodata.GeodataComponent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.xml.sax.SAXException;

import config.Component;
import config.ComponentHost;
import config.ComponentRegistry;
import logging.Logger;
import config.OpacitySource;
import device.DeviceComponent;
import feature.FeatureRegistry;
import layers.EventBus;
import mapconfig.MapConfigComponent;
import overlays.OverlayComponent;
import service.ServiceComponent;
import ui.UiComponent;
import viewtype.MapViewTypeComponent;

public class MapSettingsManager 
    implements SharedPreferences.OnSharedPreferenceChangeListener, DataProvider, ComponentRegistry {
    
    protected final String logTag = getClass().getSimpleName();
    
    protected final Context context;
    /**
     * Settings groups keyed by index; group 1 is present from construction on.
     */
    protected final SparseArray<OpacitySource> groups = new SparseArray<OpacitySource>();
    /**
     * Cache of hosts keyed by the index passed to getHost.
     */
    protected final SparseArray<ComponentHost> providers = new SparseArray<ComponentHost>();
    /**
     * Parser parts collected for the current group during setMap and registered with appParser;
     * cleared before each group.
     */
    protected final Set<SettingsParserPart> layerSet = new HashSet<SettingsParserPart>();
    /**
     * Parser parts for the skin parser, collected and cleared the same way as layerSet.
     */
    protected final Set<SettingsParserPart> viewSet = new HashSet<SettingsParserPart>();
    /**
     * Parser parts for the layer-definition parser, filled by createLayerSettings and registered
     * once at the start of setMap.
     */
    protected final Set<SettingsParserPart> baseSet = new HashSet<SettingsParserPart>();
    
    private MapController map;
    /**
     * Only the top of this stack is read, by getComponent(Class); the constructor seeds it with 1.
     */
    private final Stack<Integer> indexStack = new Stack<Integer>();
    private final SettingsParser layerParser;
    /**
     * Recreated for each group in setMap, so parseAppConfig always uses the parser built for the
     * group being initialized; null before setMap.
     */
    private SettingsParser appParser;

    private final MapLayerSettings settings;
    
    
    // skin configuration parser
    private SettingsParser skinParser;

    /**
     * Only the default group, index 1, exists after construction; settings components are created
     * later, in setMap.
     */
    MapSettingsManager(Context context) {
        this.context = context;
        // Must run before setMap, because createLayerSettings adds the layer parser part to
        // baseSet, which setMap registers.
        this.settings = createLayerSettings();
        this.layerParser = new LayerDefinitionParser();
        // group 1 is the default settings group
        this.indexStack.push(1);
        groups.put(1, new DefaultSettingsGroup(context));
    }
    
    /**
     * Parses all configuration for one group in a fixed order: layer definitions first, then
     * master, app and custom configuration through appParser. Master, app and override skins
     * follow through skinParser. Finally it wires the geodata, UI, layer-controller and view-type
     * components into the group. A missing stream or parse error in one step is logged or skipped
     * and does not stop the later steps.
     */
    private void initializeSettings(final MapController map, final int index) {
        Logger.debug(logTag, "initializeSettings :: providing settings with preferences storage");
        // update map layers definitions
        Logger.debug(logTag, "initializeSettings :: start reading map layers definitions settings");
        // The layer-definition parser is shared by all groups, so this resource is parsed again
        // for each group.
        loadMapLayers(openMapLayersConfig());
        
        Logger.debug(logTag, "initializeSettings :: start reading master settings");
        loadAppConfig(openMasterMapConfig());
        Logger.debug(logTag, "initializeSettings :: start reading app settings");
        loadAppConfig(openAppConfigStream(map));
        Logger.debug(logTag, "initializeSettings :: start reading custom settings");
        loadAppConfig(openCustomSettings());
        
        Logger.debug(logTag, "initializeSettings :: start reading master skin settings");
        loadSkin(openMasterSkin());
        Logger.debug(logTag, "initializeSettings :: start reading app skin");
        loadSkin(openMapSkin());
        Logger.debug(logTag, "initializeSettings :: start reading custom skin");
        loadSkin(openSkinOverride());

        // Components are fetched through getComponent, so for a type this group does not support
        // the group 1 instance is bound instead. The casts match the classes that the create
        // methods return.
        SettingsGroup group = (SettingsGroup) groups.get(index);
        group.bindGeoDataSettings((GeoDataSettings) getComponent(GeodataComponent.class, index));
        ((UiSettings) getComponent(UiComponent.class, index)).onSettingsLoaded();
        group.bindLayerController((MapLayerController) getComponent(EventBus.class, index));
        group.bindMapViewTypeSettings((MapViewTypeSettings) getComponent(MapViewTypeComponent.class, index));
    }
    
    /**
     * Registers each part in the set with the given parser.
     */
    private void registerAll(Set<SettingsParserPart> types, SettingsParser parser) {
        for (SettingsParserPart t : types) {
            parser.register(t);
        }
    }

    private void parseLayers(InputStream inputStream) throws IOException, SAXException {
        layerParser.parse(inputStream);
    }
    
    /**
     * Parse errors are caught and logged so a bad layer file does not stop the rest of
     * initialization.
     */
    private void loadMapLayers(final InputStream configLayersInputStream) {
        if (configLayersInputStream != null) {
            try {
                parseLayers(configLayersInputStream);
            } catch (Exception ex) {
                Logger.error(logTag, 
                        "updateMapLayersDefinitionsFromXmlResource :: "
                                + "failed to parse input stream; mapLayersConfigInputStream = " 
                                + configLayersInputStream, ex);
            }
        } else {
            Logger.error(logTag, "updateMapLayersDefinitionsFromXmlResource :: input stream is not available");
        }
    }
    
    /**
     * Parse failures and missing streams are both logged, and neither stops the following skin
     * loads.
     */
    private void loadSkin(final InputStream skinSettingsInputStream) {
        if (skinSettingsInputStream != null) {
            try {
                parseSkinSettings(skinSettingsInputStream);
            } catch (Exception ex) {
                Logger.error(logTag, "updateMapSkinSettings :: failed to parse skin configuration", ex);
            }
        } else {
            Logger.error(logTag, "updateMapSkinSettings :: failed to get input stream to parse skin settings");
        }
    }
    
    /**
     * Unlike the other loaders, a null stream is skipped without logging; openCustomSettings
     * returns null unless overridden.
     */
    private void loadAppConfig(final InputStream appConfigStream) {
        // update application settings
        if (appConfigStream != null) {
            try {
                parseAppConfig(appConfigStream);
            } catch (Exception ex) {
                Logger.error(logTag, "updateAppConfigurationSettingsFromXmlResource :: failed to read sertting", ex);
            }
        }
    }
    
    /**
     * Override point for a different view-type settings class; attachSettings calls it when the
     * group supports MapViewTypeComponent.
     */
    protected MapViewTypeSettings createMapViewSettings(SharedPreferences preferences, ComponentHost host) {
        return new MapViewTypeSettings(context, host, preferences);
    }

    @Override
    public MapLayerSettings getSettings() {
        return this.settings;
    }

    @Override
    public <T extends Component> T getComponent(Class<T> type) {
        // Uses the index on top of indexStack, which is 1 as seeded by the constructor.
        return getComponent(type, indexStack.peek());
    }

    /**
     * Falls back to group 1 when the group at index does not support the type; e.g. asking index 2
     * for DeviceComponent returns group 1's component when group 2 lacks that type. The index must
     * be a key in groups, or the cast group is null.
     */
    public <T extends Component, K extends OpacitySource> T getComponent(Class<T> type, int index) {
        SettingsGroup group = (SettingsGroup) groups.get(index);
        if (!group.supports(type)) {
            index = 1;
        }
        return ((SettingsGroup) groups.get(index)).getComponent(type);
    }
    
    /**
     * Hosts are created lazily and cached per index; each captures the map value current
     * at its creation.
     */
    @Override
    public ComponentHost getHost(int index) {
        ComponentHost spl = providers.get(index);
        if (spl == null) {
            // The groups table is passed by reference, so the host also sees components stored in
            // groups after it was created.
            spl = new SettingsLocator(map, index, groups);
            providers.put(index, spl);
        }
        return spl;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
    
    /**
     * Initialize internal structures and parse the settings of every group.
     */
    @Override
    public void setMap(MapController settings) {
        // The map is set first because getHost, called from attachSettings, captures the current
        // map in each new SettingsLocator.
        map = settings;
        SparseArray<OpacitySource> src = getGroups();
        // Layer parser parts are registered once, before the per-group loop, since layerParser is
        // shared by all groups.
        registerAll(baseSet, layerParser);
        for (int i = 0; i < src.size(); i++) {
            // Per-group sets and parsers are reset so parts from one group are never registered
            // with another group's parsers.
            layerSet.clear();
            viewSet.clear();
            appParser = new AppConfigParser();
            skinParser = new SkinParser();
            // keyAt returns the group's index, and SparseArray keeps keys sorted, so groups are
            // processed in ascending index order.
            int index = src.keyAt(i);
            attachSettings(src.get(index));
            registerAll(layerSet, appParser);
            registerAll(viewSet, skinParser);
            initializeSettings(map, index);
        }
        // Runs only after every group has been parsed, so initialize() sees fully loaded settings
        // in all groups.
        notifySettingsInitialized();
    }

    protected void putMapViewSettings(Component component, OpacitySource group) {
        putSetting(group, MapViewTypeComponent.class, component);
    }
    
    /**
     * For each component type the group supports, creates the settings object bound to the group's
     * preferences and to the host for the group's version. It stores that object in the group
     * under its interface type. Its parser part goes into layerSet, except for the map view type,
     * whose part goes into viewSet.
     */
    protected void attachSettings(OpacitySource source) {
        SettingsGroup group = (SettingsGroup) source;

        List<Class<? extends Component>> types = group.getComponentTypes();

        if (containsType(types, FeatureRegistry.class)) {
            // Hosts are looked up by group.getVersion(), not by the group's key in groups; for the
            // default group both are 1.
            FeatureSettings settings = createFeatureSettings(group.getSharedPreferences(), getHost(group.getVersion()));
            putFeatureSettings(settings, source);
            registerParser(layerSet, settings);
        }
        
        if (containsType(types, MapViewTypeComponent.class)) {
            MapViewTypeSettings settings = createMapViewSettings(group.getSharedPreferences(), getHost(group.getVersion()));
            putMapViewSettings(settings, source);
            registerParser(viewSet, settings);
        }
        
        if (containsType(types, GeodataComponent.class)) {
            GeoDataSettings settings = createGeoDataSettings(group.getSharedPreferences(), getHost(group.getVersion()));
            putGeoDataSettings(settings, source);
            registerParser(layerSet, settings);
        }
        
        if (containsType(types, EventBus.class)) {
            MapLayerController settings = createLayerController(group.getSharedPreferences(), getHost(group.getVersion()));
            putLayerController(settings, source);
            registerParser(layerSet, settings);
        }

        if (containsType(types, OverlayComponent.class)) {
            OverlaySettings settings = createOverlaySettings(group.getSharedPreferences(), getHost(group.getVersion()));
            putOverlaySettings(settings, source);
            registerParser(layerSet, settings);
        }

        if (containsType(types, UiComponent.class)) {
            UiSettings settings = createUiSettings(group.getSharedPreferences(), getHost(group.getVersion()));
            putUiSettings(settings, source);
            registerParser(layerSet, settings);
        }

        if (containsType(types, ServiceComponent.class)) {
            ServiceSettings settings = createServiceSettings(group.getSharedPreferences(), getHost(group.getVersion()));
            putServiceSettings(settings, source);
            registerParser(layerSet, settings);
        }

        if (containsType(types, DeviceComponent.class)) {
            // DeviceSettings contributes a null parser part, which is added to layerSet like any
            // other.
            DeviceSettings settings = createDeviceSettings(group.getSharedPreferences(), getHost(group.getVersion()));
            putDeviceSettings(settings, source);
            registerParser(layerSet, settings);
        }

        if (containsType(types, MapConfigComponent.class)) {
            MapConfigSettings settings = createMapConfigSettings(group.getSharedPreferences(), getHost(group.getVersion()));
            putMapConfigSettings(settings, source);
            registerParser(layerSet, settings);
        }
    }
    
    protected void putSetting(OpacitySource group, Class<? extends Component> cls, Component setting) {
        ((SettingsGroup) group).putComponent(cls, setting);
    }
    
    /**
     * Parses with appParser, which setMap builds per group; it is null before setMap runs.
     */
    protected void parseAppConfig(InputStream inputStream) throws IOException, SAXException {
        appParser.parse(inputStream);
    }
    
    /**
     * Stores whatever createParser returns, including null.
     */
    protected void registerParser(Set<SettingsParserPart> set, ParserProvider provider) {
        set.add(provider.createParser());
    }
    
    /**
     * A null type list is treated as supporting every type, so all components are created for that
     * group.
     */
    protected boolean containsType(List<Class<? extends Component>> types, Class<? extends Component> type) {
        return types == null || types.contains(type);
    }
    
    protected SparseArray<OpacitySource> getGroups() {
        return groups;
    }
    
    protected GeoDataSettings createGeoDataSettings(SharedPreferences preferences, ComponentHost host) {
        return new GeoDataSettings(context, host, this, preferences);
    }
    
    /**
     * Loads the path given by the map controller, relative to this class's package unless the path
     * starts with a slash.
     */
    protected InputStream openAppConfigStream(MapController settings) {
        return MapSettingsManager.class.getResourceAsStream(settings.getConfigPath());
    }

    protected void putGeoDataSettings(Component component, OpacitySource group) {
        putSetting(group, GeodataComponent.class, component);
    }
    
    /**
     * Parses with skinParser, which is built per group in setMap and is null before then.
     */
    protected void parseSkinSettings(InputStream inputStream) throws IOException, SAXException {
        skinParser.parse(inputStream);
    }
    
    
    protected MapLayerController createLayerController(SharedPreferences preferences, ComponentHost host) {
        return new MapLayerController(context, host, this, preferences);
    }
    
    
    /**
     * Creates the map layer settings and registers their parser.
     * @return layer provider
     */
    protected MapLayerSettings createLayerSettings() {
        // Called from the constructor, so an override runs before subclass fields are initialized
        // and must not rely on them.
        MapLayerSettings provider = new MapLayerSettings();
        baseSet.add(provider.createParser());
        return provider;
    }
    
    
    protected void putLayerController(Component component, OpacitySource group) {
        putSetting(group, EventBus.class, component);
    }
    
    
    protected OverlaySettings createOverlaySettings(SharedPreferences preferences, ComponentHost host) {
        return new OverlaySettings(context, host, preferences);
    }
    
    
    /**
     * Resolved relative to this class's package; a missing resource yields null, which
     * loadMapLayers logs.
     */
    protected InputStream openMapLayersConfig() {
        return MapSettingsManager.class.getResourceAsStream("maplayers_config.xml");
    }
    
    protected void putOverlaySettings(Component component, OpacitySource group) {
        putSetting(group, OverlayComponent.class, component);
    }
    
    protected UiSettings createUiSettings(SharedPreferences preferences, ComponentHost host) {
        return new UiSettings(context, host, preferences);
    }
    
    /**
     * Skin resources are resolved relative to MapViewTypeSettings, which is in the same package.
     */
    protected InputStream openMasterSkin() {
        return MapViewTypeSettings.class.getResourceAsStream("master_skin.xml");
    }
    
    protected void putUiSettings(Component component, OpacitySource group) {
        putSetting(group, UiComponent.class, component);
    }

    protected ServiceSettings createServiceSettings(SharedPreferences preferences, ComponentHost host) {
        return new ServiceSettings(context, host, preferences);
    }
    
    
    protected InputStream openMapSkin() {
        return MapViewTypeSettings.class.getResourceAsStream("map_skin.xml");
    }
    
    
    protected void putServiceSettings(Component component, OpacitySource group) {
        putSetting(group, ServiceComponent.class, component);
    }
    
    
    protected DeviceSettings createDeviceSettings(SharedPreferences preferences, ComponentHost host) {
        return new DeviceSettings(context, host, preferences);
    }
    
    /**
     * Returns null by default, so loadSkin logs an error for the override step unless a subclass
     * supplies a stream.
     */
    protected InputStream openSkinOverride() {
        return null;
    }
    
    protected void putDeviceSettings(Component component, OpacitySource group) {
        putSetting(group, DeviceComponent.class, component);
    }
    
    protected MapConfigSettings createMapConfigSettings(SharedPreferences preferences, ComponentHost host) {
        return new MapConfigSettings(context, host, preferences);
    }
    
    protected InputStream openMasterMapConfig() {
        return MapSettingsManager.class.getResourceAsStream("master_map_config.xml");
    }
    
    protected void putMapConfigSettings(Component component, OpacitySource group) {
        putSetting(group, MapConfigComponent.class, component);
    }

    protected FeatureSettings createFeatureSettings(SharedPreferences preferences, ComponentHost host) {
        return new FeatureSettings(context, host, preferences);
    }

    /**
     * Returns null by default, and loadAppConfig skips a null stream without logging.
     */
    protected InputStream openCustomSettings() {
        return null;
    }

    protected void putFeatureSettings(Component component, OpacitySource group) {
        putSetting(group, FeatureRegistry.class, component);
    }

    /**
     * Walks every group and calls initialize() on each stored component; each component must
     * extend BaseSettings or the cast fails.
     */
    protected void notifySettingsInitialized() {
        Logger.debug(logTag, "onSettingsInitialized");
        for (int i = 0; i < groups.size(); i++) {
            SettingsGroup src = (SettingsGroup) groups.get(groups.keyAt(i));
            for (Component s : src.getSettings()) {
                ((BaseSettings) s).initialize();
            }
        }
    }
}
