/*
 * Walks a slice of text character by character and appends each character to an
 * AnnotatedString.Builder through mapping helpers that also record positions and spans. Along the
 * way it recognises backslash escapes and paired inline markers. The walk index lives in a
 * Ref.IntRef, so tryAppendInlineSpan can consume a whole marked span and move the index past it.
 * Markers are tried longest-first, bold before italic, so a double asterisk is never read as two
 * italic markers.
 */
package app.yekan.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import kotlin.jvm.internal.Ref

/**
 * Parses the inline markdown (escapes, bold, strikethrough, code, italic) of [text] between the
 * two given indices into [builder]. The span helpers advance the shared index themselves when they
 * match a marker.
 */
class MarkdownInlineParser(
    val text: String,
    val color: Color,
    val builder: AnnotatedString.Builder,
    val positions: IntArray,
    val spans: ArrayList<Any>,
    val pending: Ref.ObjectRef<List<Int>?>
) : (Any?, Any?) -> Unit {

    /**
     * Both arguments arrive boxed as Any: the first is where the walk starts and the second is the
     * exclusive stop index.
     */
    override fun invoke(any: Any?, other: Any?) {
        val end = (any as Int).toInt()
        val t1 = (other as Int).toInt()
        val t = Ref.IntRef()
        t.element = end
        while (t.element < t1) {
            val ch = text[t.element]
            // The backslash and the character after it go to the mapping helpers, and the index
            // skips both, so the escaped character is never tested as a marker; a backslash at the
            // last position falls through as a plain character.
            if (ch == '\\' && t.element + 1 < t1) {
                appendMappedRange(builder, positions, spans, t.element, t.element + 1)
                appendMappedCharAt(text, builder, positions, spans, t.element + 1)
                t.element += 2
                continue
            }
            // Each attempt returns true only after consuming a span and moving t past it; on false
            // t is unchanged, so the next marker is tried at the same spot.
            if (
                tryAppendInlineSpan(text, t, t1, builder, pending, positions, spans, "**", SpanStyle(fontWeight = FontWeight.Bold)) ||
                tryAppendInlineSpan(text, t, t1, builder, pending, positions, spans, "__", SpanStyle(fontWeight = FontWeight.Bold)) ||
                tryAppendInlineSpan(text, t, t1, builder, pending, positions, spans, "~~", SpanStyle(textDecoration = TextDecoration.LineThrough)) ||
                tryAppendInlineSpan(
                    text,
                    t,
                    t1,
                    builder,
                    pending,
                    positions,
                    spans,
                    "`",
                    SpanStyle(
                        fontFamily = FontFamily.Monospace,
                        background = Color(color.value).copy(alpha = 0.1f)
                    )
                ) ||
                tryAppendInlineSpan(text, t, t1, builder, pending, positions, spans, "*", SpanStyle(fontStyle = FontStyle.Italic)) ||
                tryAppendInlineSpan(text, t, t1, builder, pending, positions, spans, "_", SpanStyle(fontStyle = FontStyle.Italic))
            ) {
                // The helper has already advanced the index, so the loop must not increment it
                // again.
                continue
            }
            // No escape or marker matched here, so one character is copied and the index steps by
            // one.
            appendMappedCharAt(text, builder, positions, spans, t.element)
            t.element++
        }
    }
}
