/*
 * Supplies region matching for dry line fronts. The tokenized front matcher walks the front and
 * passes each token to a pooled MatchingTokenProcessor. That processor adds the token's base
 * vertex to the list of points. The shapes differ from those of cold fronts, but matching here
 * uses only the base vertex, so it works the same way. Parcelling returns the shared INSTANCE.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

class DryLineWeatherFrontGeoOverlayItemRegionMatcherImpl
        extends AbstractTokenizedWeatherFrontGeoOverlayItemRegionMatcher {

    /**
     * The matcher is stateless, so one instance serves every dry line front.
     */
    final static GeoOverlayItemRegionMatcher INSTANCE =
            new DryLineWeatherFrontGeoOverlayItemRegionMatcherImpl();

    /**
     * This static pool, built with size 24, is shared by every dry line matching pass.
     */
    private static final Pooling.ObjectPool<MatchingTokenProcessor> processorPool =
            Pooling.ObjectPools.newPool(24, new ProcessorPoolFactory());

    @Override
    protected WeatherFrontTokenProcessor acquireTokenProcessor() {
        return processorPool.acquire();
    }

    @Override
    protected void releaseTokenProcessor(final AbstractTokenizedPolylineGeoOverlayItemRegionMatcher.TokenProcessor processor) {
        // The cast holds for processors from this pool; any other TokenProcessor type throws
        // ClassCastException.
        processorPool.release((MatchingTokenProcessor)processor);
    }

    public static final Parcelable.Creator<GeoOverlayItemRegionMatcher> CREATOR = new Parcelable.Creator<GeoOverlayItemRegionMatcher>() {

        public GeoOverlayItemRegionMatcher create(final Parcel source) {
            // The parcel is ignored, and the singleton is returned.
            return INSTANCE;
        }

        public GeoOverlayItemRegionMatcher[] createArray(final int size) {
            return new GeoOverlayItemRegionMatcher[size];
        }

        @Override
        public GeoOverlayItemRegionMatcher createFromParcel(final Parcel source) {
            return create(source);
        }

        @Override
        public GeoOverlayItemRegionMatcher[] newArray(final int size) {
            return createArray(size);
        }
    };

    private static class ProcessorPoolFactory
            implements Pooling.ObjectPoolFactory<MatchingTokenProcessor> {

        @Override
        public void resetInstance(final MatchingTokenProcessor item) {
            // Resets a processor before it goes back into use.
            item.reset();
        }

        @Override
        public String getPoolName() {
            return "DryLineWeatherFrontGeoOverlayItemRegionMatchingTokenProcessorImplInstancesPool";
        }

        @Override
        public MatchingTokenProcessor createInstance() {
            return newInstance();
        }

        public MatchingTokenProcessor newInstance() {
            return new MatchingTokenProcessor();
        }

    }

    private static class MatchingTokenProcessor extends WeatherFrontTokenProcessor {

        @Override
        protected void processToken(
                final int tokenIndex, final List<PointF> pointsToProcess, final PointF vertex1,
                final PointF vertex2, final PointF baseVertex, final float touchAreaPixelsRadius) {

            // Only the base vertex counts toward matching; touchAreaPixelsRadius is unused here.
            addVertex(pointsToProcess, baseVertex);
        }

    }
}
