/*
 * Stores whether the feature lock uses biometrics, in security user preferences.
 */
package app.yekan.presentation.settings

internal suspend fun SettingsViewModel.applyFeatureLockUseBiometric(enabled: Boolean) {
    securityRepository.userPreferences.setFeatureLockUseBiometric(enabled)
}
