/*
 * Renders a captioned, read-only hint row in the create wallet form, and its body text depends on
 * three state fields; the row only reads state.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

@Composable
internal fun CreateWalletHint(state: CreateWalletState) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        // weight(1f) lets this single column fill the row's width.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.weight(1f)
        ) {
            // The caption uses onSurface at 60% alpha, the same label style as the currency row.
            Text(
                stringResource(R.string.hint),
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                if (state.password.value.isBlank() && state.mnemonic.value.isBlank() && state.email.value.isBlank()) {
                    stringResource(R.string.package_name)
                } else {
                    stringResource(R.string.main_hint)
                },
                style = MaterialTheme.typography.body1
            )
        }
    }
}
