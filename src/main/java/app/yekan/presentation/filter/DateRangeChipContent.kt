/*
 * Shows the given label as a date-range chip through nonRemovableFilterChip, and takes no click or
 * change callback.
 */
package app.yekan.presentation.filter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.runtime.Composable

internal class DateRangeChipContent(
  val label: String,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    nonRemovableFilterChip(
      icon = Icons.Rounded.DateRange,
      title = label
    )
  }
}
