/*
 * Saves a PIN and then turns the feature lock on.
 */
package app.yekan.presentation.settings

internal suspend fun SettingsViewModel.applyPin(pin: String) {
    securityRepository.userPreferences.savePin(pin)
    securityRepository.userPreferences.setFeatureLockEnabled(true)
}
