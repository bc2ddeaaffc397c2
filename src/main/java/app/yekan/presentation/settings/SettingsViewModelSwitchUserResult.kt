/*
 * Initializes the FCM token manager, discarding any thrown exception instead of propagating it.
 */
package app.yekan.presentation.settings

internal suspend fun SettingsViewModel.initializeFcmAfterSwitch() {
    runCatching { fcmTokenManager.initialize() }
}
