/*
 * When invoked, saves the home widget order given at construction through the view model's
 * homeWidgetPreferences.
 */
package app.yekan.presentation.settings

import app.yekan.data.preferences.HomeWidgetConfig

class SaveHomeWidgetOrderLambda(
    private val viewModel: SettingsViewModel,
    private val order: List<HomeWidgetConfig>
) {
    suspend operator fun invoke() {
        viewModel.homeWidgetPreferences.save(order)
    }
}
