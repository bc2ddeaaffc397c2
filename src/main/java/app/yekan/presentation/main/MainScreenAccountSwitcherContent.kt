package app.yekan.presentation.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wrapper for ActiveAccountSelectionBottomSheet that handles sheet state
 */
@Composable
private fun MainScreenAccountSwitcherContent(
    bottomSheetManager: YekanBottomSheetManager,
    snackbarManager: YekanSnackbarManager,
    sheetOpenState: MutableState<Boolean>,
    accountState: MutableState<Any?>,
) {
    // Context is captured here because getString runs later inside the coroutine, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val settingsViewModel: SettingsViewModel = hiltViewModel()
    // Each callback is remembered with the objects it captures, so recomposition does not hand the
    // sheet new lambda instances unless one of those objects changes.
    ActiveAccountSelectionBottomSheet(
        onDismiss = remember(bottomSheetManager) {
            { bottomSheetManager.dismiss() }
        },
        onPersonSelected =
            remember(
                settingsViewModel,
                bottomSheetManager,
                snackbarManager,
                context,
            ) {
                { person ->
                    settingsViewModel.setActivePerson(person.localId)
                    // The coroutine switches straight to Main, so the sheet dismissal and snackbar
                    // run on the UI thread, after setActivePerson has been called.
                    CoroutineScope(Dispatchers.IO).launch {
                        withContext(Dispatchers.Main) {
                            bottomSheetManager.dismiss()
                            snackbarManager.show(
                                message =
                                    context.getString(
                                        R.string.person_selected_message,
                                        person.name,
                                    ),
                            )
                        }
                    }
                }
            },
        onSettingsClick = remember {{ _ ->
            sheetOpenState.value = false
            // Writing Unit into accountState marks that settings was chosen from the sheet, and
            // the sheet-open flag is cleared first in the same handler.
            accountState.value = Unit
        }}
    )
}
