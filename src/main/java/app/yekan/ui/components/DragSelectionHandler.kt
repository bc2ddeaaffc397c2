/*
 * Turns vertical drag events on a handle into a target index in a list, so an item can be picked
 * by dragging. Each call adds the drag to a running offset and clamps it so the index stays inside
 * the list. It then writes the new index and plays a haptic tick only when the index changes. All
 * state comes through Compose state holders owned by the caller, so the active handle and anchor
 * index must be set before drags arrive.
 */
package app.yekan.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.roundToInt

class DragSelectionHandler(
    val expectedKey: Any?,
    val itemHeight: Float,
    val hapticFeedback: HapticFeedback,
    val activeHandle: MutableState<Any?>,
    val anchorIndex: MutableIntState,
    val accumulatedOffset: MutableFloatState,
    val items: State<List<Any?>>,
    val dragOffset: MutableFloatState,
    val currentIndex: MutableIntState,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Ignores events unless this handler's key is the active handle, an anchor is set
        // (negative means none) and the list has items.
        if (activeHandle.value == expectedKey && anchorIndex.value >= 0 && items.value.isNotEmpty()) {
            change.consume()
            // One slot is the item height plus accumulatedOffset, floored at 1 so the division
            // below cannot divide by zero.
            val slotHeight = (accumulatedOffset.floatValue + itemHeight).coerceAtLeast(1f)
            val minOffset = -anchorIndex.value * slotHeight
            val maxOffset = (items.value.lastIndex - anchorIndex.value) * slotHeight
            // Clamping keeps the offset between the first and last item; for example, anchor 2
            // with 5 items and slot 50 gives a range of -100 to 100.
            dragOffset.floatValue = (dragOffset.floatValue + dragAmount.y).coerceIn(minOffset, maxOffset)
            // Example: an offset of 70 with slot 50 rounds to 1 step, so anchor 2 becomes index 3.
            val newIndex = (anchorIndex.value + (dragOffset.floatValue / slotHeight).roundToInt()).coerceIn(0, items.value.lastIndex)
            if (newIndex != currentIndex.value) {
                currentIndex.value = newIndex
                hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            }
        }
    }
}
