/*
 * Supplies the playground's text styles through a composition local.
 */
package app.yekan.presentation.toolbarplayground

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The playground's text styles. */
class PlaygroundTypography(val textMedium: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium))

/**
 * Static: providing a new value recomposes everything under its provider, not only the readers.
 */
val LocalTypography = staticCompositionLocalOf { PlaygroundTypography() }
