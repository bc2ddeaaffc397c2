/*
 * Shows a raw card number in groups of four digits split by spaces, mapping the cursor between the
 * raw and spaced text.
 */
package app.yekan.presentation.wallets

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Draws a card number in groups of four digits split by spaces; the value itself stays raw. */
class CardNumberVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        // Example: "12345678" is drawn as "1234 5678"; a trailing group may be shorter.
        val out = raw.chunked(4).joinToString(" ")
        val mapping = object : OffsetMapping {
            // One space is added before every full group of four already passed: raw offset 5 maps
            // to 5 + 4/4 = 6, and offset 4 maps to 4, just before the space.
            override fun originalToTransformed(offset: Int): Int =
                if (offset == 0) 0 else offset + (offset - 1) / 4
            // Drops one character for every five drawn: 6 maps back to 5; the result is capped at
            // the raw length.
            override fun transformedToOriginal(offset: Int): Int =
                (offset - offset / 5).coerceAtMost(raw.length)
        }
        return TransformedText(AnnotatedString(out), mapping)
    }
}
