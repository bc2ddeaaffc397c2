/*
 * Supplies the fake data bottom sheet with a LazyListScope builder made of four items. The
 * language and count items share languageState and countState with the button item. Because of
 * this, whatever the user types is read when a button is clicked. The footer item receives no
 * state, only view models and callbacks.
 */
package app.yekan.presentation.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import app.yekan.presentation.categories.CategoryViewModel
import app.yekan.presentation.persons.PersonViewModel
import app.yekan.presentation.tags.TagViewModel
import app.yekan.presentation.transactions.TransactionViewModel
import app.yekan.presentation.wallets.WalletViewModel
import app.yekan.ui.components.YekanSnackbarManager

/**
 * Builds the list content of the fake data generation bottom sheet: the
 * language and count inputs followed by the generation actions.
 */
internal fun FakeDataSheetContent(
    languageState: MutableState<String>,
    countState: MutableState<String>,
    categoryViewModel: CategoryViewModel,
    personViewModel: PersonViewModel,
    settingsViewModel: SettingsViewModel,
    tagViewModel: TagViewModel,
    transactionViewModel: TransactionViewModel,
    walletViewModel: WalletViewModel,
    snackbarManager: YekanSnackbarManager,
    onDone: () -> Unit,
): LazyListScope.() -> Unit = {
    item {
        // This item holds the language input that writes into languageState.
        fakeDataLanguageItem(languageState)
    }
    item {
        // countState holds raw text that the generators parse later. Non-numeric input is rejected
        // only when a generate button runs.
        fakeDataCountItem(countState)
    }
    item {
        // Both shared states go to the button item, which passes the view models and callbacks to
        // the generators.
        fakeDataButtonItem(
            walletViewModel,
            snackbarManager,
            onDone,
            personViewModel,
            tagViewModel,
            categoryViewModel,
            countState,
            languageState,
        )
    }
    item {
        // This item gets the settings and transaction view models in addition to the button
        // item's, but it receives neither the count nor the language state.
        fakeDataFooterItem(
            walletViewModel,
            snackbarManager,
            onDone,
            personViewModel,
            tagViewModel,
            settingsViewModel,
            categoryViewModel,
            transactionViewModel,
        )
    }
}
