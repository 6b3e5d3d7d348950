/*
 * Turns file names from the map config into drawable resource names and looks them up, returning a
 * default when none matches.
 */
package utils;

import android.content.Context;

import java.util.Locale;

/**
 * Maps logo and legend file names of the map config to drawables.
 */
public final class LogoResolver {

    private LogoResolver() {
    }

    /**
     * "Legend Radar.png" gives "legend_radar".
     */
    public static String toResourceName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = fileName.trim();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot whole, so ".png" becomes "_png".
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // Locale.US keeps lowercasing independent of the device locale; every other character
        // outside a-z, 0-9 and underscore becomes an underscore.
        return name.toLowerCase(Locale.US).replaceAll("[^a-z0-9_]", "_");
    }

    public static int getDrawableId(String resourceName, Context context, int def) {
        if (resourceName == null || resourceName.isEmpty()) {
            return def;
        }
        int id = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name.
        return id == 0 ? def : id;
    }
}
