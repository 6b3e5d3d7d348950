/*
 * Spherical Mercator projection between geographic coordinates and the pixels of a map view that
 * shows given bounds. setPixelBounds fixes the scale from the view width, then derives the width
 * of the whole world in pixels and the pixel corners of the bounds. toScreenPoint and
 * fromScreenPoint convert relative to the top-left corner, and toScreenPoint also wraps longitudes
 * when the bounds cross the antimeridian. Projections and scratch points are both pooled: a
 * projection is handed back with release(), and it counts as released while its bounds are null.
 */
package app.map.raster;

import android.graphics.PointF;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.belronor.android.framework.map.overlay.rasterlayer.TileGrid;

import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPool;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPoolFactory;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPools;

class MercatorProjection implements MapProjection {

    /**
     * Reused projections. The factory's resetInstance calls reset(), which nulls bounds and so
     * makes isReleased true.
     */
    static final ObjectPool<MercatorProjection> instancePool = ObjectPools.newPool(10, new MercatorProjectionPool());
    /**
     * Scratch points that are borrowed and returned within a single conversion call.
     */
    static final ObjectPool<PointD> pointPool = ObjectPools.newPool(50, new PointDPool());

    /**
     * Pixel width of the full 360° at the current scale, equal to scale × 2π; latToPixel and
     * pixelToLat depend on it.
     */
    double worldWidth;

    private LatLngBounds bounds;
    private boolean crossesDateline;
    private double scale;
    final String simpleName = getClass().getSimpleName();
    /**
     * North-west corner of the bounds in world pixels. A screen coordinate is a world pixel minus
     * this point.
     */
    final PointD topLeft = new PointD();
    final PointD bottomRight = new PointD();


    /**
     * The value passed as mapViewWidth is spread over the bounds' width in radians. For example,
     * 1024 over 90° (π/2) gives a scale of about 651.9 and a worldWidth of 4096. Bounds from 170°
     * to -170° cross the dateline and measure 2π − 340° = 20°. Equal longitudes give zero width
     * and an infinite scale.
     */
    private double computeScale(int mapViewWidth) {
        // abs() makes the order of the two longitudes irrelevant; the dateline case is handled on
        // the next line.
        final double boundsWidth = Math.abs(Math.toRadians(bounds.northeast.longitude) - Math.toRadians(bounds.southwest.longitude));
        final double actualWidth = (this.crossesDateline) ? (6.283185307179586D - boundsWidth) : boundsWidth;
        return mapViewWidth / actualWidth;
    }

    private void projectToPoint(LatLng position, PointD point) {
        point.x = lonToPixel(position.longitude);
        point.y = latToPixel(position.latitude);
    }

    /**
     * Linear in longitude: 0° maps to x = 0, and western longitudes give negative x.
     */
    private double lonToPixel(final double longitude) {
        return Math.toRadians(longitude) * this.scale;
    }

    private double pixelToLon(final double x) {
        return Math.toDegrees(x / this.scale);
    }

