/*
 * Finishes a drag-to-reorder on drop. It moves the dragged item to the target index and passes the
 * new list to onReorder. It then resets the shared drag state to idle values whether or not a move
 * happened.
 */
package app.yekan.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ReorderOnDropCallback(
    val items: State<List<Any?>>,
    val draggedKey: Any?,
    val keySelector: State<(Any?) -> Any?>,
    val targetIndex: MutableIntState,
    val onReorder: State<(List<Any?>) -> Unit>,
    val draggedItem: MutableState<Any?>,
    val dragIndex: MutableIntState,
    val dragOffset: MutableFloatState,
) : () -> Unit {
    override fun invoke() {
        val list = items.value
        // Finds the dragged item by key and gets -1 if it is no longer in the list, which skips
        // the move.
        val from = list.indexOfFirst { keySelector.value(it) == draggedKey }
        // maxOf keeps the clamp range valid when the list is empty.
        val to = targetIndex.value.coerceIn(0, maxOf(list.lastIndex, 0))
        if (from >= 0 && to != from) {
            val newList = list.toMutableList()
            // Example: [A,B,C] with from 0 and to 2 gives [B,C] after removeAt, then [B,C,A].
            newList.add(to, newList.removeAt(from))
            onReorder.value(newList)
        }
        draggedItem.value = null
        dragIndex.value = -1
        targetIndex.value = -1
        dragOffset.floatValue = 0f
    }
}
