package app.yekan.presentation.settings

import android.content.Context

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import app.yekan.R
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Writes text to the clipboard and shows a "copied to clipboard" snackbar.
 */
internal fun SettingsCommandAction(
    clipboardManager: ClipboardManager,
    text: String,
    snackbarManager: YekanSnackbarManager,
): () -> Unit = {
    clipboardManager.setText(AnnotatedString(text))
    snackbarManager.showSuccess("copied to clipboard")
}

/**
 * Shows a loading snackbar, then launches the follow-up work on the
 * provided [scope].
 */
internal fun SettingsCommandAction(
    snackbarManager: YekanSnackbarManager,
    context: Context,
    scope: CoroutineScope,
): () -> Unit = {
    snackbarManager.showLoading(context.getString(R.string.clearing_data))
    scope.launch {
        // The loading snackbar is shown before this coroutine starts, so the job itself is left to
        // replace or dismiss it when the work ends.
        developerSettingsLoadingJob(context, snackbarManager)
    }
}

/**
 * Shows a bottom sheet whose content uses [viewModel], [bottomSheetManager]
 * and [snackbarManager].
 */
internal fun SettingsCommandAction(
    bottomSheetManager: YekanBottomSheetManager,
    viewModel: SettingsViewModel,
    snackbarManager: YekanSnackbarManager,
): () -> Unit = {
    bottomSheetManager.show(
        onDismiss = null,
        content = settingsTabsContent(viewModel, bottomSheetManager, snackbarManager),
    )
}

/**
 * Launches the sync event truncation on the IO dispatcher, then invokes
 * [onCleared].
 */
internal fun SettingsCommandAction(
    viewModel: SettingsViewModel,
    snackbarManager: YekanSnackbarManager,
    onCleared: () -> Unit,
): () -> Unit = {
    CoroutineScope(Dispatchers.IO).launch {
        // This runs on a new IO scope that nothing cancels, so the truncation outlives the caller;
        // onCleared below runs right away and does not wait for it.
        viewModel.truncateSyncEventsAction(snackbarManager)
    }
    onCleared()
}
