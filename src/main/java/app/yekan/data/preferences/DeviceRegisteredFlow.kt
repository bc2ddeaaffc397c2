/*
 * Flow of nullable Boolean values whose collect emits nothing and ends by throwing
 * NullPointerException.
 */
package app.yekan.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceRegisteredFlow : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        throw NullPointerException()
    }
}
