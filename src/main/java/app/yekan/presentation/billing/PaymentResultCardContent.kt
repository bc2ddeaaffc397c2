/*
 * Shows a one-line payment outcome message, coloured with the theme's success or error colour
 * according to isSuccess.
 */
package app.yekan.presentation.billing

import app.yekan.R
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal class PaymentResultCardContent(
    val isSuccess: Boolean,
    val status: String,
) {
    @Composable
    operator fun invoke() = Text(
        stringResource(
            when {
                // isSuccess overrides status; otherwise only the exact lowercase string
                // "cancelled" selects the cancelled text, and every other status value falls
                // through to the failure message.
                isSuccess -> R.string.payment_success
                status == "cancelled" -> R.string.payment_cancelled
                else -> R.string.payment_failed
            },
        ),
        Modifier.padding(14.dp),
        color = if (isSuccess) {
            MaterialTheme.colors.success
        } else {
            MaterialTheme.colors.error
        },
    )
}
