package app.yekan.presentation.main

import androidx.lifecycle.ViewModel
import app.yekan.utils.NetworkMonitor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NetworkViewModel @Inject constructor(
    val networkMonitor: NetworkMonitor
) : ViewModel() {
    val isConnected = networkMonitor.connected
    val networkType = networkMonitor.networkType

    /**
     * Unregisters the monitor's network callback when this ViewModel goes away; failures are only
     * printed so clearing never throws.
     */
    override fun onCleared() {
        super.onCleared()
        try {
            networkMonitor.connectivityManager.unregisterNetworkCallback(networkMonitor.networkCallback)
            println("NetworkMonitor: Stopped monitoring network changes")
        } catch (e: Exception) {
            println("NetworkMonitor: Error stopping monitoring: ${e.message}")
        }
    }
}
