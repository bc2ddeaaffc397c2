package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored banks version, or 0 when it is not set. */
class BanksVersionCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    /**
     * A missing key maps to 0, so 0 also means no version was ever stored.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[UserPreferences.banksVersion] ?: 0)
    }
}
