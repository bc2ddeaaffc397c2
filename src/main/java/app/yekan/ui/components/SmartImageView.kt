/*
 * Chooses an image loader by URL suffix and forwards the size, tint, placeholder and error content
 * to it.
 */
package app.yekan.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
@JvmName("SmartImageView")
fun SmartImageView(
    imageUrl: String,
    modifier: Modifier?,
    size: Int,
    tint: Color?,
    placeholder: @Composable (() -> Unit)?,
    error: @Composable (() -> Unit)?,
) {
    // SVG images need their own loader; everything else goes through Glide.
    val isSvg = imageUrl.endsWith(".svg", ignoreCase = true)
    // The check ignores case but only looks at the string's end, so "a.SVG" matches and
    // "a.svg?v=2" goes to Glide.
    if (isSvg) {
        // A null modifier becomes Modifier and null slots become empty lambdas here, while the
        // Glide branch passes the nulls through.
        SvgImageView(imageUrl, modifier ?: Modifier, size, tint, errorContent = error ?: {}, placeholderContent = placeholder ?: {})
    } else {
        GlideImageView(imageUrl, modifier, size, tint, placeholder, error)
    }
}
