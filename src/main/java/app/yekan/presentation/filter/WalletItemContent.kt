/*
 * Renders one selectable wallet row inside a lazy list. The wallet at the given index is matched
 * by id to its currency and wallet type, then drawn with its icon, name, formatted balance and,
 * for bank wallets, the bank's native name. A tap runs a WalletSelectionToggle that hands a new id
 * set to onSelectionChange. The row never edits selectedIds itself, so its tint and check mark
 * follow whatever set the caller passes in next.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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

/**
 * Holds everything one row needs; currencies, walletTypes and banks are searched linearly on every
 * call rather than indexed.
 */
internal class WalletItemContent(
    val wallets: ArrayList<Wallet>,
    private val selectedIds: Set<String>,
    private val currencies: List<Currency>,
    private val walletTypes: List<WalletType>,
    private val onSelectionChange: (Set<String>) -> Unit,
    val banks: List<Bank>,
    val configManager: ConfigManager,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within wallets, otherwise this lookup throws.
        val wallet = wallets[index]
        val isSelected = selectedIds.contains(wallet.id)
        // Both id lookups yield null when nothing matches; the row still renders, just without a
        // currency symbol and with no wallet type for the icon or bank check.
        val currency = currencies.find { it.id == wallet.currencyId }
        val walletType = walletTypes.find { it.id == wallet.walletTypeId }
        // The toggle is remembered against these keys, so a new handler is built only when the
        // selection, the wallet or the callback changes; it captures isSelected when built, which
        // is why that value is a key too.
        val onClick = remember(selectedIds, isSelected, wallet, onSelectionChange) {
            WalletSelectionToggle(selectedIds, isSelected, wallet, onSelectionChange)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .background(
                    if (isSelected)
                        MaterialTheme.colors.primary.copy(alpha = 0.2f)
                    else
                        Color.Transparent,
                    shape = RoundedCornerShape(12.dp),
                )
                .clickable(onClick = onClick)
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            walletIcon(
                wallet = wallet,
                walletType = walletType,
                banks = banks,
                configManager = configManager,
                null,
                40,
            )

            Spacer(Modifier.width(16.dp))

            // weight(1f) gives the text column the space left between the icon and the check mark,
            // keeping the check at the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = wallet.name,
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.subtitle1,
                )

                // Without a matching currency the symbol is empty, so the text is the formatted
                // balance followed by a lone trailing space.
                val symbol = currency?.let { currencySymbol(it.isoCode) } ?: ""
                val balanceText = "${formatDecimal(wallet.cachedBalance)} $symbol"
                // Zero counts as non-negative and uses the normal text colour; only balances below
                // zero switch to the error colour.
                val balanceColor = if (wallet.cachedBalance >= 0) MaterialTheme.colors.onSurface else
                    MaterialTheme.colors.error

                Text(
                    text = balanceText,
                    color = balanceColor,
                    style = MaterialTheme.typography.body2,
                )

                // The bank caption appears only when the type's English name is "bank" in any
                // letter case and details exist; a null walletType makes the equals check false.
                if (walletType?.enName.equals("bank", ignoreCase = true) && wallet.details != null) {
                    // A missing or non-numeric bank_id parses to null; the caption is shown only
                    // if some bank's id equals the parsed value.
                    val bankId = wallet.details["bank_id"]?.toLongOrNull()
                    banks.find { it.id == bankId }?.let { bank ->
                        Text(
                            text = bank.nativeName,
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                            style = MaterialTheme.typography.caption,
                        )
                    }
                }
            }

            // The check icon and the background tint are both driven by the same isSelected value,
            // so they always agree.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = stringResource(R.string.content_desc_selected),
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colors.primary,
                )
            }
        }
    }
}
