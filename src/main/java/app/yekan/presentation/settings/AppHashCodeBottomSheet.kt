package app.yekan.presentation.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.utils.AppSignatureHelper

/**
 * The developer's sheet of the app's SMS Retriever hashes (one per signing certificate); a tap on
 * one copies it.
 */
@Composable
fun AppHashCodeBottomSheet(snackbarManager: YekanSnackbarManager, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val hashes = remember { AppSignatureHelper(context).getAppSignatures() }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.app_hash_title), style = MaterialTheme.typography.h6)
        hashes.forEach { hash ->
            Text(
                hash,
                Modifier.fillMaxWidth().clickable(onClick = SettingsCommandAction(clipboardManager, hash, snackbarManager)).padding(vertical = 12.dp),
                style = MaterialTheme.typography.body1,
            )
        }
        TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.close)) }
    }
}
