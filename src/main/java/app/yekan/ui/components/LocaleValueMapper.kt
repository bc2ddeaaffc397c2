/*
 * Acts as a function object that casts its input by kind and applies value to it. Kinds 0, 1 and
 * any other kind turn an Int into text, and kind 2 sets value as a content description. Kind 3
 * adds value as a prefix or removes it. An input of the wrong type throws ClassCastException at
 * the cast.
 */
package app.yekan.ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import app.yekan.persiancalendar.utils.formatNumber

class LocaleValueMapper(
    private val value: String,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val intValue = input as Int
            // This pads to two characters, so 7 becomes "07". For "fa" the pad character is the
            // first character of formatNumber(0).
            if (value == "fa") formatNumber(intValue).padStart(2, formatNumber(0)[0]) else intValue.toString().padStart(2, '0')
        }
        1 -> {
            val intValue = input as Int
            if (value == "fa") formatNumber(intValue).padStart(2, formatNumber(0)[0]) else intValue.toString().padStart(2, '0')
        }
        2 -> {
            val semanticsPropertyReceiver = input as SemanticsPropertyReceiver
            semanticsPropertyReceiver.contentDescription = value
            Unit
        }
        3 -> {
            // Toggles the prefix on the line.
            val text = input as String
            if (text.startsWith(value))
                text.removePrefix(value)
            else "$value$text"
        }
        else -> {
            // This branch adds no padding, so 7 stays "7".
            val intValue = input as Int
            if (value == "fa") formatNumber(intValue) else intValue.toString()
        }
    }
}
