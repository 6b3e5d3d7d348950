/*
 * One map layer as read from the map configuration: titles keyed by attribute, a LayerDescriptor
 * with the data id and options, display flags, and the location, radius and speed of a local
 * radar. A layer's identity comes from its LayerInfo, which reads the descriptor id on every call,
 * so equals, hashCode and getStoredValue follow whatever descriptor is set at that moment. Boolean
 * features such as future support come from descriptor options rather than from fields.
 * CompositeRasterLayer subclasses this class and is recognised by isComposite.
 */
package layers;

import android.content.Context;

import com.belronor.android.framework.map.settings.geodata.GeodataSet;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import config.PollingConfig;
import config.Transparency;
import mapconfig.MapConfigComponent;
import utils.IdResolver;

/**
 * A map layer as configured in the map XML: names, the data layer descriptor, legend and logo,
 * geodata overlays and, for a local radar, its location, radius and sweep speed. Two layers are
 * equal when they have the same class and id.
 */
public class RasterLayer {

    /**
     * Name attributes: the title and the display label.
     */
    public static final String NAME = "name";
    /**
     * getDisplayName prefers the text stored under this key to the title.
     */
    public static final String LABEL = "label";

    /**
     * Keyed by attribute name; setName with a null attribute writes under NAME.
     */
    private final Map<String, String> names = new HashMap<>();
    /**
     * Built while this object is still being constructed, which works because LayerInfo only keeps
     * the reference and reads the descriptor later.
     */
    private final LayerInfo layerInfo = new LayerInfo(this);
    private LayerDescriptor descriptor;
    private Set<GeodataSet> geodataSets;
    private PollingConfig pollingInterval;
    private boolean showLegend;
    private boolean showLoop;
    private String legendUnits;
    private String legendFileName;
    private boolean unitDependent;
    /**
     * Defaults to PERCENT with amount 0 until setTransparency replaces it.
     */
    private LayerTransparency transparency = new LayerTransparency(Transparency.PERCENT, 0);
    private boolean bumpMapping;
    private String warningText;
    /**
     * -1 means no logo; CompositeRasterLayer.prepare copies its top layer's logo only while this
     * is still -1.
     */
    private int logoResId = -1;
    private LatLng location;
    private Speed speed;
    private int layerIndex;
    private Radius radius;
    private float opaqueness;

    public RasterLayer() {
    }

    public String getName() {
        return names.get(NAME);
    }

    /**
     * The name, with a resource reference such as "@string/x" resolved.
     */
    public String getName(Context context) {
        return resolve(getName(), context);
    }

    public String getDisplayName(Context context) {
        String label = names.get(LABEL);
        // Falls back to the resolved title when no label is stored, so this is null only when both
        // are missing.
        return label != null ? resolve(label, context) : getName(context);
    }

    private static String resolve(String name, Context context) {
        if (name != null && name.startsWith("@")) {
            int id = IdResolver.resolve(name, context, 0);
            if (id != 0) {
                return context.getString(id);
            }
        }
        return name;
    }

    /**
     * A null attribute sets the title.
     */
    public void setName(String attribute, String value) {
        names.put(attribute == null ? NAME : attribute, value);
    }

    public boolean isMultiLayer() {
        return isComposite();
    }

    public boolean isComposite() {
        // instanceof, so subclasses of CompositeRasterLayer also count as composite.
        return this instanceof CompositeRasterLayer;
    }

    public CompositeRasterLayer asComposite() {
        // Throws ClassCastException unless isComposite is true.
        return (CompositeRasterLayer) this;
    }

    public LayerDescriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(LayerDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public LayerInfo getLayerInfo() {
        return layerInfo;
    }

    public String getStoredValue(MapConfigComponent mapConfig) {
        // Without a descriptor the id is null, and that null key is passed to the map config.
        return mapConfig.getValue(layerInfo.getId());
    }

    public boolean hasGeodataSets() {
        return geodataSets != null && !geodataSets.isEmpty();
    }

    public Set<GeodataSet> getGeodataSets() {
        return geodataSets;
    }

    public void setGeodataSets(Set<GeodataSet> geodataSets) {
        this.geodataSets = geodataSets;
    }

    /**
     * True only when the option's value parses as "true", ignoring case; a missing descriptor, no
     * options, an absent option or text such as "yes" all give false.
     */
    private boolean hasOption(String name) {
        return descriptor != null && descriptor.getOptions() != null
                && Boolean.parseBoolean(descriptor.getOptions().get(name));
    }

    /**
     * Set by the descriptor option "future".
     */
    public boolean isFutureSupported() {
        return hasOption("future");
    }

    /**
     * Set by the descriptor option "default"; a default basemap is picked when none is stored.
     */
    public boolean isDefault() {
        return hasOption("default");
    }

    public boolean isSweepingRadarGridSupported() {
        // A radius alone allows the grid, whereas isReady also needs a location and a speed.
        return radius != null;
    }

    /**
     * A local radar is ready once it has a location, a radius and a sweep speed.
     */
    public boolean isReady() {
        return location != null && radius != null && speed != null;
    }

    public void setPollingInterval(PollingConfig pollingInterval) {
        this.pollingInterval = pollingInterval;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public boolean isShowLoop() {
        return showLoop;
    }

    public void setShowLoop(boolean showLoop) {
        this.showLoop = showLoop;
    }

    public void setLegendFileName(String units, String legendFileName) {
        this.legendUnits = units;
        this.legendFileName = legendFileName;
    }

    public void setUnitDependent(boolean unitDependent) {
        this.unitDependent = unitDependent;
    }

    public LayerTransparency getTransparency() {
        return transparency;
    }

    public void setTransparency(LayerTransparency transparency) {
        this.transparency = transparency;
    }

    public void setBumpMapping(boolean bumpMapping) {
        this.bumpMapping = bumpMapping;
    }

    public void setWarningText(String warningText) {
        this.warningText = warningText;
    }

    /**
     * Drawable of the layer's logo and legend, or -1.
     */
    public int getLogoResId() {
        return logoResId;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public LatLng getCenter() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public Speed getSpeed() {
        return speed;
    }

    public void setSpeed(Speed speed) {
        this.speed = speed;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public Radius getRadius() {
        return radius;
    }

    public void setRadius(Radius radius) {
        this.radius = radius;
    }

    public float getOpaqueness() {
        return opaqueness;
    }

    public void setOpaqueness(float opaqueness) {
        this.opaqueness = opaqueness;
    }

    /**
     * Sweeping arm image; -1 means the default white arm.
     */
    public int getArmResId() {
        // Returns -1 in this class.
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so a RasterLayer and a CompositeRasterLayer with the same id are
        // never equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        String id = layerInfo.getId();
        String otherId = ((RasterLayer) obj).layerInfo.getId();
        // Two layers of one class that both lack an id are equal.
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same id gives the same hash, and a null id gives 0. A new
        // descriptor can change the id, and with it the hash, so a layer must not get one while it
        // sits in a hash-based set or map.
        String id = layerInfo.getId();
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        // Includes the legend, polling and index fields, which have no getters here.
        return getClass().getSimpleName() + " [id=" + layerInfo.getId() + ", name=" + getName()
                + ", legend=" + legendFileName + (legendUnits != null ? "/" + legendUnits : "")
                + ", showLegend=" + showLegend + ", unitDependent=" + unitDependent
                + ", bumpMapping=" + bumpMapping + ", warning=" + warningText
                + ", polling=" + pollingInterval + ", index=" + layerIndex + "]";
    }
}
