/*
 * Saves a color palette as a FlowJob whose run writes the captured value through user preferences.
 */
package app.yekan.presentation.settings

import app.yekan.ui.theme.AppColorTheme

/** Persist the chosen color palette. */
internal class UpdateColorThemeJob(private val viewModel: SettingsViewModel, private val colorTheme: AppColorTheme) :
    FlowJob {
    override suspend fun run() {
        viewModel.userPreferences.saveColorTheme(colorTheme)
    }
}
