/*
 * Makes an account active, passes its name to an optional callback, then syncs it in a background
 * coroutine.
 */
package app.yekan.presentation.settings

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun SettingsViewModel.activateAccount(accountId: String, onName: ((String) -> Unit)?) {
    accountRepository.setActiveAccount(accountId)
        .onFailure { error ->
            Log.e("SettingsViewModel", "Failed to set active account", error)
            // Non-local return from the inline onFailure ends activateAccount, so a failed switch
            // skips the name lookup and sync.
            return
        }
    val account = accountRepository.observeAccountChanges().first().firstOrNull { it.id == accountId }
    if (account != null && onName != null) {
        onName(account.name)
    }
    // Sync the active account's data in the background without blocking the switch.
    viewModelScope.launch { syncAccountAfterActivation(accountId) }
}
