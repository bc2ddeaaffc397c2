/*
 * Renders one row of a lazy bank list: it takes the bank at the index, marks it selected when its
 * id equals selectedId, and remembers a click action that reports that id.
 */
package app.yekan.presentation.wallets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager

internal class BankItemContent(
    private val items: List<Bank>,
    private val selectedId: Long?,
    private val configManager: ConfigManager,
    private val onSelect: (Long) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val bank = items[index]
        val id = bank.id
        // A null selectedId highlights no row.
        val isSelected = selectedId != null && id == selectedId
        val onClick = remember(onSelect, bank) { BankSelectAction(onSelect, bank) }
        BankItemRow(bank, isSelected, configManager, onClick, Modifier)
    }
}
