/*
 * Declares a private suspend extension on FilterViewModel that only waits 100 milliseconds.
 */
package app.yekan.presentation.filter

private suspend fun FilterViewModel.returnToFilterSheet() {
    kotlinx.coroutines.delay(100)
}
