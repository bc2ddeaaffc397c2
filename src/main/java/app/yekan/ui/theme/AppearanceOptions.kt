package app.yekan.ui.theme

import androidx.compose.ui.graphics.Color
import app.yekan.R

/** Light, dark, or whatever the device uses. */
enum class ThemeMode { SYSTEM, LIGHT, DARK }

/** The two palettes the app can draw with: warm paper tones or plain solid ones. */
enum class AppearanceFlavour(val labelRes: Int) {
    WARM(R.string.flavour_warm),
    SOLID(R.string.flavour_solid),
}

/** Preset accent colours offered in the colour theme sheet. */
enum class AppColorTheme(val color: Color, val titleRes: Int) {
    BLUE(Color(0xFF1565C0), R.string.color_theme_blue),
    GREEN(Color(0xFF2E7D32), R.string.color_theme_green),
    ORANGE(Color(0xFFEF6C00), R.string.color_theme_orange),
    PURPLE(Color(0xFF6A1B9A), R.string.color_theme_purple),
    RED(Color(0xFFC62828), R.string.color_theme_red),
    TEAL(Color(0xFF00796B), R.string.color_theme_teal),
}

/** Text size step; buildTypography multiplies every base size by [scale]. */
enum class FontSizeScale(val scale: Float, val labelResId: Int) {
    SMALL(0.9f, R.string.font_size_small),
    NORMAL(1f, R.string.font_size_normal),
    LARGE(1.1f, R.string.font_size_large),
    EXTRA_LARGE(1.2f, R.string.font_size_extra_large),
}
