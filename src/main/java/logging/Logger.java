/*
 * A thin static wrapper over android.util.Log. The verbose, debug, d and log methods write only
 * when DEBUG is true; info, warn and error always write. The short names (d, i, e, log, warning)
 * forward to the long ones.
 */
package logging;

import android.util.Log;

import com.rensara.android.kgbt.BuildConfig;

/**
 * The app's one logger: debug and verbose lines only in debug builds.
 */
public class Logger {

    /**
     * Copied from the build's BuildConfig. Callers still build their message strings even when the
     * guarded calls write nothing.
     */
    public static final boolean DEBUG = BuildConfig.DEBUG;

    public static void verbose(String tag, String message) {
        if (DEBUG) Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        if (DEBUG) Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    /**
     * Checks DEBUG itself because debug has no overload that takes a Throwable.
     */
    public static void d(String tag, String message, Throwable throwable) {
        if (DEBUG) Log.d(tag, message, throwable);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void warning(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }
}
