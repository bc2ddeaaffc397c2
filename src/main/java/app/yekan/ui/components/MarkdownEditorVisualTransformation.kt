/*
 * Renders markdown block syntax into a styled AnnotatedString for the editor, while building
 * offset tables that link each source offset to a display offset and back. filter walks the source
 * one line at a time. It picks a block form from the line's prefix, then passes the line's content
 * to renderMarkdownInline inside a matching span style. Each helper call receives both tables, so
 * the tables grow as the output is appended. The finished text and tables are wrapped in
 * EditorOffsetMapping.
 */
package app.yekan.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

/** Visual transformation that renders markdown line formatting (headings, lists, quotes, rules) while editing. */
internal class MarkdownEditorVisualTransformation(
  val color: Color,
) : VisualTransformation {
  override fun filter(text: AnnotatedString): TransformedText {
    val source = text.text
    // Sized length + 1 so a cursor placed after the last character also has an entry;
    // transformedToOriginal starts with display offset 0 mapped to source 0.
    val originalToTransformed = IntArray(source.length + 1)
    val transformedToOriginal = arrayListOf(0)
    val transformed = AnnotatedString.Builder()
    // Declared lateinit so the lambda can hand itself to renderMarkdownInline, which can then call
    // it again for nested inline ranges.
    lateinit var appendInline: (Int, Int) -> Unit
    appendInline = { start, end -> renderMarkdownInline(source, start, end, transformed, originalToTransformed, transformedToOriginal, color, appendInline) }

    var lineStart = 0
    // Uses <= so an empty source, or a source ending in '\n', still gets a final empty line; the
    // loop ends through the break below.
    while (lineStart <= source.length) {
      // When no newline remains, the line runs to the end of the source.
      val lineBreak = source.indexOf('\n', lineStart).takeIf { it >= 0 } ?: source.length
      when {
        // The hidden prefix is 4, 3 or 2 characters, and fewer hashes get a larger size: 16, 18 or
        // 20 sp.
        source.startsWith("### ", lineStart) -> {
          val contentStart = lineStart + 4
          hideMarkup(transformed, originalToTransformed, transformedToOriginal, lineStart, contentStart)
          transformed.withStyle(SpanStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)) {
            appendInline(contentStart, lineBreak)
          }
        }
        source.startsWith("## ", lineStart) -> {
          val contentStart = lineStart + 3
          hideMarkup(transformed, originalToTransformed, transformedToOriginal, lineStart, contentStart)
          transformed.withStyle(SpanStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)) {
            appendInline(contentStart, lineBreak)
          }
        }
        source.startsWith("# ", lineStart) -> {
          val contentStart = lineStart + 2
          hideMarkup(transformed, originalToTransformed, transformedToOriginal, lineStart, contentStart)
          transformed.withStyle(SpanStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)) {
            appendInline(contentStart, lineBreak)
          }
        }
        source.startsWith("- ", lineStart) || source.startsWith("* ", lineStart) -> {
          val contentStart = lineStart + 2
          // The marker and its space are each swapped for one character, so offsets inside the
          // line keep the same length.
          appendReplacedChar(transformed, originalToTransformed, transformedToOriginal, lineStart, '•')
          appendReplacedChar(transformed, originalToTransformed, transformedToOriginal, lineStart + 1, ' ')
          transformed.withStyle(SpanStyle()) {
            appendInline(contentStart, lineBreak)
          }
        }
        source.startsWith("> ", lineStart) -> {
          val contentStart = lineStart + 2
          appendReplacedChar(transformed, originalToTransformed, transformedToOriginal, lineStart, '│')
          appendReplacedChar(transformed, originalToTransformed, transformedToOriginal, lineStart + 1, ' ')
          transformed.withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
            appendInline(contentStart, lineBreak)
          }
        }
        // Surrounding whitespace is ignored, so "  ---" counts as a rule; "- x" was already taken
        // by the list case above.
        source.substring(lineStart, lineBreak).trim() in setOf("---", "***", "___") -> {
          transformed.withStyle(SpanStyle(color = color.copy(alpha = 0.55f))) {
            val segmentCount = 12
            val base = transformed.length
            val denominator = (lineBreak - lineStart).coerceAtLeast(1)
            // For the line "---" at lineStart 0, denominator is 3, so offsets 0..3 map to base+0,
            // 4, 8 and 12.
            for (i in lineStart..lineBreak) {
              originalToTransformed[i] = base + ((i - lineStart) * segmentCount / denominator)
            }
            for (i in 0 until segmentCount) {
              // Continuing that example, dash 5 maps back to 5*3/12 = 1.
              val sourceOffset = lineStart + (i * denominator / segmentCount)
              setMappingAt(transformedToOriginal, base + i, sourceOffset)
              transformed.append('─')
            }
            // The slot after the last dash maps to the line end, so the next line break lines up.
            setMappingAt(transformedToOriginal, base + segmentCount, lineBreak)
          }
        }
        else -> {
          transformed.withStyle(SpanStyle()) {
            appendInline(lineStart, lineBreak)
          }
        }
      }
      // Breaks are appended only between lines, never after the final one.
      if (lineBreak < source.length) {
        appendLineBreak(source, transformed, originalToTransformed, transformedToOriginal, lineBreak)
      }
      if (lineBreak == source.length) break
      lineStart = lineBreak + 1
    }

    // Pins the end of the source to the end of the display text in both directions.
    originalToTransformed[source.length] = transformed.length
    setMappingAt(transformedToOriginal, transformed.length, source.length)
    return TransformedText(
      transformed.toAnnotatedString(),
      EditorOffsetMapping(originalToTransformed, source, transformed, transformedToOriginal),
    )
  }
}
