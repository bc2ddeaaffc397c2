/*
 * Draws a currency icon tinted with the theme's primary color, with a null content description so
 * it carries no spoken label.
 */
package app.yekan.presentation.wallets

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
internal fun CurrencyIconContent(
    icon: ImageVector
) {
    Icon(
        imageVector = icon,
        contentDescription = null,
        tint = MaterialTheme.colors.primary,
    )
}
