package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored currencies version, or 0 when it is not set. */
class CurrenciesVersionCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields 0, indistinguishable from a stored version of 0.
        downstream.emit(value[UserPreferences.currenciesVersion] ?: 0)
    }
}
