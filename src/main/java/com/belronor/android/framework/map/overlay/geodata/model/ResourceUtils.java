/*
 * Static resource helper; IconLoader.getDrawable passes any nonzero id to
 * ContextCompat.getDrawable and skips the lookup for id 0.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

final class ResourceUtils {

    private ResourceUtils() {
    }

    static final class IconLoader {

        /**
         * Null for resource id 0.
         */
        static Drawable getDrawable(Context context, int resId) {
            return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        }
    }
}
