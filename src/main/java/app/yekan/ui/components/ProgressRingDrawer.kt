/*
 * Draws a circular progress indicator with a 4 dp stroke: a track circle at 28% alpha, then, when
 * progress is above zero, an arc in the full color. The radius and the arc bounds are both inset
 * by half the stroke, so the stroke stays inside the canvas.
 */
package app.yekan.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Draws a determinate progress ring: a faint full track circle, then the progress arc over it,
 * starting at the top and running clockwise.
 */
class ProgressRingDrawer(val color: Color, val progress: Float) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val strokePx = 4.dp.toPx()
            // Subtracting the stroke before halving insets the stroke's centre line by half its
            // width; a 48 px canvas with a 12 px stroke gives radius 18.
            val radius = (size.minDimension - strokePx) / 2f

            // Translucent track.
            drawCircle(
                color = color.copy(alpha = 0.28f),
                radius = radius,
                style = Stroke(width = strokePx)
            )

            if (progress > 0f) {
                // Progress is clamped, so 0.25 gives a 90 degree sweep and 1.5 a full circle.
                val sweep = progress.coerceIn(0f, 1f) * 360f
                // The arc's box is inset by half the stroke on every side, which matches the track
                // radius when the canvas is square.
                val topLeft = Offset(strokePx / 2f, strokePx / 2f)
                val arcSize = Size(size.width - strokePx, size.height - strokePx)
                drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = sweep,
                    useCenter = false,
                    topLeft = topLeft,
                    size = arcSize,
                    style = Stroke(width = strokePx, cap = StrokeCap.Round)
                )
            }
        }
    }
}
