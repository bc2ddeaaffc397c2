package app.yekan.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import kotlin.jvm.internal.Ref

/** A numbered list item's marker at the start of a line, such as "1. ". */
@JvmField
val orderedListRegex = Regex("^\\s*\\d+[.)]\\s+")

/** A line's block marker: heading, quote, bullet (with its check box) or number. */
val blockPrefixRegex = Regex("^\\s*(#{1,6}\\s+|>\\s?|[-*+]\\s+(\\[[ xX]]\\s+)?|\\d+[.)]\\s+)")

/** A link, "[text](url)"; group 1 is its text. */
val linkRegex = Regex("\\[([^\\]]+)]\\([^)]*\\)")

/** Italic text between single stars or underscores; group 1 is the text. */
val starItalicRegex = Regex("\\*(.+?)\\*")
val underscoreItalicRegex = Regex("_(.+?)_")

/** A note field that shows its markdown formatted while the raw text is edited. */
@Composable
fun MarkdownNoteEditor(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier,
    minLines: Int,
    maxLines: Int,
    enabled: Boolean,
) {
    val color = LocalContentColor.current
    OutlinedTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = modifier,
        enabled = enabled,
        visualTransformation = remember(color) { MarkdownEditorVisualTransformation(color) },
        minLines = minLines,
        maxLines = maxLines,
    )
}

/** [text] shown with its markdown formatted and the markup hidden. */
@JvmName("MarkdownText")
@Composable
fun MarkdownText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.body1,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true,
) {
    val color = LocalContentColor.current
    val formatted = remember(text, color) { MarkdownEditorVisualTransformation(color).filter(AnnotatedString(text)).text }
    Text(
        formatted,
        modifier = modifier,
        letterSpacing = letterSpacing,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        style = style,
    )
}

/** A toolbar button of the note editor, tinted with the primary colour while [active]. */
@Composable
fun MarkdownToolButton(icon: ImageVector, descriptionRes: Int, active: Boolean, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            icon,
            contentDescription = stringResource(descriptionRes),
            tint = if (active) MaterialTheme.colors.primary else LocalContentColor.current,
        )
    }
}

// Offset bookkeeping shared by the markdown renderers: positions (original to transformed) is
// indexed by source offset, and the transformed-to-original list by output offset.

/** Records that output offset [index] stands for source offset [value], growing the list as needed. */
internal fun setMappingAt(mapping: MutableList<in Int>, index: Int, value: Int) {
    while (mapping.size <= index) mapping.add(value)
    mapping[index] = value
}

/** Appends [ch] in place of the source character at [sourceIndex]. */
internal fun appendReplacedChar(
    builder: AnnotatedString.Builder,
    positions: IntArray,
    mapping: MutableList<in Int>,
    sourceIndex: Int,
    ch: Char,
) {
    positions[sourceIndex] = builder.length
    setMappingAt(mapping, builder.length, sourceIndex)
    builder.append(ch)
}

internal fun appendLineBreak(
    source: String,
    builder: AnnotatedString.Builder,
    positions: IntArray,
    mapping: MutableList<in Int>,
    index: Int,
) = appendReplacedChar(builder, positions, mapping, index, source[index])

/** Appends the source character at [index] as it is. */
internal fun appendMappedCharAt(
    text: String,
    builder: AnnotatedString.Builder,
    positions: IntArray,
    mapping: MutableList<in Int>,
    index: Int,
) = appendReplacedChar(builder, positions, mapping, index, text[index])

/** Hides the source range [from, to): its offsets all land where the output ends now. */
internal fun appendMappedRange(
    builder: AnnotatedString.Builder,
    positions: IntArray,
    mapping: MutableList<in Int>,
    from: Int,
    to: Int,
) {
    for (i in from until to) positions[i] = builder.length
}

internal fun hideMarkup(
    builder: AnnotatedString.Builder,
    positions: IntArray,
    mapping: MutableList<in Int>,
    from: Int,
    to: Int,
) = appendMappedRange(builder, positions, mapping, from, to)

/**
 * If [marker] opens at t and closes again before [end], appends the text between in [style] with
 * both markers hidden, moves t past the closing marker and returns true.
 */
internal fun tryAppendInlineSpan(
    text: String,
    t: Ref.IntRef,
    end: Int,
    builder: AnnotatedString.Builder,
    pending: Ref.ObjectRef<List<Int>?>,
    positions: IntArray,
    mapping: MutableList<in Int>,
    marker: String,
    style: SpanStyle,
): Boolean {
    val open = t.element
    if (!text.startsWith(marker, open)) return false
    val close = text.indexOf(marker, open + marker.length)
    if (close <= open + marker.length || close + marker.length > end) return false
    appendMappedRange(builder, positions, mapping, open, open + marker.length)
    builder.withStyle(style) {
        for (i in open + marker.length until close) appendMappedCharAt(text, builder, positions, mapping, i)
    }
    appendMappedRange(builder, positions, mapping, close, close + marker.length)
    t.element = close + marker.length
    return true
}

/** Renders the inline markdown of source[start, end) into [builder]; spans do not nest. */
@Suppress("UNCHECKED_CAST")
internal fun renderMarkdownInline(
    source: String,
    start: Int,
    end: Int,
    builder: AnnotatedString.Builder,
    positions: IntArray,
    mapping: ArrayList<Int>,
    color: Color,
    appendInline: (Int, Int) -> Unit,
) = MarkdownInlineParser(source, color, builder, positions, mapping as ArrayList<Any>, Ref.ObjectRef())(start, end)

/** Cursor mapping between the note's source and its formatted form. */
internal class EditorOffsetMapping(
    private val positions: IntArray,
    private val source: String,
    private val builder: AnnotatedString.Builder,
    private val mapping: List<Int>,
) : OffsetMapping {
    override fun originalToTransformed(offset: Int) = positions[offset.coerceIn(0, source.length)]
    override fun transformedToOriginal(offset: Int) = mapping[offset.coerceIn(0, builder.length)]
}
