/*
 * Maps each preferences snapshot to an AppearanceFlavour by comparing the stored string with the
 * enum constant names, then hands the result to the wrapped collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.yekan.ui.theme.AppearanceFlavour
import kotlinx.coroutines.flow.FlowCollector

/** Emits the user's [AppearanceFlavour] preference. */
class AppearanceFlavourCollector(
    private val downstream: FlowCollector<AppearanceFlavour>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            when (value[UserPreferences.appearanceFlavour]) {
                // Matching is exact, so a missing key or text such as "warm" in lower case ends up
                // as SOLID.
                AppearanceFlavour.SOLID.name -> AppearanceFlavour.SOLID
                AppearanceFlavour.WARM.name -> AppearanceFlavour.WARM
                else -> AppearanceFlavour.SOLID
            },
        )
    }
}
