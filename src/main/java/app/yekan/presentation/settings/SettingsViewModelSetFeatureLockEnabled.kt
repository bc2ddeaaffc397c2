/*
 * Writes the feature-lock on/off flag to the security user preferences.
 */
package app.yekan.presentation.settings

internal suspend fun SettingsViewModel.applyFeatureLockEnabled(enabled: Boolean) {
    securityRepository.userPreferences.setFeatureLockEnabled(enabled)
}
