/*
 * Persists the enabled state of one home widget type in its preferences.
 */
package app.yekan.presentation.settings

import app.yekan.data.preferences.HomeWidgetType

internal suspend fun SettingsViewModel.applyHomeWidgetEnabled(type: HomeWidgetType, enabled: Boolean) {
    homeWidgetPreferences.setEnabled(type, enabled)
}
