package app.property;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rensara.android.kgbt.R;

/**
 * Video playback preferences, and whether pushes are shown (isEnabled). Autoplay is the settings
 * switch (R.string.settings_autoplay_on_wifi) unless the user turned it on or off in a player
 * during this run of the app; reset() drops that choice. Videos start by themselves only on Wi-Fi.
 */
public final class AutoplayPrefs {

    private static final String KEY_SESSION_AUTOPLAY = "autoplay_session_choice";
    private static final String KEY_CAPTIONS = "captions_enabled";
    private static final String KEY_INLINE = "watch_inline_player";

    private AutoplayPrefs() {
    }

    private static PrefsManager prefs(Context context) {
        return PrefsManager.getInstance(context);
    }

    /**
     * The autoplay choice, whatever the network.
     */
    public static boolean isAutoplay(Context context) {
        PrefsManager prefs = prefs(context);
        boolean setting = prefs.getBoolean(R.string.settings_autoplay_on_wifi, true);
        return prefs.getBoolean(KEY_SESSION_AUTOPLAY, setting);
    }

    /**
     * Whether push notifications are shown: the settings switch, on by default.
     */
    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(R.string.settings_key_push_notifications_enabled, true);
    }

    public static boolean isAutoPlayEnabled(Context context) {
        return isAutoplay(context);
    }

    public static void setAutoplay(Context context, boolean autoplay) {
        PrefsManager prefs = prefs(context);
        prefs.put(KEY_SESSION_AUTOPLAY, autoplay);
        prefs.apply();
    }

    /**
     * Whether a video starts by itself now: autoplay is on and the device is on Wi-Fi.
     */
    public static boolean getAutoplay(Context context) {
        return isAutoplay(context) && isOnWifi(context);
    }

    public static boolean getInitialAutoplay(Context context) {
        return getAutoplay(context);
    }

    public static boolean getInlineAutoplay(Context context) {
        return getAutoplay(context);
    }

    public static boolean getFullScreenAutoplay(Context context) {
        return getAutoplay(context);
    }

    public static boolean isInline(Context context) {
        return prefs(context).getBoolean(KEY_INLINE, true);
    }

    public static boolean getCaptionsEnabled(Context context) {
        return prefs(context).getBoolean(KEY_CAPTIONS, false);
    }

    public static void setCaptionsEnabled(Context context, boolean enabled) {
        PrefsManager prefs = prefs(context);
        prefs.put(KEY_CAPTIONS, enabled);
        prefs.apply();
    }

    /**
     * Drops the choice made in a player, so the settings switch applies again.
     */
    public static void reset(Context context) {
        PrefsManager prefs = prefs(context);
        prefs.remove(KEY_SESSION_AUTOPLAY);
        prefs.apply();
    }

    private static boolean isOnWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
