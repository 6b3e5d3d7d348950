/*
 * Renders a weather front: it projects each point to canvas pixels and scales it, strokes the
 * whole line in black, then walks the line by arc length to place tokens. At each token position,
 * the acquired WeatherFrontTokenProcessor builds the token's path in a local frame. That path is
 * rotated to the segment's direction, moved onto the line, and drawn with the processor's style
 * for that token.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.map.raster.MapProjection;

/**
 * Draws a weather front: its line, and every TOKEN_SPACING pixels a token (triangle, semicircle)
 * made by the processor in the token's own frame, where the token runs along the x axis from
 * vertex1 (0, 0) to vertex2 (TOKEN_LENGTH, 0) and its symbol rises toward negative y.
 */
abstract class AbstractTokenizedWeatherFrontGeoOverlayItemDrawer extends AbstractTokenizedPolylineGeoOverlayItemDrawer {

    private static final float TOKEN_LENGTH = 16f;
    /**
     * Distance from one token's start to the next; the first token starts half of this, 24 px,
     * into the line.
     */
    private static final float TOKEN_SPACING = 48f;

    abstract static class WeatherFrontTokenProcessor extends TokenProcessor {

        protected abstract void processToken(int tokenIndex, List<PointF> pointsToProcess, PointF vertex1,
                PointF vertex2, PointF baseVertex, float baseMidPointX, Path path);

        protected Paint.Style getPaintStyle(int tokenIndex) {
            return Paint.Style.FILL;
        }

        /**
         * Closed path from the first collected point to baseVertex to the last point; with the
         * default two points this gives (0,0), (8,-8), (16,0).
         */
        protected void addTriangle(Path path, List<PointF> pointsToProcess, PointF baseVertex) {
            PointF first = pointsToProcess.get(0);
            PointF last = pointsToProcess.get(pointsToProcess.size() - 1);
            path.moveTo(first.x, first.y);
            path.lineTo(baseVertex.x, baseVertex.y);
            path.lineTo(last.x, last.y);
            path.close();
        }

        protected void addSemicircle(Path path, List<PointF> pointsToProcess, PointF vertex1, PointF baseVertex,
                float baseMidPointX) {
            // half an oval from vertex1 over the base vertex's height to the mirror point of vertex1
            path.moveTo(vertex1.x, vertex1.y);
            // For the default vertices the oval spans x 0..16 and y -8..8, and the 180-degree
            // clockwise sweep from its left point traces the top half through (8,-8); close() then
            // adds the flat base.
            path.arcTo(vertex1.x, baseVertex.y, 2 * baseMidPointX - vertex1.x, 2 * vertex1.y - baseVertex.y,
                    180f, 180f, false);
            path.close();
        }

        @Override
        protected void reset() {
        }
    }

    @Override
    protected abstract WeatherFrontTokenProcessor acquireTokenProcessor();

    @Override
    public void draw(GeoOverlayItem item, int zoom, MapProjection projection, Canvas canvas, double scale,
            Context context) {
        List<LatLng> line = ((WeatherFront) item.getGeoData()).getPoints();
        // With fewer than two points nothing is drawn, not even the line.
        if (line == null || line.size() < 2) {
            return;
        }
        List<PointF> points = new ArrayList<>();
        Path linePath = new Path();
        for (LatLng latLng : line) {
            PointF point = new PointF();
            projection.toScreenPoint(latLng, point);
            point.set((float) (point.x * scale), (float) (point.y * scale));
            if (points.isEmpty()) {
                linePath.moveTo(point.x, point.y);
            } else {
                linePath.lineTo(point.x, point.y);
            }
            points.add(point);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2f);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(linePath, paint);

        WeatherFrontTokenProcessor processor = acquireTokenProcessor();
        try {
            int tokenIndex = 0;
            float next = TOKEN_SPACING / 2;
            float walked = 0;
            for (int i = 1; i < points.size(); i++) {
                PointF a = points.get(i - 1);
                PointF b = points.get(i);
                float length = (float) Math.hypot(b.x - a.x, b.y - a.y);
                // A token that did not fit in the last segment restarts at this segment's start
                // instead of bending round the corner; for example, a 30 px first segment cannot
                // hold 24..40, so that token starts at 30.
                next = Math.max(next, walked);
                // Only whole tokens are placed, and zero-length segments are skipped, which avoids
                // a division by zero; a 100 px first segment gets tokens at 24 and 72.
                while (length > 0 && next + TOKEN_LENGTH <= walked + length) {
                    float t = (next - walked) / length;
                    PointF vertex1 = new PointF(0, 0);
                    PointF vertex2 = new PointF(TOKEN_LENGTH, 0);
                    PointF baseVertex = new PointF(TOKEN_LENGTH / 2, -TOKEN_LENGTH / 2);
                    Path path = new Path();
                    processor.processToken(tokenIndex, new ArrayList<>(Arrays.asList(vertex1, vertex2)), vertex1,
                            vertex2, baseVertex, TOKEN_LENGTH / 2, path);
                    Matrix matrix = new Matrix();
                    // Rotating about the local origin before translating puts vertex1 on the line
                    // at fraction t and turns the token's x axis along the segment.
                    matrix.setRotate((float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x)));
                    matrix.postTranslate(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y));
                    path.transform(matrix);
                    paint.setStyle(processor.getPaintStyle(tokenIndex));
                    canvas.drawPath(path, paint);
                    tokenIndex++;
                    next += TOKEN_SPACING;
                }
                walked += length;
            }
        } finally {
            // In finally so the processor is released even if drawing throws.
            releaseTokenProcessor(processor);
        }
    }
}
