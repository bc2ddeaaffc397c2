/*
 * Assembles Material color sets from the Color.kt constants, and AppTheme picks one of them.
 * AppTheme first turns the theme mode into light or dark, then takes that variant of the flavour's
 * palette. A valid custom accent hex then replaces the primary and secondary slots with colors
 * derived from it. Finally it hands those colors to MaterialTheme, together with typography built
 * from the language and font scale, and AppShapes.
 */
package app.yekan.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * DarkColorPalette and LightColorPalette are not chosen by AppTheme, which only picks among the
 * warm, mint and night palettes.
 */
val DarkColorPalette = darkColors(
    primary = DarkPrimary,
    primaryVariant = DarkPrimaryVariant,
    secondary = DarkSecondary,
    secondaryVariant = DarkSecondaryVariant,
    background = DarkBackground,
    surface = DarkSurface,
    error = DarkError,
    onPrimary = DarkOnPrimary,
    onSecondary = DarkOnSecondary,
    onBackground = DarkOnBackground,
    onSurface = DarkOnSurface,
    onError = DarkOnError
)

val LightColorPalette = lightColors(
    primary = LightPrimary,
    primaryVariant = LightPrimaryVariant,
    secondary = LightSecondary,
    secondaryVariant = LightSecondaryVariant,
    background = LightBackground,
    surface = LightSurface,
    error = LightError,
    onPrimary = LightOnPrimary,
    onSecondary = LightOnSecondary,
    onBackground = LightOnBackground,
    onSurface = LightOnSurface,
    onError = LightOnError
)

/**
 * Secondary and secondaryVariant repeat the primary pair, so components that draw with secondary
 * show the same accent as primary ones.
 */
val WarmLightColors = lightColors(
    primary = WarmPrimary,
    primaryVariant = WarmPrimaryVariant,
    secondary = WarmPrimary,
    secondaryVariant = WarmPrimaryVariant,
    background = WarmBackground,
    surface = WarmSurface,
    error = WarmError,
    onPrimary = WarmOnPrimary,
    onSecondary = WarmOnPrimary,
    onBackground = WarmOnBackground,
    onSurface = WarmOnSurface,
    onError = WarmSurface
)

val WarmDarkColors = darkColors(
    primary = DarkWarmPrimary,
    primaryVariant = DarkWarmPrimaryVariant,
    secondary = DarkWarmPrimary,
    secondaryVariant = DarkWarmPrimaryVariant,
    background = DarkWarmBackground,
    surface = DarkWarmSurface,
    error = DarkWarmError,
    onPrimary = DarkWarmOnPrimary,
    onSecondary = DarkWarmOnPrimary,
    onBackground = DarkWarmOnBackground,
    onSurface = DarkWarmOnSurface,
    onError = DarkWarmSurface
)

/**
 * Borrows WarmError for error, so the SOLID light palette shows the same error red as the WARM
 * one.
 */
val MintLightColors = lightColors(
    primary = MintPrimary,
    primaryVariant = MintPrimaryVariant,
    secondary = MintPrimary,
    secondaryVariant = MintPrimaryVariant,
    background = MintBackground,
    surface = MintSurface,
    error = WarmError,
    onPrimary = MintOnPrimary,
    onSecondary = MintOnPrimary,
    onBackground = MintOnBackground,
    onSurface = MintOnBackground,
    onError = MintSurface
)

/**
 * Borrows DarkWarmError, so error states look the same under both dark flavours.
 */
val NightDarkColors = darkColors(
    primary = NightPrimary,
    primaryVariant = NightPrimaryVariant,
    secondary = NightPrimary,
    secondaryVariant = NightPrimaryVariant,
    background = NightBackground,
    surface = NightSurface,
    error = DarkWarmError,
    onPrimary = NightOnPrimary,
    onSecondary = NightOnPrimary,
    onBackground = NightOnBackground,
    onSurface = NightOnBackground,
    onError = NightSurface
)

/** The palette shown before any setting is read: the warm flavour in light mode. */
@JvmField
val defaultColors = WarmLightColors

/**
 * A null accent, or one that is not #RGB or #RRGGBB after trimming, leaves the flavour palette
 * unchanged; for example "#0a0" is accepted, while "0a0" or "#0a0f" falls back.
 */
@Composable
fun AppTheme(
    mode: ThemeMode,
    flavour: AppearanceFlavour,
    language: String,
    customAccentHex: String?,
    scale: FontSizeScale,
    content: @Composable () -> Unit
) {
    // SYSTEM reads isSystemInDarkTheme during composition, so the palette follows the device
    // setting whenever this recomposes.
    val darkTheme = when (mode) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }

    // The when covers every flavour, so a new AppearanceFlavour value needs a branch here before
    // the code compiles.
    val flavourColors = when (flavour) {
        AppearanceFlavour.WARM -> if (darkTheme) WarmDarkColors else WarmLightColors
        AppearanceFlavour.SOLID -> if (darkTheme) NightDarkColors else MintLightColors
    }
    val colors = if (customAccentHex == null) flavourColors else {
        val validHex = customAccentHex.trim()
            .matches(Regex("^#([0-9a-fA-F]{3}|[0-9a-fA-F]{6})$"))
        if (!validHex) flavourColors else {
            val accent = parseHexColor(customAccentHex)
            val white = Rgb(255.0, 255.0, 255.0)
            val black = Rgb(0.0, 0.0, 0.0)
            // The hover shade moves the accent toward white in dark mode with weight 0.18, and
            // toward black in light mode with weight 0.16; it becomes both primaryVariant and
            // secondaryVariant.
            val accentHover = lerpRgb(accent, if (darkTheme) white else black, if (darkTheme) 0.18 else 0.16)
            val accentSoft = lerpRgb(accent, if (darkTheme) black else white, if (darkTheme) 0.82 else 0.86)
            // Relative luminance uses the 0.2126/0.7152/0.0722 weights, which sum to 1, so the
            // green channel counts most when choosing between the dark and light on-accent text.
            val luminance =
                0.2126 * linearizeChannel(accent.red) +
                    0.7152 * linearizeChannel(accent.green) +
                    0.0722 * linearizeChannel(accent.blue)
            // Dark text on light accents, light text on dark ones
            val onAccent = parseHexColor(if (luminance > 0.5) "#241a0d" else "#fdf6ec")
            val accentSoftColor = accentSoft.toComposeColor()
            // Only the primary and secondary slots, their variants and their on-colors change;
            // background, surface, error and their on-colors stay from the flavour palette.
            flavourColors.copy(
                primary = accent.toComposeColor(),
                primaryVariant = accentHover.toComposeColor(),
                secondary = accent.toComposeColor(),
                secondaryVariant = accentHover.toComposeColor(),
                onPrimary = onAccent.toComposeColor(),
                onSecondary = onAccent.toComposeColor(),
            )
        }

    }

    // Typography is rebuilt from the language and scale on each recomposition, while shapes are
    // always AppShapes whatever the flavour.
    MaterialTheme(
        colors = colors,
        typography = buildTypography(language, scale),
        shapes = AppShapes,
        content = content,
    )
}
