/*
 * Flow of nullable String values whose collect emits nothing and ends by throwing
 * NullPointerException.
 */
package app.yekan.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserFullNameFlow :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        throw NullPointerException()
    }
}
