package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.preferences.ConfigManager

/**
 * Builder for the LazyColumn contents of the main filter screen.
 *
 * Shows one selection row per filter type, followed by a trailing spacer.
 *
 * @param state The current [FilterUiState].
 * @param onSelectAccount Called when account selection is tapped.
 * @param onSelectWallet Called when wallet selection is tapped.
 * @param onSelectCategory Called when category selection is tapped.
 * @param onSelectTag Called when tag selection is tapped.
 * @param onSelectPerson Called when person selection is tapped.
 * @param onSelectDateRange Called when date-range selection is tapped.
 */
internal fun LazyListScope.filterLazyListBuilder(
    state: FilterUiState,
    onSelectAccount: () -> Unit,
    onSelectWallet: () -> Unit,
    onSelectCategory: () -> Unit,
    onSelectTag: () -> Unit,
    onSelectPerson: () -> Unit,
    onSelectDateRange: () -> Unit,
) {
    // Rows appear in this fixed order; each reads state inside a lambda so the row gets the value
    // at the time it asks for it.
    item {
        filterSelectionItem(
            title = stringResource(R.string.account_label),
            selectedItems = { state.selectedAccountName },
            onSelect = onSelectAccount,
        )
    }

    item {
        filterSelectionItem(
            title = stringResource(R.string.wallet_label),
            selectedItems = { state.selectedWalletNames.ifEmpty { null } },
            onSelect = onSelectWallet,
        )
    }

    item {
        filterSelectionItem(
            title = stringResource(R.string.category_label),
            selectedItems = { state.selectedCategoryName },
            onSelect = onSelectCategory,
        )
    }

    item {
        filterSelectionItem(
            title = stringResource(R.string.tag_label),
            selectedItems = {
                state.selectedTagNames.ifEmpty { null }
            },
            onSelect = onSelectTag,
        )
    }

    item {
        filterSelectionItem(
            title = stringResource(R.string.person_label),
            selectedItems = { state.selectedPersonName },
            onSelect = onSelectPerson,
        )
    }

    item {
        filterSelectionItem(
            title = stringResource(R.string.date_range_label),
            selectedItems = { state.selectedDateRangeText },
            onSelect = onSelectDateRange,
        )
    }

    // Spacing
    item { SelectionBottomSheetItemSpace() }
}

/**
 * Builder for the LazyColumn contents of the wallet selection screen,
 * one row per wallet.
 *
 * @param wallets The wallets to list.
 * @param selectedWalletIds IDs of the wallets that are currently selected.
 * @param onWalletSelect Called with the wallet ID when a wallet row is tapped.
 * @param configManager The [ConfigManager] passed on to each row.
 */
internal fun LazyListScope.filterWalletSelectionItems(
    wallets: List<Wallet>,
    selectedWalletIds: Set<Long>,
    accounts: List<*>,
    currencies: List<*>,
    onWalletSelect: (Long?) -> Unit,
    banks: List<*>,
    configManager: ConfigManager?,
) {
    // Selection is a membership test against the ID set, so a wallet is marked selected only when
    // its exact ID is present; duplicate IDs in the set change nothing.
    items(wallets) { wallet ->
        FilterWalletSelectionItem(
            wallet = wallet,
            isSelected = wallet.id in selectedWalletIds,
            accounts = accounts,
            currencies = currencies,
            banks = banks,
            configManager = configManager,
            onClick = { onWalletSelect(wallet.id) },
        )
    }
}
