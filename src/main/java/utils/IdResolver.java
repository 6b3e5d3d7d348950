package utils;

import android.content.Context;

/**
 * Resolves a resource reference written in a config ("@drawable/name", "string/name") or a
 * number to a resource id.
 */
public final class IdResolver {

    private IdResolver() {
    }

    public static int resolve(String value, Context context, int def) {
        if (value == null || value.isEmpty()) {
            return def;
        }
        String ref = value.startsWith("@") ? value.substring(1) : value;
        if (ref.indexOf('/') < 0) {
            return DateParser.parseInt(ref, def);
        }
        int id = context.getResources().getIdentifier(ref, null, context.getPackageName());
        return id == 0 ? def : id;
    }
}
