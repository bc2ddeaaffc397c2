/*
 * Fills a lazy list with the banks offered for selection. It shows one centred, dimmed placeholder
 * message when the list is empty, and otherwise one row per bank. Selection state is not held
 * here: a click only reports the bank id through onBankSelected. The highlight moves only when a
 * builder with a new selectedId is used.
 */
package app.yekan.presentation.wallets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager

/**
 * LazyColumn content for the bank list of BankSelectionScreen.
 */
class BankListBuilder(
    private val items: List<Bank>,
    private val selectedId: Long?,
    private val configManager: ConfigManager,
    private val onBankSelected: (Long) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        if (items.isEmpty()) {
            scope.item {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.wallet_no_supported_banks),
                        style = MaterialTheme.typography.body2,
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
                    )
                }
            }
        } else {
            scope.items(
                items.size
            ) { index ->
                val bank = items[index]
                // A null selectedId matches no bank, so no row is highlighted. With selectedId 5
                // and bank ids 3, 5 and 7, only the second row is highlighted.
                val isSelected = bank.id == selectedId
                // animateItem animates a row when its position in the list changes.
                Box(modifier = Modifier.animateItem()) {
                    BankItemRow(
                        bank = bank,
                        isSelected = isSelected,
                        configManager = configManager,
                        onClick = { onBankSelected(bank.id) }
                    )
                }
            }
        }
    }
}
