package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns the config string into an integer version; "3" gives 3, while null or "abc" give 1.
 * Given the stored Preferences instead, emits the stored version, one value per snapshot.
 */
class WalletTypesVersionFlow(
    private val source: Flow<Any?>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect { value ->
            if (value is Preferences) {
                WalletTypesVersionFlowCollector(collector).emit(value)
            } else {
                // Falls back to version 1 when the value is missing or not a number
                collector.emit((value as String?)?.toIntOrNull() ?: 1)
            }
        }
    }
}
