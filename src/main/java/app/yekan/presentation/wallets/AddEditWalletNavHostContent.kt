/*
 * Hosts the add/edit wallet navigation graph. It gathers the form inputs and caller-owned state
 * holders, builds one AddEditWalletNavBuilder from them and hands it to a NavHost that opens on
 * the "form" route. The MutableState holders are passed through as they are, so screens in the
 * graph read and write the same state the caller observes.
 */
package app.yekan.presentation.wallets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager

/**
 * Holds everything the graph's screens need; the selection, form fields, dialog, error and search
 * values live in MutableState holders so edits survive recomposition.
 */
internal class AddEditWalletNavHostContent(
    private val navController: NavHostController,
    private val isEditMode: Boolean,
    private val isDefault: Boolean,
    private val title: String,
    private val banks: List<Bank>,
    private val cards: List<Card>,
    private val selectedBank: MutableState<Bank?>,
    private val isSmsEnabled: Boolean,
    private val isActive: Boolean,
    private val cardNumber: String,
    private val smsSenders: List<Bank>,
    private val accountNumber: String,
    private val walletItems: List<CardWithTotal>,
    private val configManager: ConfigManager,
    private val smsCountViewModel: SmsCountViewModel,
    private val nameState: MutableState<String?>,
    private val ownerState: MutableState<String?>,
    private val balanceState: MutableState<String?>,
    private val currencyState: MutableState<String?>,
    private val typeState: MutableState<String?>,
    private val colorState: MutableState<String?>,
    private val iconState: MutableState<String?>,
    private val showDialogState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val searchState: MutableState<String>,
) {
    @Composable
    operator fun invoke(confirmSlot: @Composable () -> Unit) {
        // The builder is rebuilt only when a listed key changes; the state holders other than
        // selectedBank are not keys, so the first instances captured stay in use.
        val builder = remember(
            confirmSlot, isEditMode, isDefault, title, banks, cards,
            selectedBank, isSmsEnabled, isActive, navController,
            cardNumber, smsSenders,
            accountNumber, walletItems, configManager, smsCountViewModel
        ) {
            // Arguments are positional and ordered differently from this class's fields, so they
            // must follow AddEditWalletNavBuilder's parameter order exactly.
            AddEditWalletNavBuilder(
                isEditMode, banks, cards, isSmsEnabled, navController,
                confirmSlot, isDefault, title, nameState, ownerState, selectedBank,
                isActive, balanceState, currencyState, typeState, cardNumber,
                smsSenders, accountNumber, colorState, walletItems, configManager,
                iconState, showDialogState, errorState, smsCountViewModel, searchState,
            )
        }

        // The start route must match a destination that the builder registers.
        NavHost(
            navController = navController,
            startDestination = "form",
            builder = builder,
        )
    }
}
