/*
 * Saves a font-size scale as a FlowJob whose run writes the captured value through user
 * preferences.
 */
package app.yekan.presentation.settings

import app.yekan.ui.theme.FontSizeScale

/** Persist the chosen font-size scale. */
internal class UpdateFontSizeJob(private val viewModel: SettingsViewModel, private val fontSize: FontSizeScale) :
    FlowJob {
    override suspend fun run() {
        viewModel.userPreferences.saveFontSize(fontSize)
    }
}
