/*
 * Wraps the default SharedPreferences with one shared editor. Each put or remove goes into that
 * editor, and reads see the change only after apply() stores it and clears the editor. getInstance
 * keeps a single instance for the current application context and replaces it when another one is
 * passed.
 */
package app.property;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's preferences: the default SharedPreferences, which the settings screens write too.
 * Keys are strings or string resources. Writes are collected and stored by save() or apply().
 */
public class PrefsManager {

    private static PrefsManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Pending writes. It is null until the first put or remove after an apply(), so every write
     * between two apply() calls is stored together.
     */
    private SharedPreferences.Editor editor;

    public PrefsManager(Context context) {
        // The application context, which getInstance compares against and which resolves string
        // resource keys.
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public static synchronized PrefsManager getInstance(Context context) {
        // One per application context: the instance is made again when it belongs to another one
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    /**
     * Resolves a string resource to its text, so getBoolean(R.string.x) and getBoolean(text) read
     * the same entry when the resource's text equals that string.
     */
    private String key(int resId) {
        return context.getString(resId);
    }

    /**
     * Synchronized together with apply(), so only one editor is created between two apply() calls.
     */
    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(int keyRes, boolean defaultValue) {
        return getBoolean(key(keyRes), defaultValue);
    }

    public String getString(String key) {
        // Returns null when the key is absent, since no default is taken.
        return preferences.getString(key, null);
    }

    public String getString(int keyRes) {
        return getString(key(keyRes));
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void put(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    // Kotlin: prefsManager[key] = value
    public void set(String key, boolean value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    public void remove(String key) {
        edit().remove(key);
    }

    /**
     * Does nothing without pending writes. Otherwise the writes are stored asynchronously, and the
     * next put starts a new editor.
     */
    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    /**
     * Same as apply(): the writes are stored asynchronously, not with commit().
     */
    public void save() {
        apply();
    }
}
