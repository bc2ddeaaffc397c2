/*
 * Fills a lazy list in one of two ways. Variant 0 shows category choices followed by an optional
 * add button. Any other variant shows banks for wallet creation, or a placeholder when there are
 * none. The untyped state, payload and handler values are cast differently per variant, so callers
 * must pass matching types or the casts fail at runtime.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import app.yekan.data.preferences.ConfigManager
import androidx.compose.ui.Modifier
import app.yekan.data.models.Bank
import app.yekan.data.models.Category

class LazyListContentBuilder(private val items: List<Any>, private val state: Any?, private val payload: Any?, private val handler: Any?, private val variant: Int) : (LazyListScope) -> Unit {
    override fun invoke(it: LazyListScope) {
        when (variant) {
            0 -> {
                val listItems = items
                val count = listItems.size
                // In variant 0, state is the optional add action, payload is the selected category
                // id, and handler receives the id of a tapped category.
                val onAdd = state as (() -> Unit)?
                it.items(count) { i -> (listItems[i] as Category).let { c -> CategorySelectionItem(c, c.id == payload, { (handler as (Any) -> Unit)(c.id) }) } }
                if (onAdd != null) {
                    it.item {
                        CategoryListAddButton(onAdd)
                    }
                }
            }
            else -> if (items.isEmpty()) {
                it.item {
                    WalletEmptyPlaceholder()
                }
            } else {
                it.items(items.size) { i ->
                    val bank = items[i] as Bank
                    // In the bank variant, state is the wallet form state, payload is the
                    // ConfigManager, and handler is the NavController.
                    val walletState = state as CreateWalletState
                    createWalletBankItem(bank, walletState.bankId == bank.id, payload as ConfigManager, {
                        // Tapping a bank stores its id in the wallet state before popping back, so
                        // the previous screen sees the choice.
                        walletState.bankId = bank.id
                        (handler as NavController).popBackStack()
                    }, Modifier)
                }
            }
        }
    }
}
