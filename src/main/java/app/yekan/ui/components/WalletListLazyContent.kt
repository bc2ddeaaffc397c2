/*
 * One callable that either fills a lazy list with wallet rows or starts a drag, chosen by mode.
 * Each constructor slot is Any? and is cast to a different type in each mode. Callers must
 * therefore fill the slots with the types that mode expects, or invocation throws
 * ClassCastException. In drag mode it finds the key among the current items through a key selector
 * held in state. It then records the dragging key, start and current indices, clears the offset
 * and gives long-press haptic feedback.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.yekan.data.preferences.ConfigManager
import androidx.compose.material3.ExperimentalMaterial3Api
import app.yekan.data.models.Wallet

/**
 * Shared body of two callbacks. With [mode] 0 the argument is a [LazyListScope] that gets the wallet rows
 * and the optional add-wallet row; with any other mode it starts dragging the item whose key is [walletsOrKey].
 */
class WalletListLazyContent(
    val walletsOrKey: Any?,
    val onAddWalletOrHaptic: Any?,
    val firstListOrItemsState: Any?,
    val secondListOrKeySelectorState: Any?,
    val thirdListOrDraggingKeyState: Any?,
    val configManagerOrStartIndexState: Any?,
    val selectedIdOrCurrentIndexState: Any?,
    val onSelectOrDragOffsetState: Any?,
    val mode: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // In mode 0 walletsOrKey must be a List<Wallet>; the other lists, the config
                // manager, the selection and the callback may be null.
                val scope = value as LazyListScope
                val wallets = walletsOrKey as List<Wallet>
                // Selection is cast as a nullable String, so wallet ids are compared as strings
                // here.
                val selectedId = selectedIdOrCurrentIndexState as String?
                val onSelect = onSelectOrDragOffsetState as Function1<*, *>?
                val firstList = firstListOrItemsState as List<*>?
                val secondList = secondListOrKeySelectorState as List<*>?
                val thirdList = thirdListOrDraggingKeyState as List<*>?
                val configManager = configManagerOrStartIndexState as ConfigManager?
                scope.items(wallets) { wallet ->
                    WalletListItem(wallet, firstList, secondList, thirdList, configManager, selectedId, onSelect)
                }
                // The add row comes after every wallet row. The wallet rows have no keys, so they
                // are tracked by position.
                val onAddWallet = onAddWalletOrHaptic as (() -> Unit)?
                if (onAddWallet != null) {
                    scope.item {
                        WalletListAddButtonItem(onAddWallet)
                    }
                }
            }
            else -> {
                // The key is matched with ==, so it must equal what the key selector returns for
                // the item, not the item itself.
                val key = walletsOrKey
                val itemsState = firstListOrItemsState as State<List<Any?>>
                val keySelectorState = secondListOrKeySelectorState as State<(Any?) -> Any?>
                // Both states are read at call time, so the latest items and selector are used;
                // for example, items a, b, c with b's key give index 1.
                val index = itemsState.value.indexOfFirst { keySelectorState.value(it) == key }
                // An unknown key gives index -1, which leaves every state unchanged and gives no
                // haptic feedback. On a match, start and current index get the same value and the
                // offset is set to 0, so the drag begins with no displacement.
                if (index >= 0) {
                    (thirdListOrDraggingKeyState as MutableState<Any?>).value = key
                    (configManagerOrStartIndexState as MutableIntState).intValue = index
                    (selectedIdOrCurrentIndexState as MutableIntState).intValue = index
                    (onSelectOrDragOffsetState as MutableFloatState).floatValue = 0f
                    (onAddWalletOrHaptic as HapticFeedback).performHapticFeedback(HapticFeedbackType.LongPress)
                }
            }
        }
    }
}
