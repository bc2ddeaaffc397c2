/*
 * No-argument callback that runs the view model's performAction on each call.
 */
package app.yekan.presentation.filter

internal class FilterViewModelFunctionAction(
  private val viewModel: FilterViewModel,
) : () -> Unit {
  override operator fun invoke() {
    viewModel.performAction()
  }
}
