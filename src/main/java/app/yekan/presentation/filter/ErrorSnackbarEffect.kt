/*
 * Shows any pending error from the filter UI state as a localized error snackbar, then clears that
 * error in the view model.
 */
package app.yekan.presentation.filter

import android.content.Context
import androidx.compose.runtime.State
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.utils.localizeMutationError
import kotlinx.coroutines.CoroutineScope

internal class ErrorSnackbarEffect(
  val uiState: State<FilterUiState>,
  val snackbarManager: YekanSnackbarManager,
  val context: Context,
  val viewModel: FilterViewModel,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope): Unit {
    uiState.value.errorMessage?.let { error ->
      snackbarManager.showError(localizeMutationError(context, error))
      // Setting errorMessage back to null after showing it stops the same error from being shown
      // again the next time this effect runs.
      val mutableUiState = viewModel.mutableUiState
      mutableUiState.value = mutableUiState.value.copy(errorMessage = null)
    }
  }
}
