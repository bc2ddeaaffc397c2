/*
 * Maps each Preferences snapshot to its walletTypesVersion entry and emits that Int to the wrapped
 * collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WalletTypesVersionFlowCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits 0.
        collector.emit(value[UserPreferences.walletTypesVersion] ?: 0)
    }
}
