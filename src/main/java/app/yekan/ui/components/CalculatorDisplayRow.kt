/*
 * Shows the current display string with a clear button at its end. When formatNumbers is set, each
 * run of digits and dots in the expression gets comma thousands grouping through groupDigits,
 * while operators and other characters pass through unchanged. A blank display shows a faded "0".
 * The clear button empties both the display and the expression states together.
 */
package app.yekan.ui.components

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

// Composable extracted into classes
private class CalculatorDisplayRow(
    private val displayState: MutableState<String>,
    private val formatNumbers: Boolean,
    private val expressionState: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, end = 0.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
        ) {
        // Blank includes whitespace only, so "  " also shows the "0" placeholder.
        val baseString = if (displayState.value.isBlank()) {
            "0"
        } else {
            displayState.value
        }
        // Tests the raw value rather than baseString, so the "0" placeholder is never sent through
        // grouping.
        val finalString = if (!formatNumbers || displayState.value.isBlank()) {
            baseString
        } else {
            buildString {
                var numberBuffer = ""
                for (char in baseString) {
                    // Digits and dots build up a number; any other character flushes it grouped
                    // and is then copied as is, e.g. "1234+56.7" becomes "1,234+56.7".
                    if (char.isDigit() || char == '.') {
                        numberBuffer += char
                        continue
                    }

                    if (numberBuffer.isNotEmpty()) {
                        append(groupDigits(numberBuffer))
                        numberBuffer = ""
                    }
                    append(char)
                }

                // A number at the end of the string has no following operator to flush it, so it
                // is emitted here.
                if (numberBuffer.isNotEmpty()) {
                    append(groupDigits(numberBuffer))
                }
            }
        }

        // Ltr direction keeps an expression such as "12-3" in left-to-right order even in
        // right-to-left locales.
        Text(
            text = finalString,
            style = MaterialTheme.typography.h5.copy(
                fontWeight = FontWeight.Medium,
                color = if (displayState.value.isBlank()) {
                    // Faded color marks the placeholder "0" as empty input rather than a real
                    // value.
                    MaterialTheme.colors.onSurface.copy(alpha = 0.4f)
                } else {
                    MaterialTheme.colors.primary
                },
                textDirection = TextDirection.Ltr
            ),
            softWrap = true,
            maxLines = 3,
            modifier = Modifier.weight(1f).padding(end = 8.dp),
            textAlign = TextAlign.Start
        )


        // Clears the expression as well, so the display and the expression cannot disagree after a
        // reset.
        IconButton(
            onClick = {
                displayState.value = ""
                expressionState.value = ""
            },
            modifier = Modifier,
            enabled = true,
            content = CalculatorClearIconLambda
        )
        }
    }

    // Groups the integer part in threes and keeps any decimal part as typed.
    private fun groupDigits(number: String): String {
        val intPart = number.substringBefore('.')
        val rest = number.substring(intPart.length)
        // For "1234567.89": intPart "1234567" reversed is "7654321", chunked into "765","432","1",
        // joined as "765,432,1" and reversed to "1,234,567", then ".89" is added back; a leading
        // dot yields an empty intPart and returns the input unchanged.
        return intPart.reversed().chunked(3).joinToString(",").reversed() + rest
    }
}
