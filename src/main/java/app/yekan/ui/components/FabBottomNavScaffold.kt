/*
 * Provides two 56dp circular action buttons for a bottom bar's center slot. The first wraps the
 * Material FloatingActionButton with fixed resting and pressed elevations. The second handles
 * press and hold itself: pointer down calls the start callback, and the end callback then receives
 * whether the finger was lifted normally. While recording, that button springs to a larger size,
 * swaps to the recording color and draws a progress ring over its circle.
 */
package app.yekan.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Elevation rises from 6dp at rest to 12dp while pressed; the shape and size are fixed, so the
 * caller's modifier can't change the size.
 */
@Composable
@JvmName("CenterFloatingActionButton")
fun CenterFloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    content: @Composable () -> Unit
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier.size(56.dp),
        shape = CircleShape,
        backgroundColor = containerColor,
        contentColor = contentColor,
        elevation = FloatingActionButtonDefaults.elevation(
            defaultElevation = 6.dp,
            pressedElevation = 12.dp
        ),
        content = content
    )
}

@JvmName("RecordingCenterFloatingActionButton")
@Composable
fun RecordingCenterFloatingActionButton(
    isRecording: Boolean,
    progress: Float,
    contentDescription: String,
    onPressStart: () -> Unit,
    onPressEnd: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color,
    recordingColor: Color = MaterialTheme.colors.error,
    content: @Composable () -> Unit
) {
    // A single color serves both the icon content and the progress ring, so the ring matches the
    // icon rather than the background.
    val contentColor = MaterialTheme.colors.onPrimary
    // The pointer handler is keyed on Unit, so it reads the latest callbacks through these states
    val currentOnPressStart by rememberUpdatedState(onPressStart)
    val currentOnPressEnd by rememberUpdatedState(onPressEnd)
    // The target is 1.9 while recording, so the 56dp circle draws at about 106dp; springs let the
    // scale overshoot a little before settling.
    val recordingScale by animateFloatAsState(
        targetValue = if (isRecording) 1.9f else 1f,
        animationSpec = spring(dampingRatio = 0.72f, stiffness = 420f),
        label = "recordingFabScale"
    )
    Box(
        modifier = modifier
            .size(56.dp)
            .semantics {
                this.contentDescription = contentDescription
                role = Role.Button
            }
            .pointerInput(Unit) {
                // The start callback runs on pointer down, then the handler waits; tryAwaitRelease
                // gives true on a normal lift and false if the gesture is cancelled, which lets
                // callers tell a finished hold from an aborted one.
                detectTapGestures(
                    onPress = {
                        currentOnPressStart()
                        currentOnPressEnd(tryAwaitRelease())
                    }
                )
            },
        contentAlignment = Alignment.Center
    ) {
        // Scaling sits on this inner box through graphicsLayer, so the outer 56dp box keeps its
        // layout size and touch area while the surface and ring grow together around the center.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    scaleX = recordingScale
                    scaleY = recordingScale
                },
            contentAlignment = Alignment.Center
        ) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = CircleShape,
                color = if (isRecording) recordingColor else containerColor,
                contentColor = contentColor,
                elevation = 6.dp
            ) {
                Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                    content()
                }
            }

            // The ring is drawn after the surface, so it sits on top. It starts at twelve o'clock
            // and sweeps clockwise by 360 times progress; for example, 0.25 gives a 90 degree
            // quarter arc.
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawArc(
                    color = contentColor.copy(alpha = 0.92f),
                    startAngle = -90f,
                    sweepAngle = 360f * progress,
                    useCenter = false,
                    style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
                )
            }
        }
    }
}
