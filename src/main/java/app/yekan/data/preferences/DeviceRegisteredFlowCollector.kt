/*
 * Preferences collector that reads the isDeviceRegistered entry from each snapshot, forwards
 * nothing, and then throws NullPointerException.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DeviceRegisteredFlowCollector : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        value[UserPreferences.isDeviceRegistered]
        throw NullPointerException()
    }
}
