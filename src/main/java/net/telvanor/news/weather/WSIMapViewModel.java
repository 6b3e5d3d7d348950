/*
 * Holds the map camera and display settings and carries them between components as a Parcelable:
 * centre coordinates, zoom, and whether layers and traffic are shown. Setters can change every
 * field except the traffic flag, which is fixed at construction or when unparceling. writeToParcel
 * and the private Parcel constructor must handle the same five values in the same order: latitude,
 * longitude, zoom, layers flag, traffic flag.
 */
package net.telvanor.news.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class WSIMapViewModel
        implements Parcelable {

    /**
     * Lets Android rebuild instances from a Parcel through the private constructor, and make
     * arrays of them.
     */
    public static final Creator<WSIMapViewModel> CREATOR =
            new Creator<WSIMapViewModel>() {
                @Override
                public WSIMapViewModel createFromParcel(Parcel source) {
                    return new WSIMapViewModel(source);
                }

                @Override
                public WSIMapViewModel[] newArray(int size) {
                    return new WSIMapViewModel[size];
                }
            };
    private double latitude;
    private double longitude;
    private float zoom;
    private boolean layersVisible;
    private boolean showTraffic;

    public WSIMapViewModel(double latitude, double longitude, boolean showTraffic) {
        this.latitude = latitude;
        this.longitude = longitude;
        // New instances always start at zoom 6 with layers hidden. Only the coordinates and the
        // traffic flag come from the caller.
        zoom = 6;
        layersVisible = false;
        this.showTraffic = showTraffic;
    }

    /**
     * Builds a new LatLng from the current coordinates on each call.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public void setLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public boolean isLayersVisible() {
        return layersVisible;
    }

    public void setLayersVisible(boolean layersVisible) {
        this.layersVisible = layersVisible;
    }

    public boolean isShowTraffic() {
        return showTraffic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeFloat(this.zoom);
        // Booleans go into the parcel as ints, 1 for true and 0 for false, and are read back as
        // readInt() != 0.
        dest.writeInt(this.layersVisible ? 1 : 0);
        dest.writeInt(this.showTraffic ? 1 : 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reordering either side would
     * shift every later value onto the wrong field.
     */
    private WSIMapViewModel(Parcel source) {
        this.latitude = source.readDouble();
        this.longitude = source.readDouble();
        this.zoom = source.readFloat();
        this.layersVisible = source.readInt() != 0;
        this.showTraffic = source.readInt() != 0;
    }
}
