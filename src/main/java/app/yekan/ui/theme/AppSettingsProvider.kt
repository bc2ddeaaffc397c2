package app.yekan.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import app.yekan.data.preferences.UserPreferences

/**
 * Reading this outside an AppSettingsProvider throws at once instead of handing back silent
 * defaults.
 */
val LocalAppSettings = compositionLocalOf<AppSettings> { error("No AppSettings provided") }

@Composable
fun AppSettingsProvider(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val prefs = remember { UserPreferences(context) }

    // Initial language while DataStore warms up: the system language if it is
    // supported, otherwise Persian.
    val defaultLang = remember(context) {
        val sysLang = context.resources.configuration.locales[0].language
        when (sysLang) {
            "en", "fa", "ar" -> sysLang
            else -> "fa"
        }
    }
    // Each initial value shows only until its DataStore flow emits, so the first frame can differ
    // from the stored settings.
    val lang by prefs.getLanguage().collectAsState(initial = defaultLang)
    val mode by prefs.themeMode.collectAsState(initial = ThemeMode.SYSTEM)
    val fl by prefs.flavour.collectAsState(initial = AppearanceFlavour.WARM)
    // Null means no custom accent; AppTheme then keeps the flavour palette.
    val accentHex by prefs.customAccentHex.collectAsState(initial = null)
    val blueprint by prefs.colorTheme.collectAsState(initial = AppColorTheme.BLUE)
    val fontScale by prefs.fontSize.collectAsState(initial = FontSizeScale.NORMAL)
    val persianCal by prefs.isPersianCalendar.collectAsState(initial = true)

    // Rebuilt on every recomposition; any single preference change hands a new settings value to
    // readers of LocalAppSettings.
    val settings = AppSettings(
        language = lang,
        themeMode = mode,
        flavour = fl,
        customAccentHex = accentHex,
        colorTheme = blueprint,
        fontSize = fontScale,
        isPersianCalendar = persianCal,
    )

    CompositionLocalProvider(LocalAppSettings provides settings) {
        content()
    }
}

/**
 * Applies the same SYSTEM/LIGHT/DARK rule as AppTheme, so screens agree with the active palette.
 */
@Composable
fun isDarkTheme(): Boolean {
    val settings = LocalAppSettings.current
    val systemDark = isSystemInDarkTheme()
    return when (settings.themeMode) {
        ThemeMode.SYSTEM -> systemDark
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
}

/** The appearance flavour in effect, from the provided settings. */
@Composable
fun currentFlavour(): AppearanceFlavour = LocalAppSettings.current.flavour
