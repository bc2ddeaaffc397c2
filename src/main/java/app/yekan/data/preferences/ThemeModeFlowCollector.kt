/*
 * Converts the stored theme text of each Preferences snapshot into a ThemeMode and emits it
 * downstream.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.yekan.ui.theme.ThemeMode
import kotlinx.coroutines.flow.FlowCollector

internal class ThemeModeFlowCollector(
    private val downstream: FlowCollector<ThemeMode>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Only "LIGHT" and "DARK" get their own modes; any other text, including a missing key,
        // yields SYSTEM.
        val mode = when (value[UserPreferences.themeMode]) {
            "LIGHT" -> ThemeMode.LIGHT
            "DARK" -> ThemeMode.DARK
            "WARM" -> ThemeMode.SYSTEM
            else -> ThemeMode.SYSTEM
        }
        downstream.emit(mode)
    }
}
