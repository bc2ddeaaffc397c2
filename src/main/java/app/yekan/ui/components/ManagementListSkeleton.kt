/*
 * Shows a loading placeholder list: a LazyColumn of `count` identical skeleton rows, all painted
 * with one animated gradient brush built here and passed to ManagementListSkeletonItem. An
 * infinite transition drives a float that becomes the gradient's end point, so every row shimmers
 * from the same animation clock.
 */
package app.yekan.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun ManagementListSkeleton(
    modifier: Modifier = Modifier,
    showSubtitle: Boolean = true,
    count: Int = 6,
) {
    // Both ends at 0.08 alpha and the middle at 0.04 give a fainter band between two stronger
    // ones, and deriving them from onSurface keeps them in line with the theme.
    val colors = listOf(
        MaterialTheme.colors.onSurface.copy(alpha = 0.08f),
        MaterialTheme.colors.onSurface.copy(alpha = 0.04f),
        MaterialTheme.colors.onSurface.copy(alpha = 0.08f),
    )
    val transition = rememberInfiniteTransition(label = "managementListSkeleton")
    // Runs from 0 to 1000 over 1200 ms with FastOutSlowInEasing, then jumps back to 0 because of
    // Restart, so the end point slides diagonally from (0, 0) towards (1000, 1000) on each cycle.
    val offset by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "managementListSkeletonOffset",
    )
    val brush = Brush.linearGradient(
        colors = colors,
        start = Offset.Zero,
        end = Offset(offset, offset),
    )

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(
            horizontal = 16.dp,
            vertical = 12.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // A count of 0 leaves the list empty. Every item gets the same brush instance, so all rows
        // move in step.
        items(count) {
            ManagementListSkeletonItem(
                brush = brush,
                showSubtitle = showSubtitle,
            )
        }
    }
}
