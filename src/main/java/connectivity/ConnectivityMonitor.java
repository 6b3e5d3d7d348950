package connectivity;

/**
 * Tells whether the device has a connected network (app.property.NetworkConnectivity).
 */
public interface ConnectivityMonitor {

    boolean isConnected();
}
