/*
 * Draws the filter action chip with the click callback and the filter count from the captured UI
 * state.
 */
package app.yekan.presentation.filter

import androidx.compose.runtime.Composable

internal class FilterActionChipContent(
  val uiState: FilterUiState,
  val onClick: () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    filterActionChip(onClick, uiState.filterCount)
  }
}
