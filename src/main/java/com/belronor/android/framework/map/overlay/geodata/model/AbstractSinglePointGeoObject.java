/*
 * Base of the geodata objects that sit at a single position: it stores the position and item type
 * and parcels them first. Subclasses call the Parcel constructor and super.writeToParcel before
 * handling their own fields, so both sides keep the same order. The storm-cell and pressure-centre
 * queries answer no here.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belronor.android.framework.map.overlay.geodata.GeoDataType;
import com.google.android.gms.maps.model.LatLng;

/**
 * A geodata object at one position. Subclasses write their fields after these.
 */
abstract class AbstractSinglePointGeoObject implements SinglePointGeoObject, Parcelable {

    private final LatLng position;
    private final GeoDataType itemType;

    AbstractSinglePointGeoObject(LatLng position, GeoDataType itemType) {
        this.position = position;
        this.itemType = itemType;
    }

    AbstractSinglePointGeoObject(Parcel source) {
        // Must read in the same order that writeToParcel writes: position first, then type.
        position = source.readParcelable(LatLng.class.getClassLoader());
        itemType = (GeoDataType) source.readSerializable();
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public boolean isEWSDStormCell() {
        // Subclasses that are storm cells override these three type checks and casts.
        return false;
    }

    @Override
    public EWSDStormCell asEWSDStormCell() {
        return null;
    }

    @Override
    public PressureCenter asPressureCenter() {
        return null;
    }

    /**
     * Plain points have no strength order.
     */
    @Override
    public int compareTo(Object another) {
        // All plain points compare equal, so a stable sort keeps them in their original order.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(position, flags);
        dest.writeSerializable(itemType);
    }
}
