/*
 * Turns a plain callback into a pointer input handler that fires once when a vertical drag
 * finishes, while drag start, movement and cancellation do nothing, so a cancelled drag never
 * calls it.
 */
package app.yekan.ui.components

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class CalcButtonSwipeHandler(
    private val onSwipe: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectVerticalDragGestures(
            onDragStart = {},
            onVerticalDrag = { _, _ -> },
            onDragEnd = {
        onSwipe()
            },
            onDragCancel = {}
        )
    }
}
