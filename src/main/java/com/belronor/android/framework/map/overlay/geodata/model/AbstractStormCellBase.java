/*
 * Storm-cell data on top of a single point: an id, observation time, trend, heading, stage and
 * status, all parcelled after the base fields. compareStrength orders cells by stage. A missing
 * observation time is written as -1.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.os.Parcel;

import com.belronor.android.framework.map.overlay.geodata.GeoDataType;
import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

/**
 * A storm cell: id, observation time, trend, heading, stage and status.
 */
abstract class AbstractStormCellBase extends AbstractSinglePointGeoObject implements StormCellBase {

    private final String id;
    private final Date obsTime;
    private final float trend;
    private final float heading;
    private final int stage;
    private final int status;

    AbstractStormCellBase(Parcel source) {
        // The base fields come first in the parcel, so they are read before this class's fields.
        super(source);
        id = source.readString();
        long time = source.readLong();
        // Any negative time reads back as null, matching the -1 that writeToParcel writes for a
        // null date.
        obsTime = time < 0 ? null : new Date(time);
        trend = source.readFloat();
        heading = source.readFloat();
        stage = source.readInt();
        status = source.readInt();
    }

    AbstractStormCellBase(LatLng position, GeoDataType itemType, String id, Date obsTime, float trend,
            float heading, int stage, int status) {
        super(position, itemType);
        this.id = id;
        this.obsTime = obsTime;
        this.trend = trend;
        this.heading = heading;
        this.stage = stage;
        this.status = status;
    }

    /**
     * The later stage is stronger and sorts first. A null argument returns 1, as in
     * EWSDStormCellImpl.
     */
    public int compareStrength(GeoObject geoObject) {
        // A null argument gives 1, so this cell sorts after the null.
        if (geoObject == null) {
            return 1;
        }
        if (geoObject instanceof AbstractStormCellBase) {
            // The arguments are reversed to make higher stages sort first: this stage 3 against
            // another's 1 gives compare(1, 3) = -1.
            return Integer.compare(((AbstractStormCellBase) geoObject).stage, stage);
        }
        // Objects that are not storm cells compare as equal in strength.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then these six in the same order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeLong(obsTime == null ? -1 : obsTime.getTime());
        dest.writeFloat(trend);
        dest.writeFloat(heading);
        dest.writeInt(stage);
        dest.writeInt(status);
    }
}
