/*
 * Runs a no-argument callback whose action is picked by kind: 0 hides a bottom sheet manager, 1
 * and 2 only return a value, and any other kind moves a snackbar manager on to its next queued
 * message.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyListState

class ActionCallback(val target: Any?, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            (target as YekanBottomSheetManager).hide()
            Unit
        }
        1 -> Unit
        2 -> {
            val listState = target as LazyListState?
            // Reads the scroll state without using the result; always reports true.
            if (listState != null && (listState.firstVisibleItemIndex != 0 || listState.firstVisibleItemScrollOffset >= 100)) {
                listState.isScrollInProgress
            }
            true
        }
        else -> {
            val manager = target as YekanSnackbarManager
            // Clearing first means an empty queue leaves no snackbar shown; otherwise the polled
            // message becomes current.
            manager.currentSnackbarState.value = null
            manager.messageQueue.poll()?.let {
                manager.currentSnackbarState.value = it
            }
            Unit
        }
    }
}
