/*
 * Two private suspend functions subscribe to the view model's event flow, and each stays suspended
 * in collect while the flow keeps emitting. The first hands every event to a SavingsEventCollector
 * built from the form's states. The second shows only errors, localized first.
 */
package app.yekan.presentation.savings

import android.content.Context
import androidx.compose.runtime.MutableState
import app.yekan.presentation.filepicker.FilePickerController
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.utils.localizeMutationError
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.collectSavingsEvents(
  viewModel: SavingsGoalsViewModel,
  filePicker: FilePickerController,
  snackbarManager: YekanSnackbarManager,
  context: Context,
  title: MutableState<String>,
  note: MutableState<String>,
  targetDate: MutableState<Long?>,
  targetAmount: MutableState<String>,
  initialAmount: MutableState<String>,
  currencyId: MutableState<Long?>,
) {
  viewModel.events.collect(
    SavingsEventCollector(
      filePicker,
      snackbarManager,
      context,
      title,
      note,
      targetDate,
      targetAmount,
      initialAmount,
      currencyId,
    )
  )
}

private suspend fun collectSavingsEvents(
    viewModel: SavingsGoalsViewModel,
    snackbarManager: YekanSnackbarManager,
    context: Context,
) {
    // Every event other than Error, Created included, is dropped here, so no form field is ever
    // reset by this variant.
    viewModel.events.collect { event ->
        if (event is SavingsGoalEvent.Error) snackbarManager.showError(localizeMutationError(context, event.message))
    }
}
