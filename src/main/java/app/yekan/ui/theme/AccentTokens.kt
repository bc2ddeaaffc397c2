package app.yekan.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Accent colour set: the base accent plus its strong, tint and ink variants.
 */
data class AccentTokens(
    val accent: Color,
    val accentStrong: Color,
    val accentTint: Color,
    val accentInk: Color
)

/** A colour as 0–255 channels, kept as doubles so blends can run before rounding. */
data class Rgb(val red: Double, val green: Double, val blue: Double)
