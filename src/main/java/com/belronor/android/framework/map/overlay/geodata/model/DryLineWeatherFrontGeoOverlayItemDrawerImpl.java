/*
 * Draws a dry line front as a row of outlined semicircles. The tokenized front drawer walks the
 * polyline and passes each token to a pooled processor. That processor adds a semicircle built
 * from vertex1, the base vertex and the base midpoint to the shared path. The processor also
 * overrides getPaintStyle so every token is stroked, not filled. Processors come from a static
 * pool whose factory resets them, and parcelling yields the single INSTANCE.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Implementation of
 * {@link GeoOverlayItemDrawer} for dry line weather front
 * rendering.
 */
class DryLineWeatherFrontGeoOverlayItemDrawerImpl extends AbstractTokenizedWeatherFrontGeoOverlayItemDrawer {

    /**
     * A stateless singleton; the CREATOR returns this same object instead of building a new one.
     */
    final static GeoOverlayItemDrawer INSTANCE = new DryLineWeatherFrontGeoOverlayItemDrawerImpl();

    /**
     * The pool is static, built with size 24, and shared by all dry line drawing.
     */
    private static final Pooling.ObjectPool<DrawingTokenProcessor> processorPool =
            Pooling.ObjectPools.newPool(24, new ProcessorPoolFactory());

    @Override
    protected WeatherFrontTokenProcessor acquireTokenProcessor() {
        return processorPool.acquire();
    }

    @Override
    protected void releaseTokenProcessor(final AbstractTokenizedPolylineGeoOverlayItemDrawer.TokenProcessor processor) {
        // The cast succeeds only for DrawingTokenProcessor instances, the kind this class's pool
        // hands out.
        processorPool.release((DrawingTokenProcessor)processor);
    }

    public static final Parcelable.Creator<GeoOverlayItemDrawer> CREATOR = new Parcelable.Creator<GeoOverlayItemDrawer>() {

        public GeoOverlayItemDrawer create(final Parcel source) {
            // Nothing is read from the parcel.
            return INSTANCE;
        }

        public GeoOverlayItemDrawer[] createArray(final int size) {
            return new GeoOverlayItemDrawer[size];
        }

        @Override
        public GeoOverlayItemDrawer createFromParcel(final Parcel source) {
            return create(source);
        }

        @Override
        public GeoOverlayItemDrawer[] newArray(final int size) {
            return createArray(size);
        }
    };

    private static class ProcessorPoolFactory
            implements Pooling.ObjectPoolFactory<DrawingTokenProcessor> {

        @Override
        public void resetInstance(final DrawingTokenProcessor item) {
            // Clears a processor's state before it is reused.
            item.reset();
        }

        @Override
        public String getPoolName() {
            return "DryLineWeatherFrontGeoOverlayItemDrawingTokenProcessorImplInstancesPool";
        }

        @Override
        public DrawingTokenProcessor createInstance() {
            return newInstance();
        }

        public DrawingTokenProcessor newInstance() {
            return new DrawingTokenProcessor();
        }

    }

    private static class DrawingTokenProcessor extends WeatherFrontTokenProcessor {

        @Override
        protected Paint.Style getPaintStyle(final int tokenIndex) {
            // Every token index is drawn as an outline; the cold and occluded drawers leave this
            // choice to the base class.
            return Paint.Style.STROKE;
        }

        @Override
        protected void processToken(
                final int tokenIndex, final List<PointF> pointsToProcess, final PointF vertex1,
                final PointF vertex2, final PointF baseVertex, final float baseMidPointX,
                final Path path) {

            // Each token becomes a semicircle; vertex2 is not used.
            addSemicircle(path, pointsToProcess, vertex1, baseVertex, baseMidPointX);
        }

    }
}
