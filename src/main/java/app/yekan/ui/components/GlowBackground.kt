/*
 * Draws a backdrop made of colored blobs. GlowBackground returns early when the config turns the
 * background off and builds a three-blob primary-color pattern when none is given. It then hands
 * the blobs to GlowBackdropLayer. That layer settles the distribution once and applies
 * CalendarOrBlurFunction to a full-size Box's graphics layer. Inside the Box it stacks one
 * full-size Canvas per blob, each drawing through a remembered GlowBlobDrawer.
 */
package app.yekan.ui.components

import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.yekan.persiancalendar.utils.CalendarOrBlurFunction
import kotlin.collections.listOf
import kotlin.random.Random

/**
 * Base glow background layer used by major screens.
 *
 * Behavior:
 * - If the config's background is switched off: render no glow layer.
 * - If the config has no pattern: use three blobs in the theme's primary color.
 * - Otherwise: draw the config's pattern with its opacity and distribution.
 */
@Composable
fun GlowBackground(
    modifier: Modifier = Modifier,
    config: GlowBackgroundConfig,
) {
    // Returning before emitting anything leaves no node in the tree, so opacity and distribution
    // are not looked at when the background is off.
    if (!config.showBackground) return

    // The fallback color is read from MaterialTheme during composition, so it follows theme
    // changes; the pattern is rebuilt on each recomposition, not remembered.
    val resolvedPattern = config.pattern ?: run {
        val defaultColor = MaterialTheme.colors.primary
        GlowPattern(
            blobs = listOf(
                GlowBlob(
                    colors = listOf(defaultColor, defaultColor),
                    opacity = 0.35f,
                    size = 280f,
                    x = -120f,
                    y = -100f
                ),
                GlowBlob(
                    colors = listOf(defaultColor, defaultColor),
                    opacity = 0.30f,
                    size = 320f,
                    x = 260f,
                    y = -40f
                ),
                GlowBlob(
                    colors = listOf(defaultColor, defaultColor),
                    opacity = 0.25f,
                    size = 360f,
                    x = 80f,
                    y = 260f
                )
            ),
            id = "primary"
        )
    }

    GlowBackdropLayer(
        modifier = modifier,
        blobs = resolvedPattern.blobs,
        backgroundOpacity = config.backgroundOpacity,
        bgDistribution = config.bgDistribution,
    )
}

@Composable
fun GlowBackdropLayer(
    modifier: Modifier,
    blobs: List<GlowBlob>,
    backgroundOpacity: Float,
    bgDistribution: BlobDistribution
) {
    // Build.VERSION_CODES.S is API 31. The same flag goes to the blur function and to every blob
    // drawer.
    val useRenderEffect = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    // RANDOM is resolved once per distribution value, not on every recomposition
    val resolvedDist = remember(bgDistribution) {
        when (bgDistribution) {
            BlobDistribution.RANDOM -> {
                val options = listOf(
                    BlobDistribution.CENTER,
                    BlobDistribution.TOP,
                    BlobDistribution.BOTTOM,
                    BlobDistribution.LEFT,
                    BlobDistribution.RIGHT,
                    BlobDistribution.SCATTERED,
                )
                // Picks uniformly among the six concrete options, so RANDOM itself never reaches a
                // drawer; a new pick happens only when bgDistribution changes.
                options[Random.nextInt(options.size)]
            }
            else -> bgDistribution
        }
    }

    // Remembered with no keys, so one function object is kept for the life of this composable.
    val blur = remember { CalendarOrBlurFunction(useRenderEffect, 1) }
    Box(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer { blur(this) },
        contentAlignment = Alignment.TopStart
    ) {
        // Each blob gets its own Canvas stacked in list order, so later blobs draw over earlier
        // ones.
        blobs.forEachIndexed { index, blob ->
            val onDraw = remember(index, resolvedDist, blob, backgroundOpacity) {
                // Because the index is part of the key, reordering blobs recreates their drawers,
                // and a change in backgroundOpacity recreates all of them.
                GlowBlobDrawer(index, resolvedDist, blob, useRenderEffect, backgroundOpacity)
            }
            Canvas(modifier = Modifier.fillMaxSize(), onDraw = onDraw)
        }
    }
}
