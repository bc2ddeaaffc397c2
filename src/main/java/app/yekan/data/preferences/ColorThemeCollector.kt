/*
 * Maps the colour theme string stored in each preferences snapshot onto an AppColorTheme and emits
 * that value to the wrapped collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.yekan.ui.theme.AppColorTheme
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored [AppColorTheme].
 * Unknown or missing values fall back to [AppColorTheme.BLUE].
 */
class ColorThemeCollector(
    private val downstream: FlowCollector<AppColorTheme>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val theme =
            when (value[UserPreferences.colorTheme]) {
                // Matching is exact and case-sensitive, and BLUE has no branch of its own. A
                // missing key, "orange" in lower case, any other text and "BLUE" itself all reach
                // the else branch and give BLUE.
                AppColorTheme.ORANGE.name -> AppColorTheme.ORANGE
                AppColorTheme.PURPLE.name -> AppColorTheme.PURPLE
                AppColorTheme.RED.name -> AppColorTheme.RED
                AppColorTheme.TEAL.name -> AppColorTheme.TEAL
                AppColorTheme.GREEN.name -> AppColorTheme.GREEN
                else -> AppColorTheme.BLUE
            }
        downstream.emit(theme)
    }
}
