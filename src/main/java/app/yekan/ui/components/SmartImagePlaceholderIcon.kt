/*
 * Shows the rounded AccountBalance icon tinted with the theme's primary colour; being private, it
 * is usable only within this file.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it.
 */
@Composable
private fun SmartImagePlaceholderIcon() =
    Icon(
        Icons.Rounded.AccountBalance,
        contentDescription = null,
        modifier = Modifier.size(0.dp),
        tint = MaterialTheme.colors.primary,
    )
