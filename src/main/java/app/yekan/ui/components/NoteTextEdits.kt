package app.yekan.ui.components

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Wraps the selection in [prefix] and [suffix], or unwraps it when they already stand right around
 * it; the selection keeps covering the same text.
 */
fun toggleWrapSelection(value: TextFieldValue, prefix: String, suffix: String): TextFieldValue {
    val text = value.text
    val start = value.selection.min.coerceIn(0, text.length)
    val end = value.selection.max.coerceIn(start, text.length)
    if (start >= prefix.length && text.startsWith(prefix, start - prefix.length) && text.startsWith(suffix, end)) {
        val newText = text.substring(0, start - prefix.length) + text.substring(start, end) + text.substring(end + suffix.length)
        return value.copy(text = newText, selection = TextRange(start - prefix.length, end - prefix.length))
    }
    val newText = text.substring(0, start) + prefix + text.substring(start, end) + suffix + text.substring(end)
    return value.copy(text = newText, selection = TextRange(start + prefix.length, end + prefix.length))
}

/**
 * Puts [prefix] before every line the selection touches, or takes it off when every non-blank one
 * has it already; the selection then covers those lines.
 */
fun prefixSelectedLines(value: TextFieldValue, prefix: String): TextFieldValue {
    val text = value.text
    val start = value.selection.min.coerceIn(0, text.length)
    val end = value.selection.max.coerceIn(start, text.length)
    val lineStart = if (start == 0) 0 else text.lastIndexOf('\n', start - 1).let { if (it < 0) 0 else it + 1 }
    val lineEnd = text.indexOf('\n', end).let { if (it < 0) text.length else it }
    val lines = text.substring(lineStart, lineEnd).lines()
    val allPrefixed = lines.filter { it.isNotBlank() }.let { it.isNotEmpty() && it.all { ln -> ln.startsWith(prefix) } }
    val replacement = lines.joinToString("\n") { if (allPrefixed) it.removePrefix(prefix) else prefix + it }
    return value.copy(
        text = text.substring(0, lineStart) + replacement + text.substring(lineEnd),
        selection = TextRange(lineStart, lineStart + replacement.length),
    )
}
