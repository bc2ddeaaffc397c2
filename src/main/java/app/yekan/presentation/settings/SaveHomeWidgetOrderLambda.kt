package app.yekan.presentation.settings

import app.yekan.data.preferences.HomeWidgetType

class SaveHomeWidgetOrderLambda(
    private val viewModel: SettingsViewModel,
    private val order: List<HomeWidgetType>
) {
    suspend operator fun invoke() {
        // Stores the given order as it is, without checking it.
        viewModel.homeWidgetPreferences.save(order)
    }
}
