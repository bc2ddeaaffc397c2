/*
 * Calls viewModel.onMainViewStart on every invocation, doing nothing else.
 */
package app.yekan.presentation.main

internal class MainViewStartEffect(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        viewModel.onMainViewStart()
    }
}
