/*
 * Shows a copy icon button that puts the given text on the caller's clipboard as an
 * AnnotatedString when tapped.
 */
package app.yekan.presentation.wallets

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

import app.yekan.R

@Composable
fun BankWalletDetailCopyButton(
    clipboard: ClipboardManager,
    text: String
) {
    IconButton(
        onClick = {
            clipboard.setText(AnnotatedString(text))
        },
    ) {
        Icon(
            painterResource(id = R.drawable.ic_content_copy),
            contentDescription = stringResource(R.string.copy)
        )
    }
}
