/*
 * Builds the bank row of a wallet detail screen: a caption label over the bank's native name on
 * the left, and the bank's icon on the right. The bank is found by id in the list passed in, and
 * that same possibly-null bank is handed to BankIconWithFallback together with the ConfigManager.
 */
package app.yekan.presentation.wallets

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
import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager
import app.yekan.ui.components.BankIconWithFallback
import app.yekan.ui.theme.isDarkTheme

@Composable
fun BankWalletDetailBankRow(
    banks: List<Bank>,
    bankId: Long?,
    configManager: ConfigManager
) {
    // Takes the first bank whose id equals bankId; if none matches, bank is null and both the name
    // text and the icon take their fallback paths.
    val bank = banks.firstOrNull { it.id == bankId }
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all width the icon leaves free, keeping the icon at the
        // row's right edge.
        Column(Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.bank),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.caption
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = bank?.nativeName ?: stringResource(R.string.unknown_error),
                style = MaterialTheme.typography.body1
            )
        }
        // The icon uses its light variant whenever the dark theme is off
        BankIconWithFallback(bank, useColorIcon = !isDarkTheme(), configManager = configManager)
    }
}
