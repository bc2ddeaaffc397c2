package app.yekan

import androidx.compose.runtime.staticCompositionLocalOf

/** Told whether a snackbar is on screen, so the activity can tint the status bar to match. */
val LocalStatusBarColor = staticCompositionLocalOf<(Boolean) -> Unit> { {} }

/** Told whether the global modal sheet is up, so the main screen's bottom bar can give way to it. */
val LocalSnackbarManager = staticCompositionLocalOf<(Boolean) -> Unit> { {} }
