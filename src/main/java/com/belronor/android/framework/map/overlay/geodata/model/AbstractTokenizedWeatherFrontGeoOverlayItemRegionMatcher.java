/*
 * Base for weather-front touch matching: each processor gets a token's frame vertices and a touch
 * radius, and collects touch points into the given list; it holds no state, so reset() is empty.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.graphics.PointF;

import java.util.List;

/**
 * Touch regions of a weather front: the vertices its token processors collect.
 */
abstract class AbstractTokenizedWeatherFrontGeoOverlayItemRegionMatcher extends AbstractTokenizedPolylineGeoOverlayItemRegionMatcher {

    abstract static class WeatherFrontTokenProcessor extends TokenProcessor {

        protected abstract void processToken(int tokenIndex, List<PointF> pointsToProcess, PointF vertex1,
                PointF vertex2, PointF baseVertex, float touchAreaPixelsRadius);

        protected void addVertex(List<PointF> pointsToProcess, PointF vertex) {
            // Adds a copy, so later changes to vertex leave the stored point alone.
            pointsToProcess.add(new PointF(vertex.x, vertex.y));
        }

        @Override
        protected void reset() {
        }
    }

    @Override
    protected abstract WeatherFrontTokenProcessor acquireTokenProcessor();
}
