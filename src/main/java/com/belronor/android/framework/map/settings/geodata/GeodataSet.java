/*
 * Immutable description of a geodata set. Equality and the hash code use only the id, so two sets
 * with the same id but a different group or radius flag are equal.
 */
package com.belronor.android.framework.map.settings.geodata;

/**
 * A set of geodata (traffic incidents, storm cells...) that the map can overlay; identified by id.
 */
public class GeodataSet {

    private final String id;
    private final String group;
    private final boolean radiusBased;

    public GeodataSet(String id, String group, boolean radiusBased) {
        this.id = id;
        this.group = group;
        this.radiusBased = radiusBased;
    }

    public String getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    public boolean isRadiusBased() {
        return radiusBased;
    }

    @Override
    public boolean equals(Object obj) {
        // A set whose id is null equals no set, and all such sets hash to 0.
        return obj instanceof GeodataSet && id != null && id.equals(((GeodataSet) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
