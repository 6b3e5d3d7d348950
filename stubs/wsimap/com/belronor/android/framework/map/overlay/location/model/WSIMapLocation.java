/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * A location on the map: the device's position, or one the user pinned.
 */
public class WSIMapLocation implements Parcelable {

    private final LatLng latLng;
    private final boolean pinned;

    public WSIMapLocation(LatLng latLng, boolean pinned) {
        this.latLng = latLng;
        this.pinned = pinned;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public boolean isPinned() {
        return pinned;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WSIMapLocation)) {
            return false;
        }
        WSIMapLocation other = (WSIMapLocation) obj;
        return pinned == other.pinned && (latLng == null ? other.latLng == null : latLng.equals(other.latLng));
    }

    @Override
    public int hashCode() {
        return (latLng == null ? 0 : latLng.hashCode()) * 31 + (pinned ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(latLng, flags);
        dest.writeInt(pinned ? 1 : 0);
    }

    public static final Creator<WSIMapLocation> CREATOR = new Creator<WSIMapLocation>() {
        @Override
        public WSIMapLocation createFromParcel(Parcel source) {
            LatLng latLng = source.readParcelable(LatLng.class.getClassLoader());
            return new WSIMapLocation(latLng, source.readInt() != 0);
        }

        @Override
        public WSIMapLocation[] newArray(int size) {
            return new WSIMapLocation[size];
        }
    };
}
