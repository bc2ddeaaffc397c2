/*
 * Forwards each changed selection set straight to the view model's onSelectionChange.
 */
package app.yekan.presentation.filter

internal class FilterSetChangeAction(
  private val viewModel: FilterViewModel,
) : (MutableSet<String>) -> Unit {
  override operator fun invoke(it: MutableSet<String>) {
    viewModel.onSelectionChange(it)
  }
}