    /**
     * Inverse of latToPixel: y = worldWidth / 2 gives 0°, and a smaller y gives a northern
     * latitude.
     */
    private double pixelToLat(final double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / this.worldWidth))));
    }

    /**
     * Keeps the sine within [-1, 1] before it enters the logarithm in latToPixel.
     */
    private static double clampSin(final double angle) {
        return Math.min(Math.max(Math.sin(angle), -1.0), 1.0);
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    /**
     * Mercator y with the equator at worldWidth / 2 and north toward 0. For example, with
     * worldWidth 4096, latitude 0 gives 2048. Latitudes of ±90° make the logarithm's ratio 0 or
     * infinite and give infinite pixel values.
     */
    double latToPixel(final double latitude) {
        final double angle = Math.toRadians(latitude);
        final double sin = MercatorProjection.clampSin(angle);
        final double pixel = (6.283185307179586D - Math.log((1 + sin) / (1 - sin))) / 12.566370614359172D * this.worldWidth;
        return pixel;
    }

    @Override
    public final LatLng fromScreenPoint(PointF screenPoint) throws IllegalArgumentException {
        if (null == screenPoint) {
            throw new IllegalArgumentException("On scren point that should be project is not set");
        }
        final PointD pd = MercatorProjection.pointPool.acquire();
        // Adds the top-left corner back to turn a screen point into world pixels before inverting
        // the projection.
        pd.x = screenPoint.x + this.topLeft.x;
        pd.y = screenPoint.y + this.topLeft.y;
        final LatLng result = toLatLng(pd);
        // The point is back in the pool before the method returns; only the new LatLng leaves it.
        MercatorProjection.pointPool.release(pd);
        return result;
    }

    LatLng toLatLng(PointD point) {
        final LatLng result = new LatLng(this.pixelToLat(point.y), this.pixelToLon(point.x));
        return result;
    }

    @Override
    public void setPixelBounds(int mapViewWidth, LatLngBounds bounds) {
        this.bounds = bounds;
        // A null bounds only stores null, leaves the other fields as they were, and makes
        // isReleased true.
        if (null != this.bounds) {
            this.crossesDateline = (this.bounds.northeast.longitude < this.bounds.southwest.longitude);
            this.scale = computeScale(mapViewWidth);
            // Derived after scale because latToPixel, called below, needs worldWidth.
            this.worldWidth = scale * 6.283185307179586D;
            this.topLeft.x = lonToPixel(this.bounds.southwest.longitude);
            // The north edge gives the top, smallest y, and the south edge below gives the bottom.
            this.topLeft.y = latToPixel(this.bounds.northeast.latitude);
            this.bottomRight.x = lonToPixel(this.bounds.northeast.longitude);
            this.bottomRight.y = latToPixel(this.bounds.southwest.latitude);
        }
    }

    @Override
    public final void toScreenPoint(LatLng geoPoint, PointF result) throws IllegalArgumentException {
        if (null == geoPoint) {
            throw new IllegalArgumentException("GEO point that should be projected is not set");
        }
        if (null == result) {
            throw new IllegalArgumentException("Resulting on screen point which should hold projection results is not set");
        }
        final PointD pd = MercatorProjection.pointPool.acquire();
        projectToPoint(geoPoint, pd);
        // pd is passed as both input and output. applyDateline reads each coordinate before
        // writing it, so the aliasing still gives the right result.
        applyDateline(pd, geoPoint.longitude, pd);
        result.x = (float) pd.x;
        result.y = (float) pd.y;
        MercatorProjection.pointPool.release(pd);
    }

    /**
     * For example, with bounds from 170° to −170° and mapViewWidth 1000, scale ≈ 2864.8,
     * worldWidth ≈ 18000 and topLeft.x ≈ 8500. A longitude of −175° projects to about −8750, is
     * shifted to 9250 and ends at screen x 750, which is 15° into the 20° span.
     */
    void applyDateline(PointD point, double longitude, PointD result) {
        // When the bounds cross the antimeridian, western longitudes are shifted by one world width
        result.x = (crossesDateline && longitude < 0) ? (point.x + this.worldWidth) : point.x;
        result.x -= this.topLeft.x;
        result.y = point.y - this.topLeft.y;
    }

    @Override
    public final LatLngBounds getBounds() {
        return this.bounds;
    }

    @Override
    public void release() {
        MercatorProjection.instancePool.release(this);
    }

    @Override
    public boolean isReleased() {
        // Both reset() and setPixelBounds with null bounds leave bounds null.
        return this.bounds == null;
    }

    @Override
    public TileGrid getRasterSource() {
        // Not supported by this projection, which carries no tile grid.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns every field to the state of a freshly built instance, so a pooled projection keeps
     * nothing from its last use.
     */
    void reset() {
        this.worldWidth = 0.0;
        this.topLeft.x = 0.0;
        this.topLeft.y = 0.0;
        this.bottomRight.x = 0.0;
        this.bottomRight.y = 0.0;
        this.bounds = null;
        this.crossesDateline = false;
        this.scale = 0.0;
    }

    private static class MercatorProjectionPool implements ObjectPoolFactory {
        public MercatorProjection create() {
            return new MercatorProjection();
        }

        @Override
        public void resetInstance(Object instance) {
            ((MercatorProjection) instance).reset();
        }

        @Override
        public String getPoolName() {
            return "MercatorAcmeMapProjectionInstancesPool";
        }

        @Override
        public Object createInstance() {
            return create();
        }
    }

    private static class PointDPool implements ObjectPoolFactory {
        public PointD create() {
            return new PointD();
        }

        @Override
        public void resetInstance(Object instance) {
            PointD point = (PointD) instance;
            point.x = 0.0;
            point.y = 0.0;
        }

        @Override
        public String getPoolName() {
            return "PointDInstancesPool";
        }

        @Override
        public Object createInstance() {
            return create();
        }
    }

    /**
     * Mutable double-precision point used as pooled scratch storage during conversions.
     */
    protected static class PointD {
        double x;
        double y;

        PointD() {
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = true;
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            PointD other = (PointD) obj;
            // doubleToLongBits compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ;
            // hashCode uses the same bits.
            result = Double.doubleToLongBits(this.x) == Double.doubleToLongBits(other.x);
            if (!result) {
                return false;
            }
            result = Double.doubleToLongBits(this.y) == Double.doubleToLongBits(other.y);
            if (!result) {
                return false;

            }
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            long temp;
            temp = Double.doubleToLongBits(this.x);
            result = prime * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(this.y);
            result = prime * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "PointD [x=" + this.x + ", y=" + this.y + "]";
        }
    }
}
