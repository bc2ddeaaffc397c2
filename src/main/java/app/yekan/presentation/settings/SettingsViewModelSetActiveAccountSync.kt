/*
 * Runs the account-scoped sync and only logs a failure, leaving the already activated account in
 * place.
 */
package app.yekan.presentation.settings

import android.util.Log

internal suspend fun SettingsViewModel.syncAccountAfterActivation(accountId: String) {
    backgroundSyncManager.syncAccountData(accountId)
        .onFailure { syncError ->
            Log.e("SettingsViewModel", "Account changed, but account-scoped sync failed", syncError)
        }
}
