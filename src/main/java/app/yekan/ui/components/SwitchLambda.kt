/*
 * Implements many small one-argument callbacks in one class, and each instance picks its behaviour
 * from the case number passed at construction. Some cases build further instances as nested
 * callbacks. Cases 2, 22 and 26 pass cases 3, 23 and 27 as the popUpTo block. Case 18 runs its
 * regex replacements through cases 17, 19, 20 and 21. Every call casts its argument to the type
 * its case expects, so passing another type throws a ClassCastException.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.yekan.data.models.Attachment
import app.yekan.data.models.Currency
import app.yekan.data.models.TransactionItem
import app.yekan.data.models.TransactionType
import app.yekan.data.preferences.AddTransactionTab
import app.yekan.persiancalendar.utils.formatCalendarNumber
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Shared single-argument callbacks used by the component sheets; [caseId] selects which one runs.
 */
class SwitchLambda(@JvmField val caseId: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(obj: Any?): Any? {
        return when(caseId) {
            0 -> {
                obj as DailyCurrencySummary
                // A null currency id maps to Long.MIN_VALUE, which gives every summary a non-null
                // key; ids 7 and null give 7 and Long.MIN_VALUE.
                obj.currencyId ?: Long.MIN_VALUE
            }
            1 -> {
                obj as Offset
                Unit
            }
            2 -> {
                obj as NavOptionsBuilder
                // Case 3 sets inclusive, so the "categoryList" entry is removed from the back
                // stack along with every entry above it.
                obj.popUpTo("categoryList", SwitchLambda(3) as PopUpToBuilder.() -> Unit)
                Unit
            }
            3 -> {
                obj as PopUpToBuilder
                obj.inclusive = true
                Unit
            }
            4 -> {
                obj as String
                Unit
            }
            5 -> {
                obj as Attachment
                Unit
            }
            6 -> {
                obj as LazyListScope
                val items = (1 .. 20).toList()
                // Each of the 20 rows is keyed by its own number, 1 to 20, and shows that number
                // as text.
                obj.items(items.size, { items[it] }) { YekanText("${items[it]}") }
                Unit
            }
            7 -> {
                obj as LazyListScope
                // Six placeholder rows are shown, with no keys.
                obj.items(6) { ContactItemSkeleton(Modifier) }
                Unit
            }
            8 -> {
                obj as Currency
                obj.id
            }
            9 -> {
                obj as TransactionItem
                // Cases 9 to 11 are filters that keep only income, expense or INIT transactions.
                obj.transaction.type == TransactionType.INCOME
            }
            10 -> {
                obj as TransactionItem
                obj.transaction.type == TransactionType.EXPENSE
            }
            11 -> {
                obj as TransactionItem
                obj.transaction.type == TransactionType.INIT
            }
            12 -> {
                obj as Int
                // Shows the formatted number, then " / ", then the plain decimal digits.
                formatCalendarNumber(obj) + " / " + obj
            }
            13 -> {
                obj as Int
                obj.toString()
            }
            14 -> {
                obj as String
                Unit
            }
            15 -> {
                obj as String
                Unit
            }
            16 -> {
                obj as RequestBuilder<*>
                // Caches on disk in every form and keeps the memory cache on; Glide reads the
                // timeout of 10000 in milliseconds.
                obj.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).timeout(10000)
            }
            17 -> {
                obj as MatchResult
                // Cases 17, 19, 20 and 21 all replace a match with its first capture group, which
                // removes the markers around it.
                obj.groupValues[1] as CharSequence
            }
            18 -> {
                // Reduces one markdown line to plain text; horizontal rules become empty.
                val line2 = obj as String
                val trimmed = line2.trim()
                if (trimmed == "---" || trimmed == "***" || trimmed == "___") {
                    ""
                } else
                {
                    // replaceFirst drops only the first prefix match at the line's start, so a
                    // marker repeated later in the line is kept.
                    var processed = blockPrefixRegex.replaceFirst(line2, "")
                    // Links are handled before emphasis, so emphasis inside the link text is still
                    // stripped by the passes below.
                    processed = linkRegex.replace(processed, SwitchLambda(19) as (MatchResult) -> CharSequence)
                    for (delim in listOf("**", "__", "~~", "`")) {
                        // The lazy group matches the shortest span, so "**a** and **b**" becomes
                        // "a and b" rather than one long group.
                        val pattern = Regex.escape(delim) + "(.+?)" + Regex.escape(delim)
                        val regex = Regex(pattern)
                        // Repeat until nested pairs of the same delimiter are gone.
                        while (true) {
                            val next = regex.replace(processed, SwitchLambda(20) as (MatchResult) -> CharSequence)
                            // The loop stops once a pass leaves the text unchanged.
                            if (!(next != processed)) break
                            processed = next
                        }
                    }
                    // Single-marker italics run after the double markers are gone, so only markers
                    // left over from those passes can match.
                    processed = starItalicRegex.replace(processed, SwitchLambda(21) as (MatchResult) -> CharSequence)
                    // This replacement is the value case 18 returns.
                    underscoreItalicRegex.replace(processed, SwitchLambda(17) as (MatchResult) -> CharSequence)
                }
            }
            19 -> {
                obj as MatchResult
                obj.groupValues[1] as CharSequence
            }
            20 -> {
                obj as MatchResult
                obj.groupValues[1] as CharSequence
            }
            21 -> {
                obj as MatchResult
                obj.groupValues[1] as CharSequence
            }
            22 -> {
                obj as NavOptionsBuilder
                // Pops back to "personList" and removes that entry as well.
                obj.popUpTo("personList", SwitchLambda(23) as PopUpToBuilder.() -> Unit)
                Unit
            }
            23 -> {
                obj as PopUpToBuilder
                obj.inclusive = true
                Unit
            }
            24 -> {
                obj as LazyListScope
                throw NullPointerException()
            }
            25 -> {
                obj as Byte
                // Gives two lowercase hex digits: 10 becomes "0a", and the byte -1 becomes "ff".
                String.format("%02x", obj)
            }
            26 -> {
                obj as NavOptionsBuilder
                // Pops back to "tagList" and removes that entry as well.
                obj.popUpTo("tagList", SwitchLambda(27) as PopUpToBuilder.() -> Unit)
                Unit
            }
            27 -> {
                obj as PopUpToBuilder
                obj.inclusive = true
                Unit
            }
            28 -> {
                obj as AddTransactionTab
                // Returns the tab unchanged.
                obj
            }
            else -> {
                obj as String
                Unit
            }
        }
    }
}
