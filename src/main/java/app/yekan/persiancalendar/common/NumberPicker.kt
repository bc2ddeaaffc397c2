/*
 * A wheel picker that keeps no value of its own: it shows the caller's value and reports picks
 * through onValueChange, and the caller must pass the new value back. Drag deltas build up in an
 * Animatable offset, and each whole row of offset becomes one step of the value. Each step passes
 * through select before the remainder is kept as the new offset. When the drag stops,
 * launchPickerAnimation eases the offset back to zero. Five rows are laid out in a box that shows
 * three, so rows sliding in are already drawn.
 */
package app.yekan.persiancalendar.common

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import app.yekan.persiancalendar.utils.formatCalendarNumber
import app.yekan.persiancalendar.utils.performHapticFeedbackVirtualKey
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The window shows three of these rows and the column holds five, so every offset and height here
 * is a multiple of this.
 */
private val ItemHeight = 40.dp

/** A picker number in the digits of the app language. */
fun formatPickerNumber(value: Int): String = formatCalendarNumber(value)

/** The picker's neighbouring values are buttons that pick them. */
fun pickerButtonSemantics(receiver: SemanticsPropertyReceiver) {
    receiver.role = Role.Button
}

/** The picked value is announced whenever it changes. */
fun pickerValueSemantics(receiver: SemanticsPropertyReceiver) {
    // Polite makes screen readers announce the new value after their current speech.
    receiver.liveRegion = LiveRegionMode.Polite
}

/** Animates the picker's drag offset to target in scope. */
fun launchPickerAnimation(scope: CoroutineScope, offset: Animatable<Float, AnimationVector1D>, target: Float): Job =
    scope.launch { offset.animateTo(target) }

/**
 * A wheel of the numbers in range showing the chosen value between its neighbours. Dragging by
 * one row or tapping a neighbour picks it; view, when given, gives haptic feedback on each change.
 */
@Composable
fun NumberPicker(
    modifier: Modifier = Modifier,
    label: (Int) -> String = ::formatPickerNumber,
    range: IntRange,
    value: Int,
    view: View? = null,
    onValueChange: (Int) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val itemHeightPx = with(LocalDensity.current) { ItemHeight.toPx() }
    val offset = remember { Animatable(0f) }
    // The drag callback is remembered once. Reading value through this state lets it step from the
    // latest value, not from the value of the first composition.
    val currentValue by rememberUpdatedState(value)
    // Values outside range, or equal to the current one, give no callback and no haptic.
    val select = { newValue: Int ->
        if (newValue in range && newValue != currentValue) {
            onValueChange(newValue)
            view?.let { performHapticFeedbackVirtualKey(it) }
        }
    }
    val dragState = rememberDraggableState { delta ->
        scope.launch {
            // With rows of 100 px, an offset of 30 plus a delta of 40 gives 70. That rounds to 1
            // step, which picks value − 1, and leaves an offset of −30. Dragging down therefore
            // moves to lower numbers.
            var next = offset.value + delta
            val steps = (next / itemHeightPx).roundToInt()
            if (steps != 0) {
                // At either end the clamp returns the current value, so select does nothing, but
                // the offset is still reduced, which keeps the wheel from running off.
                select((currentValue - steps).coerceIn(range.first, range.last))
                next -= steps * itemHeightPx
            }
            // snapTo sets the offset at once during the drag; animation is used only after
            // release.
            offset.snapTo(next)
        }
    }
    Box(
        modifier
            .height(ItemHeight * 3)
            .clipToBounds()
            .draggable(dragState, Orientation.Vertical, onDragStopped = { launchPickerAnimation(scope, offset, 0f) }),
        contentAlignment = Alignment.Center,
    ) {
        // requiredHeight lets the five-row column overflow the three-row box, which centers it on
        // the chosen value before the drag offset shifts it.
        Column(Modifier.fillMaxWidth().requiredHeight(ItemHeight * 5).offset { IntOffset(0, offset.value.roundToInt()) }) {
            // Rows outside range stay as empty, unclickable boxes, so the chosen value remains in
            // the middle row at the ends of range.
            for (item in value - 2..value + 2) {
                Box(
                    Modifier.fillMaxWidth().height(ItemHeight).clickable(enabled = item in range && item != value) { select(item) }
                        .semantics(properties = if (item == value) ::pickerValueSemantics else ::pickerButtonSemantics),
                    contentAlignment = Alignment.Center,
                ) {
                    // The label gets its signed distance from the chosen value, which sets its
                    // style.
                    if (item in range) NumberPickerLabel(label(item), Modifier, item - value)
                }
            }
        }
    }
}

/** A wheel's number: the chosen one (at distance 0) large, its neighbours smaller and faded. */
@Composable
fun NumberPickerLabel(text: String, modifier: Modifier, distance: Int) {
    // Only distance 0 counts; both neighbours get the same smaller, half-transparent style
    // whatever their sign.
    Text(
        text,
        modifier,
        style = if (distance == 0) MaterialTheme.typography.h6 else MaterialTheme.typography.body1,
        color = MaterialTheme.colors.onSurface.copy(alpha = if (distance == 0) 1f else 0.5f),
    )
}
