package app.yekan.presentation.wallets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.yekan.data.models.Currency
import app.yekan.data.preferences.ConfigManager

/**
 * Every field edit is written straight into these states, so values survive leaving and reopening
 * the route.
 */
internal class AddEditWalletViewContent6(
    val showForm: Boolean,
    val currencies: List<Currency>,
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
internal fun AddEditWalletViewContent6.invoke(
    @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
    @Suppress("UNUSED_PARAMETER") it: NavBackStackEntry
) {
    if (showForm) {
        // The initial values are read from the states on each composition, so the screen starts
        // from the latest edits.
        bankWalletDetailScreen(
            currencies = currencies,
            configManager = configManager,
            initialTitle = titleState.value,
            initialValue = valueState.value,
            initialDescription = descriptionState.value,
            initialAccountNumber = accountState.value,
            initialNote = noteState.value,
            initialCurrencyId = currencyIdState.value,
            onPickContact = { title ->
                titleState.value = title
                if (showForm && currencyIdState.value == null) {
                    // Only fills a currency when none is set, taking the first in the list; with
                    // an empty list it stays null.
                    currencyIdState.value = currencies.firstOrNull()?.id
                }
            },
            onValueChanged = { valueState.value = it },
            onDescriptionChanged = { descriptionState.value = it },
            onAccountNumberChanged = { accountState.value = it },
            onNoteChanged = { noteState.value = it },
            onCurrencyChanged = { currencyIdState.value = it },
            onBackPress = { navController.popBackStack() },
        )
    } else {
        // The route is not available here, so leave it right away
        LaunchedEffect(Unit) {
            // Popped inside an effect so the back stack changes once per entry into this route,
            // not per recomposition.
            navController.popBackStack()
        }
    }
}
