/*
 * Mutable holder for camera state that update overwrites in one call and reset returns to zero and
 * null. The overlays read it through isValid, and a camera that fails isValid builds no projection
 * and requests no tiles. equals and hashCode cover all seven fields.
 */
package app.map.raster;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class MapCameraPosition {
    
    private float mBearing;
    private LatLng mTarget;
    private float mTilt;
    private int mZoom;
    private int mTilesZoom;
    private float mPreciseZoom;
    private LatLngBounds mVisibleRegion;

    public MapCameraPosition() {}

    public LatLng getTarget() {
        return mTarget;
    }

    /**
     * No validation is done. Passing a null target or region leaves the camera invalid.
     */
    public void update(float bearing, LatLng target, float tilt, int zoom, int tilesZoom, float preciseZoom, LatLngBounds visibleRegion) {
        mBearing = bearing;
        mTarget = target;
        mTilt = tilt;
        mZoom = zoom;
        mTilesZoom = tilesZoom;
        mPreciseZoom = preciseZoom;
        mVisibleRegion = visibleRegion;
    }

    public int getZoom() {
        return mZoom;
    }

    public int getTilesZoom() {
        return mTilesZoom;
    }

    public float getPreciseZoom() {
        return mPreciseZoom;
    }

    public LatLngBounds getVisibleRegion() {
        return mVisibleRegion;
    }

    /**
     * Floats are compared by bit pattern, so NaN equals NaN and 0.0f differs from -0.0f.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MapCameraPosition other = (MapCameraPosition) obj;
        if (Float.floatToIntBits(mBearing) != Float.floatToIntBits(other.mBearing))
            return false;
        if (Float.floatToIntBits(mPreciseZoom) != Float.floatToIntBits(other.mPreciseZoom))
            return false;
        if (mTarget == null) {
            if (other.mTarget != null)
                return false;
        } else if (!mTarget.equals(other.mTarget))
            return false;
        if (mTilesZoom != other.mTilesZoom)
            return false;
        if (Float.floatToIntBits(mTilt) != Float.floatToIntBits(other.mTilt))
            return false;
        if (mVisibleRegion == null) {
            if (other.mVisibleRegion != null)
                return false;
        } else if (!mVisibleRegion.equals(other.mVisibleRegion))
            return false;
        if (mZoom != other.mZoom)
            return false;
        return true;
    }

    /**
     * Bearing, tilt and zoom are not checked, so after reset the camera is invalid only because
     * target and region are null.
     */
    public boolean isValid() {
        return mTarget != null && mVisibleRegion != null;
    }

    public void reset() {
        mBearing = 0;
        mTarget = null;
        mTilt = 0;
        mZoom = 0;
        mTilesZoom = 0;
        mPreciseZoom = 0;
        mVisibleRegion = null;
    }

    /**
     * Uses the same fields and float bit patterns as equals, so equal cameras hash alike. Since
     * the object is mutable, calling update on an instance used as a hash key changes its hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Float.floatToIntBits(mBearing);
        result = prime * result + Float.floatToIntBits(mPreciseZoom);
        result = prime * result + (mTarget == null ? 0 : mTarget.hashCode());
        result = prime * result + mTilesZoom;
        result = prime * result + Float.floatToIntBits(mTilt);
        result = prime * result + (mVisibleRegion == null ? 0 : mVisibleRegion.hashCode());
        result = prime * result + mZoom;
        return result;
    }

    @Override
    public String toString() {
        return MapCameraPosition.class.getSimpleName() + " [mBearing=" + mBearing + ", mTarget=" + mTarget + ", mTilt=" + mTilt + ", mZoom=" + mZoom + ", mTilesZoom=" + mTilesZoom + ", mPreciseZoom=" + mPreciseZoom
                + ", mVisibleRegion=" + mVisibleRegion + "]";
    }
}
