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
    // The monitor is app-wide and keeps its network callback: a cleared screen's view model must
    // not stop it for the rest of the app.
}
