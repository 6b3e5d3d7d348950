/*
 * Converts pixels to dip, rounded to the nearest: 30 px at density 2.0 gives 15.
 */
package com.rensara.android.common.util;

import android.content.Context;

public class DimensionUtil {

    public static int pixelsToDip(int pixels, Context context) {
        return Math.round(pixels / context.getResources().getDisplayMetrics().density);
    }
}
