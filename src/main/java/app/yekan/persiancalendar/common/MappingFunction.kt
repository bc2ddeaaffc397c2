/*
 * Wraps many small single-argument lambdas in one function class, choosing the branch by the index
 * fixed at construction. Each call casts its argument to the type that branch expects, then
 * returns a formatted value, an extracted property, or Unit after setting up a builder in place.
 * Instances hold nothing but the index, so one can be reused across calls.
 */
package app.yekan.persiancalendar.common

import android.database.Cursor
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.yekan.data.local.entities.HttpLogEntity
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.models.Account
import app.yekan.data.models.Permission
import app.yekan.data.models.TransactionItem
import app.yekan.data.repository.SmsServiceInfo
import app.yekan.persiancalendar.utils.formatCalendarNumber
import app.yekan.persiancalendar.utils.formatIntValue
import app.yekan.persiancalendar.utils.readCalendarRow
import app.yekan.persiancalendar.utils.readEventRow
import app.yekan.persiancalendar.utils.throwableToMessage
import app.yekan.presentation.analytics.CategoryBreakdownItem
import app.yekan.presentation.categories.categorySkeletonItemContent
import app.yekan.presentation.developer.BankIconTestResult
import app.yekan.presentation.developer.DatabaseRow
import app.yekan.presentation.developer.DatabaseTable
import app.yekan.presentation.filter.getEnglishMonthName

// A single Function1 that runs one of several small mapping lambdas, selected by caseIndex.
class MappingFunction(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * A wrong argument type for the chosen index fails with ClassCastException at the cast, since
     * no branch checks types first.
     */
    override fun invoke(p1: Any?): Any? = when (this.caseIndex) {
        // The cast to Int? followed by !! makes a null argument throw NullPointerException instead
        // of being formatted.
        0 -> formatPickerNumber((p1 as Int?)!!)
        1 -> pickerButtonSemantics((p1 as SemanticsPropertyReceiver))
        2 -> pickerValueSemantics((p1 as SemanticsPropertyReceiver))
        3 -> readEventRow((p1 as Cursor))
        4 -> readCalendarRow((p1 as Cursor))
        5 -> formatCalendarNumber((p1 as Int?)!!)
        6 -> throwableToMessage((p1 as Throwable))
        7 -> formatIntValue((p1 as Int?)!!)
        // Upper-cases only the first character, so "hello" becomes "Hello", and an empty string
        // comes back unchanged. Char.uppercase() returns a String, so a first character like 'ß'
        // becomes "SS" and the result grows by one.
        8 -> {
            var s = p1 as String
            if (s.isNotEmpty()) {
                val firstChar = s[0]
                val upperChar = firstChar.uppercase()
                s = upperChar + s.substring(1)
            }
            s
        }
        9 -> (p1 as Permission).id
        10 -> {
            val account = p1 as Account
            "'${account.name}'"
        }
        // Same capitalisation as case 8, repeated under its own index.
        11 -> {
            var s = p1 as String
            if (s.isNotEmpty()) {
                val firstChar = s[0]
                val upperChar = firstChar.uppercase()
                s = upperChar + s.substring(1)
            }
            s
        }
        12 -> (p1 as CategoryBreakdownItem).category_id
        13 -> (p1 as Throwable).cause
        14 -> {
            val lazyListScope = p1 as LazyListScope
            // Adds exactly six placeholder rows with the shared skeleton content.
            lazyListScope.items(
                6,
                itemContent = categorySkeletonItemContent
            )
            Unit
        }
        15 -> (p1 as SmsServiceInfo).senderId
        16 -> (p1 as BankIconTestResult).bank.id
        17 -> (p1 as DatabaseRow).number
        18 -> (p1 as DatabaseTable).name
        19 -> {
            val pair = p1 as Pair<*, *>
            pair.first
        }
        20 -> {
            // For Pair("a", 1) this yields "evaluation:a"; only the first component is used.
            val pair = p1 as Pair<*, *>
            "evaluation:${pair.first}"
        }
        21 -> (p1 as HttpLogEntity).id
        22 -> (p1 as SyncEventEntity).id
        23 -> (p1 as TransactionItem).transaction.id
        24 -> {
            // For pos 3 the result is the month name for 3, then " / 3".
            val pos = p1 as Int
            "${getEnglishMonthName(pos)} / $pos"
        }
        25 -> (p1 as Int).toString()
        // Hands the Int back unchanged; the branch order in the when does not matter because each
        // index is distinct.
        27 -> p1 as Int
        26, 28 -> {
            val popUpToBuilder = p1 as PopUpToBuilder
            popUpToBuilder.saveState = false
            Unit
        }
        else -> {
            val navArgumentBuilder = p1 as NavArgumentBuilder
            navArgumentBuilder.type = NavType.StringType
            Unit
        }
    }
}
