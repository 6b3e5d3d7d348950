/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.rasterlayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A rendered tile; release() once drawn.
 */
public interface TileRender {

    boolean isReady();

    Bitmap getBitmap();

    void draw(Canvas canvas, float x, float y);

    void release();
}
