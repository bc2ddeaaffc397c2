package app.yekan.ui.components

import androidx.compose.foundation.text.b_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.cos
import kotlin.math.sin

/**
 * Draws one [GlowBlob]
 *
 * @param index index of drawing in the whole set (used for animation)
 * @param distribution distribution style for the whole set
 * @param blob blob to draw
 * @param multiLayer a multi layer blob has only one layer of gradients full size
 * @param scale scaling for alpha
 */
class GlowBlobDrawer(
    val index: Int,
    val distribution: BlobDistribution,
    val blob: GlowBlob,
    val multiLayer: Boolean,
    val scale: Float
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) =
        with(drawScope) {
            // A pseudo-random fixed offset per-blob to keep them out of phase with each other.
            val phase = (index + 1) * 123.456f

            val offset =
                when (distribution) {
                    // SCATTERED and CENTER place the blob identically, at the centre plus its
                    // offsets.
                    BlobDistribution.SCATTERED ->
                        this.center + Offset(x = blob.x, y = blob.y)
                    // Halving offsetY keeps the blob near the 20% line; BOTTOM uses the 80%
                    // line instead.
                    BlobDistribution.TOP ->
                        Offset(x = center.x + blob.x, y = size.height * 0.2f + (blob.y * 0.5f))
                    BlobDistribution.BOTTOM ->
                        Offset(x = center.x + blob.x, y = size.height * 0.8f + (blob.y * 0.5f))
                    BlobDistribution.LEFT ->
                        Offset(x = size.width * 0.2f + (blob.x * 0.5f), y = this.center.y + blob.y)
                    BlobDistribution.RIGHT ->
                        Offset(x = size.width * 0.8f + (blob.x * 0.5f), y = this.center.y + blob.y)
                    // RANDOM (resolved before drawing) ignores the blob's own offsets; the position comes only from
                    // phase, up to 40% of the size away from the centre.
                    BlobDistribution.RANDOM -> {
                        Offset(
                            x = this.center.x + (size.width * sin(phase) * 0.4f),
                            y = this.center.y + (size.height * cos(phase * 1.3f) * 0.4f)
                        )
                    }
                    BlobDistribution.CENTER ->
                        this.center + Offset(x = blob.x, y = blob.y)
                }

            // Non-multi layer draws five growing radial gradients fading out to transparent.
            // Multi layer draws a single radial gradient.
            if (multiLayer.not()) {
                // Layer i has radius × (1 + 0.3i), so the fifth layer is 2.2 times the base
                // radius.
                repeat(5) { i ->
                    val baseAlpha = blob.opacity * scale
                    // The fade for each layer comes from b_2.a given the layer index and
                    // baseAlpha.
                    val fade = b_2.a(i.toFloat(), 0.15f, 1f, baseAlpha)
                    val scaled = blob.size * (1f + (i * 0.3f))
                    // Transparent copies of the colours come last, so the gradient starts at full
                    // colour at the centre and fades to clear at the rim.
                    val palette = blob.colors + blob.colors.map { color -> color.copy(alpha = 0f) }
                    val gradient =
                        Brush.radialGradient(colors = palette, center = offset, radius = scaled)
                    drawCircle(brush = gradient, radius = scaled, center = offset, alpha = fade)
                }
            } else {
                // With no center or radius given, this gradient fills the whole draw area instead
                // of following the blob.
                val gradient = Brush.radialGradient(colors = blob.colors)
                drawCircle(
                    brush = gradient,
                    radius = blob.size,
                    center = offset,
                    alpha = blob.opacity * scale
                )
            }
        }
}
