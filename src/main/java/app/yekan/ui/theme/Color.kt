/*
 * Defines opaque colors, one group per palette, written as 0xAARRGGBB literals with full alpha;
 * Theme.kt turns each group into a Material Colors set. The warm and dark-warm groups back the
 * WARM flavour, the mint and night groups back SOLID, and the plain light and dark groups feed
 * DarkColorPalette and LightColorPalette.
 */
package app.yekan.ui.theme

import androidx.compose.ui.graphics.Color

// Light theme
val LightPrimary = Color(0xFF1976D2)
/**
 * The light and dark groups map one-to-one onto the slots of LightColorPalette and
 * DarkColorPalette in Theme.kt.
 */
val LightPrimaryVariant = Color(0xFF1565C0)
val LightOnPrimary = Color(0xFFFFFFFF)
val LightSecondary = Color(0xFF03DAC6)
val LightSecondaryVariant = Color(0xFF018786)
val LightOnSecondary = Color(0xFF000000)
val LightSurface = Color(0xFFFFFFFF)
val LightOnSurface = Color(0xFF000000)
val LightBackground = Color(0xFFFFFFFF)
val LightOnBackground = Color(0xFF000000)
val LightError = Color(0xFFB00020)
val LightOnError = Color(0xFFFFFFFF)

// Dark theme
val DarkPrimary = Color(0xFF90CAF9)
val DarkPrimaryVariant = Color(0xFF42A5F5)
val DarkOnPrimary = Color(0xFF000000)
val DarkSecondary = Color(0xFF03DAC6)
/**
 * Same value as DarkSecondary, so in DarkColorPalette the secondary and its variant look the same.
 */
val DarkSecondaryVariant = Color(0xFF03DAC6)
val DarkOnSecondary = Color(0xFF000000)
val DarkSurface = Color(0xFF121212)
val DarkOnSurface = Color(0xFFFFFFFF)
val DarkBackground = Color(0xFF121212)
val DarkOnBackground = Color(0xFFFFFFFF)
val DarkError = Color(0xFFCF6679)
val DarkOnError = Color(0xFF000000)

/**
 * These three have one value for light and dark mode alike and sit in none of the Colors sets
 * built in Theme.kt.
 */
val Highlight = Color(0xFF4CAF50)
val Warning = Color(0xFFFF9800)
val Info = Color(0xFF2196F3)

// Warm theme
val WarmBackground = Color(0xFFF4EFE4)
/**
 * WarmLightColors reuses WarmPrimary as its secondary and WarmSurface as its onError color.
 */
val WarmSurface = Color(0xFFFFFDF8)
val WarmSurfaceVariant = Color(0xFFECE5D4)
val WarmOnBackground = Color(0xFF2A2018)
val WarmOnSurface = Color(0xFF2A2018)
val WarmOnSurfaceMuted = Color(0xFF6B5C4A)
val WarmDivider = Color(0xFFE2D7BD)
val WarmBorder = Color(0xFFCBB98F)
val WarmPrimary = Color(0xFFB97A1F)
val WarmPrimaryVariant = Color(0xFF8F5E15)
val WarmOnPrimary = Color(0xFFFDF6EC)
val WarmSuccess = Color(0xFF4F7A49)
val WarmError = Color(0xFFA23B3E)

// Dark warm theme
val DarkWarmBackground = Color(0xFF15100A)
/**
 * WarmDarkColors mirrors the warm light mapping: the primary serves as secondary too, and the
 * surface color serves as onError.
 */
val DarkWarmSurface = Color(0xFF2E2116)
val DarkWarmSurfaceVariant = Color(0xFF0E0A06)
val DarkWarmOnBackground = Color(0xFFF2E6D3)
val DarkWarmOnSurface = Color(0xFFF2E6D3)
val DarkWarmOnSurfaceMuted = Color(0xFFC3AE90)
val DarkWarmDivider = Color(0xFF4A3620)
val DarkWarmBorder = Color(0xFF644A2C)
val DarkWarmPrimary = Color(0xFFE2A94B)
val DarkWarmPrimaryVariant = Color(0xFFF0C072)
val DarkWarmOnPrimary = Color(0xFF241A0D)
val DarkWarmSuccess = Color(0xFF93B988)
/**
 * Also the error color of NightDarkColors, since the night group has no error color of its own.
 */
val DarkWarmError = Color(0xFFDD8C85)

// Mint theme
val MintBackground = Color(0xFFF7F8FA)
/**
 * The mint group has no OnSurface or error color: MintLightColors uses MintOnBackground for
 * onSurface and borrows WarmError.
 */
val MintSurface = Color(0xFFFFFFFF)
val MintSurfaceVariant = Color(0xFFEEF0F3)
val MintOnBackground = Color(0xFF1C1C1E)
val MintOnSurfaceMuted = Color(0xFF5B5D66)
val MintDivider = Color(0xFFE6E7EB)
val MintPrimary = Color(0xFF1565C0)
val MintPrimaryVariant = Color(0xFF0D47A1)
val MintOnPrimary = Color(0xFFFFFFFF)

// Night theme
val NightBackground = Color(0xFF0C0C10)
/**
 * Like mint, the night group has no OnSurface: NightDarkColors uses NightOnBackground for both
 * onBackground and onSurface.
 */
val NightSurface = Color(0xFF17171D)
val NightSurfaceVariant = Color(0xFF08080A)
val NightOnBackground = Color(0xFFF2F2F5)
val NightOnSurfaceMuted = Color(0xFFB7B8C2)
val NightDivider = Color(0xFF2A2B33)
val NightPrimary = Color(0xFF64B5F6)
val NightPrimaryVariant = Color(0xFF90CAF9)
val NightOnPrimary = Color(0xFF0A1929)
