/*
 * Turns SavingsGoalEvent values into form and snackbar side effects; an instance is passed
 * straight to a flow's collect. It holds the same MutableState objects the form reads, so writes
 * made in emit reach the form through that shared state rather than through any return value.
 */
package app.yekan.presentation.savings

import app.yekan.utils.localizeMutationError
import android.content.Context
import androidx.compose.runtime.MutableState
import app.yekan.R
import app.yekan.presentation.filepicker.FilePickerController
import app.yekan.ui.components.YekanSnackbarManager
import kotlinx.coroutines.flow.FlowCollector

internal class SavingsEventCollector(
  private val filePicker: FilePickerController,
  private val snackbarManager: YekanSnackbarManager,
  private val context: Context,
  private val title: MutableState<String>,
  private val note: MutableState<String>,
  private val targetDate: MutableState<Long?>,
  private val targetAmount: MutableState<String>,
  private val initialAmount: MutableState<String>,
  private val currencyId: MutableState<Long?>,
) : FlowCollector<SavingsGoalEvent> {

  /**
   * Created clears every form field and the picked file before showing success. Each Error shows
   * its message, passed through localizeMutationError.
   */
  override suspend fun emit(value: SavingsGoalEvent) {
    // Events other than Created and Error fall to the else branch and do nothing, so adding a new
    // event subtype changes no behaviour here until a branch is written for it.
    when (value) {
      is SavingsGoalEvent.Created -> {
        title.value = ""
        note.value = ""
        targetDate.value = null
        targetAmount.value = ""
        initialAmount.value = ""
        currencyId.value = null
        filePicker.clear()
        snackbarManager.showSuccess(context.getString(R.string.savings_goal_created))
      }
      is SavingsGoalEvent.Error -> snackbarManager.showError(localizeMutationError(context, value.message))
      else -> Unit
    }
  }
}
