package app.yekan.ui.theme

/** User-controlled app settings. */
data class AppSettings(
    val language: String,
    val themeMode: ThemeMode,
    val flavour: AppearanceFlavour,
    val customAccentHex: String?,
    val colorTheme: AppColorTheme,
    val fontSize: FontSizeScale,
    val isPersianCalendar: Boolean
)
