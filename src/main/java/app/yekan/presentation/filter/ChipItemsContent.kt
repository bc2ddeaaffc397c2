package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Renders the chip composable stored at the given lazy list index.
internal class ChipItemsContent(
  val composables: ArrayList<@Composable () -> Unit>,
) {
  @Composable
  operator fun invoke(lazyItemScope: LazyItemScope, int: Int) {
    // The index must be below composables.size, or an IndexOutOfBoundsException is thrown.
    composables[int].invoke()
  }
}
