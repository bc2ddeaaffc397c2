/*
 * Converts between hex strings, double-valued Rgb and Compose Color: parse a hex code, blend with
 * lerpRgb, then clamp and round back to a Color.
 */
@file:JvmName("AccentTokensKt")

package app.yekan.ui.theme

import androidx.compose.ui.graphics.Color
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Three-digit codes are expanded, so "#1af" becomes "11aaff"; text that is not hex makes toLong
 * throw.
 */
fun parseHexColor(input: String): Rgb {
    var hex = input.trim().removePrefix("#")
    if (hex.length == 3) hex = hex.map { "$it$it" }.joinToString("")
    val n = hex.toLong(16)
    return Rgb(
        red = ((n shr 16) and 0xffL).toDouble(),
        green = ((n shr 8) and 0xffL).toDouble(),
        blue = (n and 0xffL).toDouble()
    )
}

fun Rgb.toComposeColor(): Color = Color(
    red = red.coerceIn(0.0, 255.0).roundToInt(),
    green = green.coerceIn(0.0, 255.0).roundToInt(),
    blue = blue.coerceIn(0.0, 255.0).roundToInt()
)

fun linearizeChannel(v: Double): Double {
    val c = v / 255.0
    return if (c <= 0.03928) c / 12.92 else ((c + 0.055) / 1.055).pow(2.4)
}

/**
 * A t of 0 gives a and a t of 1 gives b; values outside that range are not clamped here.
 */
fun lerpRgb(a: Rgb, b: Rgb, t: Double): Rgb = Rgb(
    red = a.red + (b.red - a.red) * t,
    green = a.green + (b.green - a.green) * t,
    blue = a.blue + (b.blue - a.blue) * t
)
