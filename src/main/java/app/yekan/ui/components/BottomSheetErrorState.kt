/*
 * Error states for a bottom sheet: none, no internet, a network error with a message, or a titled
 * custom error.
 */
package app.yekan.ui.components

sealed class BottomSheetErrorState {
    object None : BottomSheetErrorState()
    object NoInternet : BottomSheetErrorState()
    data class NetworkError(val message: String) : BottomSheetErrorState()
    data class CustomError(val title: String, val message: String) : BottomSheetErrorState()
}
