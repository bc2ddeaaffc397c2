/*
 * Applies one Markdown formatting action to a note's text field, chosen by variant: inline code,
 * bullets, numbered list, quote, horizontal rule, a per-line transform, bold, italic or
 * strikethrough. Each formatting branch first clears the NoteTextToolbar actions, then writes the
 * new TextFieldValue into textState, then passes the new text to the callback, so the callback
 * always sees text that is already updated. The remaining variant reuses the fields with other
 * types: callback is read as a Boolean state, target as an action, and textState as a Boolean
 * flag.
 */
package app.yekan.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class NoteToolbarAction(private val target: Any, private val callback: Any, private val textState: MutableState<TextFieldValue>, private val variant: Int) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                val toolbar = target as NoteTextToolbar
                toolbar.setActions(null)
                // toggleWrapSelection wraps or unwraps the selection with backticks; the bold,
                // italic and strikethrough branches call the same helper with other markers.
                textState.value = toggleWrapSelection(textState.value, "`", "`")
                (callback as (String) -> Unit)(textState.value.text)
            }
            1 -> {
                val t = target as NoteTextToolbar
                t.setActions(null)
                // prefixSelectedLines puts "- " before the selected lines; the quote branch calls
                // it with "> " instead.
                textState.value = prefixSelectedLines(textState.value, "- ")
                (callback as (String) -> Unit)(textState.value.text)
            }
            2 -> {
                val t = target as NoteTextToolbar
                t.setActions(null)
                val r = orderedListRegex
                val v = textState.value
                val sel0 = v.selection.start
                val sel1 = v.selection.end
                // Taking the min and max handles a backwards selection, clamping keeps both ends
                // inside the text, and selEnd is never before selStart.
                val selStart = minOf(sel0, sel1).coerceIn(0, v.text.length)
                val selEnd = maxOf(sel0, sel1).coerceIn(selStart, v.text.length)
                // The selection is widened to whole lines. lineStart is one past the previous
                // newline, or 0 on the first line. lineEndIdx is the next newline at or after
                // selEnd, or the text end. For example, "a\nbc\nd" with the cursor at 3 gives
                // lineStart 2, lineEndIdx 4 and the slice "bc".
                val lineStart = v.text.lastIndexOf('\n', selStart - 1).let { if (it < 0) 0 else it + 1 }
                val lineEndIdx = v.text.indexOf('\n', selEnd).let { if (it < 0) v.text.length else it }
                val originalSlice = v.text.substring(lineStart, lineEndIdx)
                val lines = originalSlice.lines().filter { ln -> ln.isNotBlank() }
                // If every non-blank line already matches orderedListRegex, the command strips the
                // numbering. Otherwise it numbers every line from 1, including blank lines. With
                // no non-blank lines, allNumbered is false, so the lines get numbered.
                val allNumbered = lines.isNotEmpty() && lines.all { ln -> r.containsMatchIn(ln) }
                // Each line first loses its first regex match, so in the numbering case existing
                // markers are replaced rather than doubled; for example, lines "a" and "b" become
                // "1. a" and "2. b".
                val replacement = originalSlice.lines().mapIndexed { idx, ln ->
                    val content = r.replaceFirst(ln, "")
                    if (allNumbered) content else "${idx + 1}. $content"
                }.joinToString(separator = "\n")
                val newText = v.text.substring(0, lineStart) + replacement + v.text.substring(lineEndIdx)
                // The new selection covers the rewritten lines, so pressing the command again acts
                // on the same block.
                textState.value = v.copy(
                    text = newText,
                    selection = TextRange(lineStart, lineStart + replacement.length)
                )
                (callback as (String) -> Unit)(textState.value.text)
            }
            3 -> {
                val t = target as NoteTextToolbar
                t.setActions(null)
                textState.value = prefixSelectedLines(textState.value, "> ")
                (callback as (String) -> Unit)(textState.value.text)
            }
            4 -> {
                val t = target as NoteTextToolbar
                t.setActions(null)
                val v = textState.value
                val sel0 = v.selection.start
                val sel1 = v.selection.end
                // The rule goes in at the later selection edge, so selected text stays before it
                // and is not replaced.
                val pos = maxOf(sel0, sel1).coerceIn(0, v.text.length)
                // Newlines are added only where needed to put --- on its own line. For example,
                // inserting at the end of "abc" gives "abc\n---\n", and the cursor lands at 3 + 5
                // = 8, after the final newline.
                val prefixNewline = if (pos <= 0 || v.text[pos - 1] == '\n') "" else "\n"
                val suffixNewline = if (pos >= v.text.length || v.text[pos] != '\n') "\n" else ""
                val hr = "$prefixNewline---$suffixNewline"
                val newText = v.text.substring(0, pos) + hr + v.text.substring(pos)
                textState.value = v.copy(
                    text = newText,
                    selection = TextRange(pos + hr.length)
                )
                (callback as (String) -> Unit)(textState.value.text)
            }
            5 -> {
                val t = target as NoteTextToolbar
                t.setActions(null)
                var v = textState.value
                // On empty text the rewrite is skipped, but the unchanged value is still stored
                // and the callback still runs.
                if (v.text.isNotEmpty()) {
                    val sel0 = v.selection.start
                    val sel1 = v.selection.end
                    val selStart = minOf(sel0, sel1).coerceIn(0, v.text.length)
                    val selEnd = maxOf(sel0, sel1).coerceIn(selStart, v.text.length)
                    val lineStart = v.text.lastIndexOf('\n', selStart - 1).let { if (it < 0) 0 else it + 1 }
                    val lineEndIdx = v.text.indexOf('\n', selEnd).let { if (it < 0) v.text.length else it }
                    val originalSlice = v.text.substring(lineStart, lineEndIdx)
                    // Each selected line is rewritten by the shared line transform
                    val newSlice = originalSlice.lines().joinToString(
                        separator = "\n",
                        transform = SwitchLambda(18) as (String) -> CharSequence
                    )
                    // Text outside the widened line range is kept as is, and the selection is
                    // reset to span the rewritten slice at its new length.
                    val newText = v.text.substring(0, lineStart) + newSlice + v.text.substring(lineEndIdx)
                    val newSelStart = lineStart
                    val newSelEnd = newSelStart + newSlice.length
                    v = v.copy(text = newText, selection = TextRange(newSelStart, newSelEnd))
                }
                textState.value = v
                (callback as (String) -> Unit)(textState.value.text)
            }
            6 -> {
                val t = target as NoteTextToolbar
                t.setActions(null)
                textState.value = toggleWrapSelection(textState.value, "**", "**")
                (callback as (String) -> Unit)(textState.value.text)
            }
            7 -> {
                val t = target as NoteTextToolbar
                t.setActions(null)
                textState.value = toggleWrapSelection(textState.value, "*", "*")
                (callback as (String) -> Unit)(textState.value.text)
            }
            8 -> {
                val t = target as NoteTextToolbar
                t.setActions(null)
                textState.value = toggleWrapSelection(textState.value, "~~", "~~")
                (callback as (String) -> Unit)(textState.value.text)
            }
            else -> {
                // The action runs only while the Boolean state is true, but the flag is set to
                // false in either case.
                if ((callback as State<Boolean>).value) {
                    (target as () -> Unit)()
                }
                (textState as MutableState<Boolean>).value = false
            }
        }
    }
}
