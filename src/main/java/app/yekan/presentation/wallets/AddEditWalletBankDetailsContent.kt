/*
 * Shows the bank wallet detail form for a navigation destination, reading and writing each field
 * through MutableState objects passed in by the caller, so the values outlive this composable.
 * When showForm is false it shows nothing and leaves the route instead. Bank choice comes from
 * onBankSelected, or a default set on the first card number edit.
 */
package app.yekan.presentation.wallets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager

internal class AddEditWalletBankDetailsContent(
    val showForm: Boolean,
    val currencies: List<Bank>,
    val configManager: ConfigManager,
    val navController: NavHostController,
    val titleState: MutableState<String>,
    val valueState: MutableState<String>,
    val descriptionState: MutableState<String>,
    val accountState: MutableState<String>,
    val noteState: MutableState<String>,
    val currencyIdState: MutableState<Long?>,
)

@Composable
internal fun AddEditWalletBankDetailsContent.invoke(
    @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
    @Suppress("UNUSED_PARAMETER") it: NavBackStackEntry
) {
    if (showForm) {
        BankWalletDetailScreen(
            banks = currencies,
            configManager = configManager,
            cardNumber = titleState.value,
            cvv2 = valueState.value,
            expiryDate = descriptionState.value,
            accountNumber = accountState.value,
            sheba = noteState.value,
            bankId = currencyIdState.value,
            onCardNumberChange = { title ->
                titleState.value = title
                if (showForm && currencyIdState.value == null) {
                    // Fills only an empty bank id, so an explicit choice is never overwritten.
                    // With banks [id 7, id 9] and a null id, typing a digit sets 7; with an empty
                    // list the id stays null.
                    currencyIdState.value = currencies.firstOrNull()?.id
                }
            },
            onCvv2Change = { valueState.value = it },
            onExpiryDateChange = { descriptionState.value = it },
            onAccountNumberChange = { accountState.value = it },
            onBankSelected = { currencyIdState.value = it.id },
            onShebaChange = { noteState.value = it },
            onBack = { navController.popBackStack() },
        )
    } else {
        // The route is not available here, so leave it right away
        LaunchedEffect(Unit) {
            // Keyed on Unit, so the pop runs once when this branch enters composition, not again
            // on every recomposition.
            navController.popBackStack()
        }
    }
}
