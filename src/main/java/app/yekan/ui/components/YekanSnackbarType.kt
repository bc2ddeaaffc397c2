package app.yekan.ui.components

/** What a snackbar reports; picks its colour and icon. Loading shows a spinner and stays. */
enum class YekanSnackbarType { Info, Success, Error, Warning, Loading }

/** A full-width strip at the screen edge, or a floating card. */
enum class YekanSnackbarStyle { Rectangle, Card }

enum class YekanSnackbarPosition { Top, Bottom }

/** How long a snackbar stays before it dismisses itself. */
enum class YekanSnackbarDuration(val millis: Long) {
    SHORT(YekanSnackbarConfig.defaultDuration),
    LONG(2 * YekanSnackbarConfig.defaultDuration),
}
