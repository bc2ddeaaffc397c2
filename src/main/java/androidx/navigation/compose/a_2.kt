/*
 * Packs six one-argument callbacks into one class. Each stores a selector a, a Boolean d that
 * every branch uses to pick its behaviour, and two untyped captures g and o. The branches cover:
 * tracking which back stack entries are visible through lifecycle events, applying a picked
 * calendar day with an optional timestamp callback, installing or clearing a dismiss action,
 * forwarding a string with an optional follow-up, cleaning card-number input and matching it to a
 * bank by prefix, and setting a layer's vertical translation from one of two states. Every branch
 * except case 2 returns Unit.
 */
package androidx.navigation.compose

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import app.yekan.data.models.Bank
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.presentation.calendar.setSelectedDate
import app.yekan.presentation.savings.DismissAction
import app.yekan.presentation.savings.SavingsGoalCreateTabOnDispose
import app.yekan.ui.components.CreateWalletState
import java.util.GregorianCalendar

/**
 * Several one-argument lambdas sharing one class; [a] selects which body runs.
 */
class a_2(
    val a: Int,
    val g: Any?,
    val d: Boolean,
    val o: Any?,
) : (Any?) -> Any? {

    /**
     * Only reorders the arguments into the primary constructor, taking the flag first and typing o
     * as a State.
     */
    constructor(d: Boolean, g: Any?, o: State<*>, a: Int) : this(a, g, d, o)

    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> {
                val scope = p1 as DisposableEffectScope
                // Keeps the entry in the visible list from ON_START until ON_STOP (always while
                // inspecting), for as long as this effect stays in the composition.
                val entry = g as NavBackStackEntry
                val visible = o as MutableList<NavBackStackEntry>
                // The checks run in order on every event. With d true, an ON_STOP first re-adds
                // the entry and then removes it, so the entry ends outside the list. The contains
                // checks keep the list free of duplicates.
                val observer = LifecycleEventObserver { _, event ->
                    if (d && !visible.contains(entry)) visible.add(entry)
                    if (event == Lifecycle.Event.ON_START && !visible.contains(entry)) visible.add(entry)
                    if (event == Lifecycle.Event.ON_STOP) visible.remove(entry)
                }
                entry.lifecycle.addObserver(observer)
                return scope.onDispose { entry.lifecycle.removeObserver(observer) }
            }
            1 -> {
                val jdn = p1 as Jdn
                // The selected date is always updated; the timestamp callback is reached only when
                // d is true.
                setSelectedDate(o as MutableState<Jdn>, jdn)
                if (d) {
                    val calendar = GregorianCalendar()
                    val calendar1 = jdn.toGregorianCalendar()
                    // Calendar fields 11 and 12 are copied from the current time, and fields 13
                    // and 14 are set to zero. The picked day therefore carries a time taken from
                    // now.
                    calendar1.set(11, calendar.get(11))
                    calendar1.set(12, calendar.get(12))
                    calendar1.set(13, 0)
                    calendar1.set(14, 0)
                    val l: Long = calendar1.timeInMillis
                    (g as Function1<Any?, Any?>).invoke(l)
                }
                return Unit
            }
            2 -> {
                val state = g as State<*>
                (state.value as Function1<Any?, Any?>)
                    .invoke(if (d) DismissAction(o as State<*>, 10) else null)
                return SavingsGoalCreateTabOnDispose(state)
            }
            3 -> {
                val result = p1 as String
                (g as Function1<Any?, Any?>).invoke(result)
                if (d) {
                    (o as Function0<*>).invoke()
                }
                return Unit
            }
            4 -> {
                val input = p1 as String
                val builder = StringBuilder()
                val length = input.length
                // Keeps only digit characters and then caps them at 16. For example, "6037-9912
                // 34" becomes "6037991234".
                for (i in 0 until length) {
                    val c = input[i]
                    if (Character.isDigit(c)) {
                        builder.append(c)
                    }
                }
                val digits = builder.toString().take(16)
                val walletState = g as CreateWalletState
                walletState.password.value = digits
                // Reads back the value just stored, which equals digits.
                val cardNumber = walletState.password.value
                // Bank matching needs d and at least six digits, so "60379" changes only the
                // stored text.
                if (d && cardNumber.length >= 6) {
                    val cardPrefix = cardNumber.take(6)
                    val iterator = (o as List<Bank>).iterator()
                    var matchedBank: Any? = null
                    l1@ while (true) {
                        if (!iterator.hasNext()) {
                            // Reached when the list runs out; matchedBank is reset so that no bank
                            // is selected.
                            matchedBank = null
                            break
                        }
                        matchedBank = iterator.next()
                        val bin = (matchedBank as Bank).bin
                        // Banks with an empty bin collection are skipped without being checked.
                        if (bin is Collection<*> && bin.isEmpty()) {
                            continue
                        }
                        for (binPrefix in bin) {
                            // A match is either side being a prefix of the other. For card prefix
                            // "603799", the bins "6037" and "60379912" both match, but "6219" does
                            // not.
                            if (!cardPrefix.startsWith(binPrefix, false) &&
                                !binPrefix.startsWith(cardPrefix.take(6), false)
                            ) {
                                continue
                            }
                            // Leaves both loops with matchedBank holding this bank, so the first
                            // match in list order wins.
                            break@l1
                        }
                    }
                    val bank = matchedBank as Bank?
                    if (bank != null) {
                        val id = bank.id
                        // selectedItem changes only on a match; with no match, the previous
                        // selection stays.
                        walletState.selectedItem.value = id
                    }
                }
                return Unit
            }
            else -> {
                val scope = p1 as GraphicsLayerScope
                // d picks the source: the float state when true, otherwise the numeric value of
                // the other state, converted to Float.
                scope.translationY = if (d) {
                    (g as MutableFloatState).floatValue
                } else {
                    ((o as State<*>).value as Number).toFloat()
                }
                return Unit
            }
        }
    }
}
