/*
 * Tells the view model that loading has finished, but only when loading is false while the filter
 * bottom sheet is being shown.
 */
package app.yekan.presentation.filter

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class FilterSheetEffect(
  val viewModel: FilterViewModel,
  val isLoading: State<Boolean>,
  val uiState: State<FilterUiState>,
) : suspend CoroutineScope.() -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope): Unit {
    if (!isLoading.value && uiState.value.showFilterBottomSheet) {
      viewModel.onLoadingFinished()
    }
  }
}
