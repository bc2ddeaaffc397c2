/*
 * Turns a preferences flow into an AppColorTheme flow: collecting it collects the source once,
 * mapping each snapshot through a ColorThemeCollector around the caller's collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.yekan.ui.theme.AppColorTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Color theme from preferences. */
class ColorThemeFlow(
    private val source: Flow<Preferences>,
) : Flow<AppColorTheme> {
    override suspend fun collect(collector: FlowCollector<AppColorTheme>) {
        source.collect(
            ColorThemeCollector(collector),
        )
    }
}
