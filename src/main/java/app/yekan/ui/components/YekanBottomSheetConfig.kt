/*
 * Bundles the flags that decide whether a bottom sheet shows network status, a retry button or a
 * confirm button, with that button's text and enabled and loading state.
 */
package app.yekan.ui.components

/**
 * Configuration for YekanBottomSheet
 */
data class YekanBottomSheetConfig(
    val showNetworkStatus: Boolean = false,
    val showConfirmButton: Boolean = false,
    val confirmButtonText: String = "Confirm",
    val confirmButtonEnabled: Boolean = true,
    val confirmButtonLoading: Boolean = false,
    val showRetryButton: Boolean = false
) {
    companion object {
        fun empty() = YekanBottomSheetConfig()

        /**
         * Unlike the constructor, this turns the confirm button on, and its default label is
         * "Save" rather than "Confirm".
         */
        fun create(confirmButtonText: String = "Save") = YekanBottomSheetConfig(
            showConfirmButton = true,
            confirmButtonText = confirmButtonText
        )

        fun placeholder() = YekanBottomSheetConfig()
    }
}
