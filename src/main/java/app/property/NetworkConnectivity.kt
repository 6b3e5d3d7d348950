/*
 * Reports whether the device has a connected active network by asking the system
 * ConnectivityManager on each call; no active network, or one not connected, counts as offline.
 */
package app.property

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import connectivity.ConnectivityMonitor

class NetworkConnectivity constructor(private val app: Application): ConnectivityMonitor {
    override fun isConnected(): Boolean {
        val connectivityManager = app.getSystemService(Application.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        return activeNetwork?.isConnected == true
    }

    companion object {
    }
}
