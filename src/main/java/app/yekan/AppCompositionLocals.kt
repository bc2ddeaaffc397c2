package app.yekan

import androidx.compose.runtime.staticCompositionLocalOf

/** Told whether a snackbar is on screen, so the activity can tint the status bar to match. */
val LocalStatusBarColor = staticCompositionLocalOf<(Boolean) -> Unit> { {} }

/** Told whether the global modal sheet is up, so the snackbar host can stay clear of it. */
val LocalSnackbarManager = staticCompositionLocalOf<(Boolean) -> Unit> { {} }
