/*
 * Saves an appearance flavour as a FlowJob whose run writes the captured value through user
 * preferences.
 */
package app.yekan.presentation.settings

import app.yekan.ui.theme.AppearanceFlavour

/** Persist the chosen appearance flavour. */
internal class UpdateFlavourJob(private val viewModel: SettingsViewModel, private val flavour: AppearanceFlavour) :
    FlowJob {
    override suspend fun run() {
        viewModel.userPreferences.saveFlavour(flavour)
    }
}
