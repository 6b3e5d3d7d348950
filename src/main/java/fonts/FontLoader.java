package fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces by face name, loaded once: a font file assets/fonts/NAME (or NAME.ttf / NAME.otf) when
 * the app ships one, else the system family of that name (e.g. "sans-serif-medium").
 */
public final class FontLoader {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontLoader() {
    }

    public static synchronized Typeface load(Context context, String fontFace) {
        Typeface typeface = CACHE.get(fontFace);
        if (typeface == null) {
            String asset = findAsset(context, fontFace);
            typeface = asset != null
                    ? Typeface.createFromAsset(context.getAssets(), asset)
                    : Typeface.create(fontFace, Typeface.NORMAL);
            CACHE.put(fontFace, typeface);
        }
        return typeface;
    }

    private static String findAsset(Context context, String fontFace) {
        try {
            String[] files = context.getAssets().list("fonts");
            if (files != null) {
                for (String name : new String[]{fontFace, fontFace + ".ttf", fontFace + ".otf"}) {
                    if (Arrays.asList(files).contains(name)) {
                        return "fonts/" + name;
                    }
                }
            }
        } catch (IOException e) {
            // no fonts folder: the system family is used
        }
        return null;
    }
}
