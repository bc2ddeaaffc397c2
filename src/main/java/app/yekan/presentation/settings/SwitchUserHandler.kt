/*
 * Handles a request to switch to a given user id. It wraps onSwitched, the scope, the snackbar
 * manager and the context in a SettingsResultHandler that acts as the completion callback. If the
 * id is already the current user in the view model's UI state, it finishes at once. Otherwise it
 * launches switchUser with that callback.
 */
package app.yekan.presentation.settings

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwitchUserHandler(
    private val viewModel: SettingsViewModel,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val onSwitched: (Result<Boolean>) -> Unit,
    private val scope: CoroutineScope,
    private val snackbarManager: YekanSnackbarManager,
    private val context: Context,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val userId = arg as String
        val finish: (Result<Boolean>) -> Unit =
            SettingsResultHandler(
                bottomSheetManager = bottomSheetManager,
                onSwitched = onSwitched,
                scope = scope,
                snackbarManager = snackbarManager,
                context = context,
            )
        val activeId = viewModel.mutableUiState.value.currentUserId
        // Choosing the user who is already active skips switchUser entirely and reports
        // Result.success(false) at once.
        if (userId == activeId) {
            finish(Result.success(false))
        } else {
            // The switch runs in viewModelScope, not in the scope passed in, so its lifetime
            // follows the view model.
            viewModel.viewModelScope.launch {
                switchUser(persister = finish, viewModel = viewModel, userId = userId)
            }
        }
    }
}
