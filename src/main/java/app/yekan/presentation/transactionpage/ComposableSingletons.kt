/*
 * Provides a shared composable that draws a receipt icon centered in a box, 40 dp in size and
 * tinted with the theme's primary color.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Receipt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The null content description makes accessibility services treat the icon as decorative, and as a
 * top-level value one lambda instance is reused.
 */
internal val `receiptIconLambda`:
        @Composable
        () -> Unit = {
    Box(
        contentAlignment = Alignment.Center,
        content = {
            Icon(
                imageVector = Icons.Rounded.Receipt,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colors.primary
            )
        }
    )
}
