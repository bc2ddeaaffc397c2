/*
 * Gives the wallet screens short names for the rounded icons they draw, and an Icon helper that
 * sizes and tints them. The helper passes the symbol and description to the material3 Icon. Its
 * size goes through Modifier.size, and its tint defaults to material3's LocalContentColor.
 */
package app.yekan.presentation.wallets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size

/** The symbols the wallet screens' icon buttons draw. */
internal object MaterialSymbols {
    /**
     * Aliases to the rounded Material icons, so callers need not import them.
     */
    val ContentCopy: ImageVector = Icons.Rounded.ContentCopy
    val Search: ImageVector = Icons.Rounded.Search
}

/** A symbol drawn at [size] in [tint]. */
@Composable
internal fun Icon(
    symbol: ImageVector,
    contentDescription: String?,
    size: Dp = 24.dp,
    tint: Color = LocalContentColor.current,
) {
    // With no size given the symbol is drawn at 24 dp; with no tint it takes the surrounding
    // content color.
    androidx.compose.material3.Icon(symbol, contentDescription, Modifier.size(size), tint)
}
