package app.yekan.utils

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Converts Persian/Arabic digits to English digits.
 */
fun String.toEnglishDigits(): String {
    val persian = listOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
    val arabic = listOf('٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩')
    val english = listOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9')

    // The three lists are index-aligned: a digit's position in persian or arabic is its value, so
    // english[index] gives the matching ASCII digit.
    val sb = StringBuilder()
    for (char in this) {
        if (persian.contains(char)) {
            val index = persian.indexOf(char)
            sb.append(english[index])
        } else if (arabic.contains(char)) {
            val index = arabic.indexOf(char)
            sb.append(english[index])
        } else {
            // Anything that is not one of the twenty mapped digits, including separators and
            // letters, passes through unchanged.
            sb.append(char)
        }
    }
    return sb.toString()
}

/**
 * Formats a double by showing the minimum number of decimal places needed to preserve
 * the full precision of the number, up to a maximum of 8 digits (every currency's own places; the
 * floating-point noise of summed amounts, 10.1 + 20.2, lies beyond them).
 * 
 * For example:
 * - 942928.09 → "942,928.09"
 * - 942928.094 → "942,928.094"
 * - 942928.1234 → "942,928.1234" (not rounded to 942,928.12)
 * 
 * @param value The number to format
 * @return Formatted string with locale-aware grouping separators
 */
fun formatDecimal(value: Double): String {
    // Uses the device locale, so grouping and decimal separators differ per locale; the same value
    // may format as "1,234.5" or with other symbols.
    val formatter = NumberFormat.getNumberInstance(Locale.getDefault()).apply {
        // Set minimum fraction digits to 0 (no forced decimals for whole numbers)
        minimumFractionDigits = 0
        maximumFractionDigits = 8
    }
    // maximumFractionDigits of 8 lets the formatter print the amount's own fraction rather than a
    // fixed two places; whole numbers print with no decimal point.
    return formatter.format(value)
}

/**
 * Formats a double with thousand separators but WITHOUT decimal places.
 * Used for amount input fields where we never want decimals.
 * Example: 2000000 -> "2,000,000", not "2,000,000.00"
 */
fun formatWithGrouping(value: Double): String {
    // Only show integer part, no decimals
    val intValue = value.toLong()
    // toLong() truncates toward zero before formatting, so 1999.99 becomes "1,999" and -0.5
    // becomes "0".
    return DecimalFormat("#,###").format(intValue)
}

/**
 * Ensures month part in "YYYY/M" format is zero-padded to two digits ("YYYY/MM").
 * If format differs, returns the input unchanged.
 */
fun padMonthInDate(date: String): String {
    // Only a string with exactly one slash is touched; "1402/3/5" has three parts and is returned
    // as is.
    val parts = date.split("/")
    if (parts.size == 2) {
        val y = parts[0]
        val m = parts[1].toIntOrNull()
        // Months outside 1..12 or non-numeric months leave the input unchanged, e.g. "1402/13"
        // stays "1402/13".
        if (m != null && m in 1..12) {
            // The year part is kept verbatim; only the month is padded, so "1402/3" becomes
            // "1402/03".
            return String.format(Locale.US, "%s/%02d", y, m)
        }
    }
    return date
}

fun String.toEnglishDigitsFromPersian(): String {
    val persianDigits = listOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
    val arabicDigits = listOf('٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩')
    // Each character maps to either an Int (the digit value from subtracting the zero code point)
    // or the original Char; joinToString prints both, so '۵' yields "5".
    return this.map { char ->
        when {
            char in persianDigits -> char - '۰'
            char in arabicDigits -> char - '٠'
            else -> char
        }
    }.joinToString("")
}
