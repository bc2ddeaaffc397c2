package app.yekan.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.yekan.data.models.Currency
import app.yekan.data.models.UserSession

/**
 * Click callback shared by several sheets; [kind] selects which action runs.
 */
class SheetCallback(
    private val subject: Any?,
    private val source: Any?,
    private val state: Any?,
    private val handler: Any?,
    private val kind: Int,
) : () -> Unit {

    /**
     * Kind 1: currentValue goes in subject, haptic in source, input in state.
     */
    constructor(
        currentValue: String,
        haptic: HapticFeedback,
        onConfirm: (String) -> Unit,
        input: MutableState<String>,
    ) : this(currentValue, haptic, input, onConfirm, 1)

    /**
     * Kind 2: session goes in subject, confirmed in source, pendingSession in state.
     */
    constructor(
        onConfirm: (String) -> Unit,
        session: UserSession,
        confirmed: State<Boolean>,
        pendingSession: MutableState<UserSession?>,
    ) : this(session, confirmed, pendingSession, onConfirm, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The casts below rely on each constructor placing its arguments in the slots this branch
        // expects; swapping an argument order breaks the cast at runtime.
        when (kind) {
            0 -> {
                // Opens the currency picker in the bottom sheet
                val currencies = source as List<Currency>
                // Kind 0 has no secondary constructor, so callers must use the primary one with
                // this slot order.
                val selected = state as Currency
                val onSelected = handler as (Currency) -> Unit
                val bottomSheetManager = subject as YekanBottomSheetManager
                bottomSheetManager.show(null) {
                    CurrencySelectionBottomSheet(currencies, selected.id, { id ->
                        currencies.find { it.id == id }?.let(onSelected)
                        bottomSheetManager.hide()
                    }, { bottomSheetManager.hide() })
                }
            }
            1 -> {
                // Confirms the entered text only when it is not blank and differs from the current value
                val input = state as MutableState<String>
                // Blank text or text equal to the current value does nothing, not even haptic
                // feedback.
                if (!input.value.isBlank() && input.value != subject as String) {
                    (source as HapticFeedback).performHapticFeedback(HapticFeedbackType.LongPress)
                    (handler as (String) -> Unit)(input.value)
                }
            }
            // The pending session is cleared whether or not it was confirmed, so dismissing also
            // resets it.
            2 -> {
                // Passes the session id on when confirmed, then clears the pending session
                if ((source as State<Boolean>).value) {
                    (handler as (String) -> Unit)((subject as UserSession).sessionId)
                }
                (state as MutableState<UserSession?>).value = null
            }
            else -> {
                // Clears the held value and resets both indices and the offset
                (subject as MutableState<Any?>).value = null
                (source as MutableIntState).intValue = -1
                (state as MutableIntState).intValue = -1
                (handler as MutableFloatState).floatValue = 0f
            }
        }
    }
}
