/*
 * Renders a vertical list of bordered rows that the user reorders by long-pressing and dragging,
 * and reports the new order through a callback only when the drag ends. While a drag is in
 * progress the items list itself is untouched. The dragged row follows the finger through a raw
 * translation, and the rows between its start and target slots animate one slot up or down to open
 * a gap. Every row reads and writes one set of remembered drag state: the dragged key, the start
 * index, the target index, the drag offset and a measured row height. The gesture handlers in each
 * row update that state, and composition turns it into offsets and colours.
 */
package app.yekan.ui.components

import app.yekan.R
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * The caller must supply an itemKey that is unique and stable per item, because drag identity, the
 * Compose key and the pointerInput key all use it. On drag end, onOrderChanged receives a new
 * list, and the new order only appears once the caller passes that list back in as items.
 */
@Composable
fun <T : Any> YekanReorderList(
    items: List<T>,
    itemKey: (T) -> Any,
    onOrderChanged: (List<T>) -> Unit,
    modifier: Modifier = Modifier,
    itemContent: @Composable RowScope.(T) -> Unit,
) {
    val haptic = LocalHapticFeedback.current
    val density = LocalDensity.current
    val gap = 8.dp
    val gapPx = with(density) { gap.toPx() }

    // The gesture lambdas are restarted only when keyValue changes, so reading items, itemKey and
    // onOrderChanged directly would capture the values from the composition that started them.
    // These wrappers always hand back the latest arguments.
    val currentItems by rememberUpdatedState(items)
    val currentKey by rememberUpdatedState(itemKey)
    val currentOnOrderChanged by rememberUpdatedState(onOrderChanged)

    // This drag state is shared by all rows. A value of -1 for either index means no drag is
    // active, and draggedKey tells the rows which one owns the current gesture.
    val draggedKey = remember { mutableStateOf<Any?>(null) }
    val draggedIndex = remember { mutableIntStateOf(-1) }
    val targetIndex = remember { mutableIntStateOf(-1) }
    val dragOffset = remember { mutableFloatStateOf(0f) }
    // Starts at 64 px until a row is measured. Each row's onSizeChanged overwrites this one value,
    // so slot arithmetic treats all rows as the height of the last one measured.
    val itemHeightPx = remember { mutableFloatStateOf(64f) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(gap),
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEachIndexed { index, item ->
            val keyValue = itemKey(item)
            // Keying by item identity keeps each row's animations and gesture state attached to
            // its item when the list order changes.
            key(keyValue) {
                val isDragging = draggedKey.value == keyValue

                // The dragged row is moving down, so rows after the start up to the target slide
                // up one slot. For example, dragging from 1 to 3 shifts rows 2 and 3 up.
                val isShiftingUp = !isDragging &&
                    draggedIndex.intValue >= 0 &&
                    targetIndex.intValue > draggedIndex.intValue &&
                    index in (draggedIndex.intValue + 1)..targetIndex.intValue
                // This is the mirror case for an upward drag. Dragging from 3 to 1 shifts rows 1
                // and 2 down, while the target row itself moves and the start row does not.
                val isShiftingDown = !isDragging &&
                    draggedIndex.intValue >= 0 &&
                    targetIndex.intValue < draggedIndex.intValue &&
                    index >= targetIndex.intValue &&
                    index < draggedIndex.intValue

                val shiftAmount = if (isShiftingUp) -1f else if (isShiftingDown) 1f else 0f
                // One slot is the row height plus the gap. With a 64 px row and a 16 px gap, a row
                // shifting up animates to -80 px.
                val neighborOffset by animateFloatAsState(
                    targetValue = shiftAmount * (itemHeightPx.floatValue + gapPx),
                    animationSpec = tween(durationMillis = 150),
                    label = "reorder_neighbor_offset_$keyValue",
                )

                val cardBg by animateColorAsState(
                    targetValue = if (isDragging) {
                        MaterialTheme.colors.secondary.copy(alpha = 0.14f)
                    } else {
                        Color.Transparent
                    },
                    animationSpec = tween(durationMillis = 120),
                    label = "reorder_card_color_$keyValue",
                )
                val cardBorder by animateColorAsState(
                    targetValue = if (isDragging) {
                        MaterialTheme.colors.secondary.copy(alpha = 0.5f)
                    } else {
                        MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
                    },
                    animationSpec = tween(durationMillis = 120),
                    label = "reorder_border_color_$keyValue",
                )

                val shape = RoundedCornerShape(10.dp)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(if (isDragging) 1f else 0f)
                        .graphicsLayer {
                            // The dragged row tracks the finger without animation. Every other row
                            // uses its animated neighbor offset, which is 0 when no drag is
                            // active.
                            if (isDragging) {
                                translationY = dragOffset.floatValue
                            } else {
                                translationY = neighborOffset
                            }
                        }
                        .onSizeChanged { size ->
                            itemHeightPx.floatValue = size.height.toFloat()
                        }
                        .pointerInput(keyValue) {
                            detectDragGesturesAfterLongPress(
                                onDragStart = {
                                    // Locate the item in the latest list, since the list may have changed since composition
                                    val startIndex = currentItems.indexOfFirst { currentKey(it) == keyValue }
                                    draggedKey.value = keyValue
                                    draggedIndex.intValue = startIndex
                                    targetIndex.intValue = startIndex
                                    dragOffset.floatValue = 0f
                                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                },
                                onDragEnd = {
                                    if (draggedKey.value == keyValue) {
                                        // Commits the move with remove-then-insert. For [A,B,C,D]
                                        // with from 1 and to 3, removing B gives [A,C,D], and
                                        // inserting at 3 gives [A,C,D,B].
                                        val from = draggedIndex.intValue
                                        val to = targetIndex.intValue
                                        // from is -1 when the key was not found at drag start. A
                                        // drop back on the original slot sends no callback.
                                        if (from in currentItems.indices && to in currentItems.indices && from != to) {
                                            val reordered = currentItems.toMutableList()
                                            val moved = reordered.removeAt(from)
                                            reordered.add(to, moved)
                                            currentOnOrderChanged(reordered)
                                        }
                                        // State is cleared whether or not a move was committed, so
                                        // every row's shift falls back to zero.
                                        draggedKey.value = null
                                        draggedIndex.intValue = -1
                                        targetIndex.intValue = -1
                                        dragOffset.floatValue = 0f
                                    }
                                },
                                onDragCancel = {
                                    draggedKey.value = null
                                    draggedIndex.intValue = -1
                                    targetIndex.intValue = -1
                                    dragOffset.floatValue = 0f
                                },
                                onDrag = { change, dragAmount ->
                                    if (draggedKey.value != keyValue) return@detectDragGesturesAfterLongPress
                                    change.consume()

                                    dragOffset.floatValue += dragAmount.y

                                    val from = draggedIndex.intValue
                                    if (from !in currentItems.indices) return@detectDragGesturesAfterLongPress

                                    val slotHeight = itemHeightPx.floatValue + gapPx

                                    val offsetItems = dragOffset.floatValue / slotHeight
                                    val target = (from + offsetItems.roundToInt()).coerceIn(0, currentItems.lastIndex)

                                    if (target != targetIndex.intValue) {
                                        // The target is the start index plus the offset in slots,
                                        // rounded and clamped to the list. With 80 px slots, an
                                        // offset of 130 px gives 1.63, which rounds to 2, so
                                        // dragging from index 0 targets index 2. Updating the
                                        // target only when it changes means the tick haptic fires
                                        // once per slot crossed.
                                        targetIndex.intValue = target
                                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                                    }
                                },
                            )
                        }
                        .clip(shape)
                        .background(cardBg)
                        .border(1.dp, cardBorder, shape),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The 64 dp minimum height, together with the vertical padding, sets the row
                    // height that feeds the slot-size calculation above.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 64.dp)
                            .padding(horizontal = 12.dp, vertical = gap),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The handle is visual only, because the long-press drag is detected on
                        // the whole row box. The tint switches to the secondary colour while this
                        // row is dragged.
                        Icon(
                            imageVector = Icons.Rounded.DragHandle,
                            contentDescription = stringResource(R.string.evacuate_icon_content_description_edit),
                            modifier = Modifier.size(40.dp),
                            tint = if (isDragging) {
                                MaterialTheme.colors.secondary
                            } else {
                                MaterialTheme.colors.onSurface.copy(alpha = 0.55f)
                            },
                        )
                        // Caller content is laid out in the RowScope after the handle, so it can
                        // use weight and other row modifiers.
                        itemContent(item)
                    }
                }
            }
        }
    }
}
