/*
 * Builds the Material Typography for the app. One of two font families is chosen by language code,
 * and each of the thirteen text styles gets that family, a fixed weight and a base size in sp
 * multiplied by a scale factor. The two FontFamily values map bundled font resources to weights,
 * so Compose can pick the file that matches each style's weight.
 */
package app.yekan.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.yekan.R

// Font family for Latin-script languages
private val LatinFont = FontFamily(
    Font(R.font.archivo_extralight, FontWeight.ExtraLight),
    Font(R.font.archivo_light, FontWeight.Light),
    Font(R.font.archivo_regular, FontWeight.Normal),
    Font(R.font.archivo_medium, FontWeight.Medium),
    Font(R.font.archivo_semibold, FontWeight.SemiBold),
    Font(R.font.archivo_bold, FontWeight.Bold),
    Font(R.font.archivo_extrabold, FontWeight.ExtraBold),
    Font(R.font.archivo_black, FontWeight.Black)
)

// Font family for Arabic and Persian
private val PersianFont = FontFamily(
    Font(R.font.vazirmatn_thin, FontWeight.Thin),
    Font(R.font.vazirmatn_light, FontWeight.Light),
    Font(R.font.vazirmatn_regular, FontWeight.Normal),
    Font(R.font.vazirmatn_medium, FontWeight.Medium),
    Font(R.font.vazirmatn_bold, FontWeight.Bold),
    Font(R.font.vazirmatn_extrabold, FontWeight.ExtraBold),
    Font(R.font.vazirmatn_black, FontWeight.Black),
    Font(R.font.vazirmatn_extrablack, FontWeight(950))
)

/**
 * Top-level vals initialise in textual order, so this call relies on LatinFont and PersianFont
 * being declared above it. If it were moved higher, buildTypography would read them before they
 * are set. With "en" it always gets the Latin family, at whatever factor NORMAL carries.
 */
private val defaultTypography = buildTypography("en", FontSizeScale.NORMAL)

/**
 * Returns a new Typography on each call, and nothing is cached between calls.
 */
fun buildTypography(language: String, fontSizeScale: FontSizeScale): Typography {
    // Matches exact strings only: "ar" and "fa" get the Persian family, while anything else,
    // including "fa-IR", upper-case "FA" or an empty string, falls back to Latin.
    val fontFamily = when (language) {
        "ar", "fa" -> PersianFont
        else -> LatinFont
    }
    // Every size below is base times this factor. For example, a factor of 1.2 makes h1 96 × 1.2 =
    // 115.2sp and overline 10 × 1.2 = 12sp, and the result is not rounded.
    val scaleFactor = fontSizeScale.scale

    return Typography(
        h1 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Light,
            fontSize = (96 * scaleFactor).sp
        ),
        h2 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Light,
            fontSize = (60 * scaleFactor).sp
        ),
        h3 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = (48 * scaleFactor).sp
        ),
        h4 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = (34 * scaleFactor).sp
        ),
        h5 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = (24 * scaleFactor).sp
        ),
        h6 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = (20 * scaleFactor).sp
        ),
        subtitle1 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = (16 * scaleFactor).sp
        ),
        subtitle2 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = (14 * scaleFactor).sp
        ),
        body1 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = (16 * scaleFactor).sp
        ),
        body2 = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = (14 * scaleFactor).sp
        ),
        button = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = (14 * scaleFactor).sp
        ),
        caption = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = (12 * scaleFactor).sp
        ),
        overline = TextStyle(
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = (10 * scaleFactor).sp
        )
    )
}
