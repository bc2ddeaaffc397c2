/*
 * Shows a list of wallets to pick from and reports the tapped one through a callback, or a dimmed
 * message when the list is empty. WalletSelectionScreen handles back presses and chooses between
 * the list and the empty state. Each row is drawn by WalletSelectionItem, which looks up the
 * wallet's type and currency by id in the lists passed down, then draws the icon, name and signed
 * balance. The lookup lists and configManager are only passed along, never changed here.
 */
package app.yekan.presentation.wallets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Bank
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager
import app.yekan.ui.components.walletIcon
import app.yekan.utils.currencySymbol
import app.yekan.utils.formatDecimal

@Composable
fun WalletSelectionScreen(
    wallets:      List<Wallet>,
    currencies:   List<Currency>,
    configManager: ConfigManager,
    walletTypes:  List<WalletType>,
    banks:        List<Bank>,
    onWalletSelected: (Wallet) -> Unit,
    onBack:       () -> Unit
) {
    // While this screen is composed, back presses call onBack instead of the default back
    // behaviour.
    BackHandler(onBack = onBack)

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no wallets, only the message is composed and no LazyColumn is created.
        if (wallets.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text  = stringResource(R.string.tx_no_eligible_wallet),
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
                )
            }
        } else {
            Spacer(Modifier.height(8.dp))
            LazyColumn {
                // Each row's lambda captures its own wallet, so onWalletSelected receives the
                // wallet of the row that was tapped.
                items(wallets) { wallet ->
                    WalletSelectionItem(
                        wallet     = wallet,
                        currencies = currencies, configManager = configManager, walletTypes = walletTypes, banks = banks,
                        onClick    = { onWalletSelected(wallet) }
                    )
                }
            }
        }
    }
}

@Composable
fun WalletSelectionItem(
    wallet:     Wallet,
    currencies: List<Currency>,
    configManager: ConfigManager,
    walletTypes: List<WalletType>,
    banks:       List<Bank>,
    onClick:    () -> Unit
) {
    // Linear search by id: if no entry matches, walletType and currency are null, and if ids
    // repeat, the first match wins.
    val walletType = walletTypes.firstOrNull { it.id == wallet.walletTypeId }
    val currency = currencies.firstOrNull { it.id == wallet.currencyId }

    // Both padding calls come before clickable, so the 4dp and 12dp outer insets are not tappable
    // and only the inner area responds to clicks.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .padding(12.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // walletType may be null here when no type matched the wallet's walletTypeId.
            walletIcon(wallet, walletType , banks = banks, configManager, null, 48 )
            Spacer(Modifier.width(16.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
            Text(
                text  = wallet.name,
                style = MaterialTheme.typography.subtitle1,
                color = MaterialTheme.colors.onSurface
            )
            Spacer(Modifier.height(4.dp))
            // Produces the formatted balance, a space and the currency symbol, and an unmatched
            // currency leaves an empty symbol after the space. A balance of 0 counts as
            // non-negative and uses the primary colour, while -5 uses the error colour.
            Text(
                text  = "${formatDecimal(wallet.cachedBalance)} ${currency?.let { currencySymbol(it.isoCode) } ?: ""}",
                style = MaterialTheme.typography.body2,
                color = if (wallet.cachedBalance >= 0) MaterialTheme.colors.primary
                        else MaterialTheme.colors.error
            )
        }
        }
    }
}
