/*
 * Draws grey placeholder shapes for the transaction list while it loads, each filled with an
 * animated diagonal gradient from shimmerBrush. The row placeholder builds one brush and shares it
 * among its five shapes, and the header builds its own. The list stacks one header over a given
 * number of rows.
 */
package app.yekan.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

/** A diagonal highlight sweeping across the placeholders, in step for all that share it. */
@Composable
private fun shimmerBrush(): Brush {
    val base = MaterialTheme.colors.onSurface.copy(alpha = 0.08f)
    val light = MaterialTheme.colors.onSurface.copy(alpha = 0.03f)
    // Runs from 0 to 1000 px in 1200 ms at constant speed, then jumps back to 0, so the sweep
    // repeats without reversing.
    val offset by rememberInfiniteTransition(label = "transactionShimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "transactionShimmerOffset",
    )
    // The gradient runs from each shape's top-left corner to (offset, offset), with the
    // lower-alpha colour in the middle. At offset 600 that middle sits at (300, 300), and past the
    // end point the edge colour fills the rest of the shape.
    return Brush.linearGradient(listOf(base, light, base), start = Offset.Zero, end = Offset(offset, offset))
}

/** Stands for a day header of the transaction list while it loads. */
@Composable
fun TransactionDateHeaderShimmer(modifier: Modifier) {
    Box(
        modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .size(width = 120.dp, height = 16.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(shimmerBrush())
    )
}

/** Stands for one transaction row: icon tile, two text lines and the amount. */
@Composable
fun TransactionItemShimmer(modifier: Modifier) {
    // One brush for all five shapes keeps them in a single animation instead of five.
    val brush = shimmerBrush()
    Row(
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(brush))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text lines all the width the fixed icon tile and amount leave over;
        // the 0.6 and 0.4 fractions are taken of that width.
        Column(Modifier.weight(1f)) {
            Box(Modifier.fillMaxWidth(0.6f).height(14.dp).clip(RoundedCornerShape(4.dp)).background(brush))
            Spacer(Modifier.height(6.dp))
            Box(Modifier.fillMaxWidth(0.4f).height(12.dp).clip(RoundedCornerShape(4.dp)).background(brush))
        }
        Spacer(Modifier.width(12.dp))
        Box(Modifier.size(width = 64.dp, height = 14.dp).clip(RoundedCornerShape(4.dp)).background(brush))
    }
}

/** The transaction list while it loads: a day header over [itemCount] rows. */
@Composable
fun TransactionListShimmer(modifier: Modifier = Modifier, itemCount: Int = 8) {
    Column(modifier) {
        TransactionDateHeaderShimmer(Modifier)
        // An itemCount of zero or less draws only the header.
        repeat(itemCount) { TransactionItemShimmer(Modifier) }
    }
}
