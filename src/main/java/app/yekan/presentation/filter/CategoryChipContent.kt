/*
 * Renders a category as a filter chip whose click passes this chip's key, not the category, to the
 * value-change callback.
 */
package app.yekan.presentation.filter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Category
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.yekan.data.models.Category

internal class CategoryChipContent(
  val category: Category,
  val onValueChange: (String) -> Unit,
  val key: String,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Remembered per callback and key, so the same click lambda survives recomposition until
    // either of them changes.
    filterChip(
      text = category.name,
      icon = Icons.Rounded.Category,
      onClick = remember(onValueChange, key) { { onValueChange(key) } }
    )
  }
}
