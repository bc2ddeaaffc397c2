/*
 * Describes one snackbar. Message and kind are required, and the other fields default to
 * YekanSnackbarConfig values or to no action. YekanSnackbarManager publishes these objects through
 * its state flow.
 */
package app.yekan.ui.components

data class YekanSnackbarData(
    val message: String,
    val type: YekanSnackbarType,
    val position: YekanSnackbarPosition = YekanSnackbarConfig.defaultPosition,
    val style: YekanSnackbarStyle = YekanSnackbarConfig.defaultStyle,
    val duration: Long = YekanSnackbarConfig.defaultDuration,
    val actionLabel: String? = null,
    val onAction: (() -> Unit)? = null,
    val dismissible: Boolean = YekanSnackbarConfig.defaultDismissible,
    val showProgress: Boolean = YekanSnackbarConfig.defaultShowProgressBar,
    val showGradient: Boolean = YekanSnackbarConfig.defaultShowScrim
)
