/*
 * Holds a storm cell that adds an integer category and rank to the common storm cell fields.
 * Strength comparison looks at category first when both objects are this kind of cell. A tie, or
 * any other object, falls through to the base comparison. Parcelling writes the base fields, then
 * category, then rank, and the private constructor reads them back in that order.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.belronor.android.framework.map.overlay.geodata.GeoDataType;

import java.util.Date;

class EWSDStormCellImpl extends AbstractStormCellBase implements EWSDStormCell {

    public static final Parcelable.Creator<EWSDStormCell> CREATOR = new Parcelable.Creator<EWSDStormCell>() {

        public EWSDStormCell create(final Parcel source) {
            return new EWSDStormCellImpl(source);
        }

        public EWSDStormCell[] createArray(final int size) {
            return new EWSDStormCell[size];
        }

        @Override
        public EWSDStormCell createFromParcel(final Parcel source) {
            return create(source);
        }

        @Override
        public EWSDStormCell[] newArray(final int size) {
            return createArray(size);
        }
    };

    private final int category;
    private final int rank;

    /**
     * The read order must mirror writeToParcel, with the base fields first, then category, then
     * rank; a mismatch would shift every later value.
     */
    private EWSDStormCellImpl(final Parcel source) {
        super(source);
        category = source.readInt();
        rank = source.readInt();
    }

    EWSDStormCellImpl(final LatLng coord, final GeoDataType itemType,
            final String id, final Date obsTime, final float trend, final float heading, final int stage,
            final int status, final int category, final int rank) {
        super(coord, itemType, id, obsTime, trend, heading, stage, status);
        this.category = category;
        this.rank = rank;
    }

    @Override
    public boolean isEWSDStormCell() {
        return true;
    }

    @Override
    public EWSDStormCell asEWSDStormCell() {
        return this;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public GeoOverlayItem createOverlayItem() {
        return new EWSDStormCellOverlayItemImpl(this);
    }

    /**
     * Casts without a check, so passing a non-GeoObject throws ClassCastException; a null argument
     * goes on to compareStrength.
     */
    @Override
    public int compareTo(Object another) {
        return compareStrength((GeoObject)another);
    }

    @Override
    public  int compareStrength(final GeoObject geoObject) {

        // A null object sorts after this cell.
        if (null == geoObject) {
            return 1;
        } else if (geoObject.isEWSDStormCell()) {

            final EWSDStormCell ewsdStormCell = geoObject.asEWSDStormCell();

            // A higher category sorts first. For example, if this category is 4 and the other's is
            // 2, the method returns -1, so this cell comes before the other.
            if (category < ewsdStormCell.getCategory()) {
                return 1;
            } else if (category > ewsdStormCell.getCategory()) {
                return -1;
            }
        }

        // Equal categories, or objects that are not EWSD cells, are decided by the base class's
        // comparison.
        return super.compareStrength(geoObject);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        // The field order here must match the order read by the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(category);
        dest.writeInt(rank);
    }

}
