/*
 * Saves a theme mode as a FlowJob; each run writes the value captured at construction.
 */
package app.yekan.presentation.settings

import app.yekan.ui.theme.ThemeMode

/** Persist the user's chosen [ThemeMode] to [app.yekan.data.preferences.UserPreferences]. */
internal class UpdateThemeModeJob(private val viewModel: SettingsViewModel, private val themeMode: ThemeMode) :
    FlowJob {
    override suspend fun run() {
        viewModel.userPreferences.saveThemeMode(themeMode)
    }
}
