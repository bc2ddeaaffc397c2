/*
 * Turns a preferences flow into an AppearanceFlavour flow: each collect call collects the source
 * once, through a wrapper that maps every snapshot before passing it on.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.yekan.ui.theme.AppearanceFlavour
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Appearance flavour from preferences. */
class AppearanceFlavourFlow(
    private val source: Flow<Preferences>,
) : Flow<AppearanceFlavour> {
    override suspend fun collect(collector: FlowCollector<AppearanceFlavour>) {
        source.collect(
            AppearanceFlavourCollector(collector),
        )
    }
}
