/*
 * Tracks whether the device has a usable internet connection and which transport carries it, and
 * exposes both as StateFlows that start offline. Construction registers a callback for networks
 * with internet capability, then reads the current state once. Each callback event ignores the
 * network it is given and re-reads the active network through updateNetworkStatus. Both flows are
 * written together, and only when something changed.
 */
package app.yekan.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class NetworkMonitor(context: Context) {
    internal val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * This stays false until the first updateNetworkStatus call in init runs.
     */
    private val _connected = MutableStateFlow(false)
    val connected: StateFlow<Boolean> = _connected.asStateFlow()
    private val _networkType = MutableStateFlow(NetworkType.NONE)
    val networkType: StateFlow<NetworkType> = _networkType.asStateFlow()

    // Refreshes the network status on every connectivity change
    internal val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Every handler recomputes from connectivityManager.activeNetwork instead of the network
        // argument. Losing a non-default network therefore leaves the reported status matching the
        // default network.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            println("NetworkMonitor: Network available: $network")
            updateNetworkStatus()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            println("NetworkMonitor: Network lost: $network")
            updateNetworkStatus()
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            println("NetworkMonitor: Network capabilities changed: $network")
            updateNetworkStatus()
        }

        override fun onUnavailable() {
            super.onUnavailable()
            println("NetworkMonitor: Network unavailable")
            updateNetworkStatus()
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so networkCallback
     * is already built when it is registered here.
     */
    init {
        // Register network callback to monitor connectivity changes
        try {
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            
            // If registration throws, the error is logged and swallowed. The flows then change
            // only when updateNetworkStatus is called directly.
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            println("NetworkMonitor: Started monitoring network changes")
        } catch (e: Exception) {
            println("NetworkMonitor: Failed to start monitoring: ${e.message}")
            e.printStackTrace()
        }
        
        // Initial state - get current network status immediately
        updateNetworkStatus()
    }

    /**
     * Gives a one-off read of the latest value for callers that do not collect the flow.
     */
    val isOnline: Boolean get() = connected.value

    /**
     * Connected requires both the INTERNET capability and a Wi-Fi, cellular or Ethernet transport
     * on the active network, so a Bluetooth-only network counts as offline. With no active
     * network, capabilities is null and both checks come out false.
     */
    fun updateNetworkStatus() {
        try {
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            
            // Check if we have internet capability
            val hasInternet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            
            // Check if we have a valid transport type
            val hasValidTransport = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                   capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                   capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
            
            // Network is considered connected only if we have both internet capability and valid transport
            val isConnected = hasInternet && hasValidTransport
            
            // Determine network type
            val type = when {
                !isConnected -> NetworkType.NONE
                // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular is
                // classed as WIFI.
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> NetworkType.WIFI
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> NetworkType.CELLULAR
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> NetworkType.ETHERNET
                else -> NetworkType.OTHER
            }
            
            // Update state only when connection or type changed
            val currentConnected = _connected.value
            val currentType = _networkType.value
            
            // Comparing both values together keeps the two flows in step and logs a single line
            // per real change.
            if (currentConnected != isConnected || currentType != type) {
                println("NetworkMonitor: Connection state changed - Connected: $currentConnected → $isConnected, Type: $currentType → $type")
                // The flows are set one after the other, so a collector of connected can briefly
                // see the new connection state paired with the old type.
                _connected.value = isConnected
                _networkType.value = type
            }
        } catch (e: Exception) {
            println("NetworkMonitor: Error updating network status: ${e.message}")
            e.printStackTrace()
            // Set to offline on error - only update if currently connected
            if (_connected.value) {
                // An error forces the offline state, but only when currently online, so an already
                // offline state is left untouched.
                _connected.value = false
                _networkType.value = NetworkType.NONE
            }
        }
    }
}
