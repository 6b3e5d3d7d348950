/*
 * Lazily creates one process-wide ConnectivityMonitor, backed by NetworkConnectivity, and returns
 * that same instance on later calls.
 */
package connectivity;

import android.app.Application;
import android.content.Context;

import app.property.NetworkConnectivity;

/**
 * Gives the app's one ConnectivityMonitor.
 */
public final class ConnectivityHelper {

    private static ConnectivityMonitor monitor;

    private ConnectivityHelper() {
    }

    public static synchronized ConnectivityMonitor getMonitor(Context context) {
        if (monitor == null) {
            // Built on the application context rather than the caller's, so the cached monitor
            // keeps no Activity alive.
            monitor = new NetworkConnectivity((Application) context.getApplicationContext());
        }
        return monitor;
    }

    public static ConnectivityMonitor getInstance(Context context) {
        return getMonitor(context);
    }
}
