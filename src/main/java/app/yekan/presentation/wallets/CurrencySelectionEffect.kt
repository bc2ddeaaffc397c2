/*
 * Chooses the selected currency id in three steps. A choice that is still in the list is kept.
 * Otherwise the initial id is used if the list contains it. Failing both, the primary currency for
 * the given code is used.
 */
package app.yekan.presentation.wallets

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Currency
import app.yekan.utils.getPrimaryCurrency

suspend fun currencySelectionEffect(
    currencies: List<Currency>,
    initialCurrencyId: Long?,
    currencyCode: String,
    selectedCurrencyIdState: MutableState<Long?>
) {
    val currentSelected = selectedCurrencyIdState.value
    val currentIsValid = currentSelected != null && currencies.any { it.id == currentSelected }
    // Returning here means a later call never overwrites an existing choice that is still valid.
    if (currentIsValid) return

    // An initial id that is not in the list is treated the same as a null one.
    val selectedId = initialCurrencyId?.takeIf { id -> currencies.any { it.id == id } }
    if (selectedId != null) {
        selectedCurrencyIdState.value = selectedId
    } else {
        val primaryCurrency = getPrimaryCurrency(currencyCode, currencies)
        // This can store null when no primary currency is found, which leaves nothing selected.
        selectedCurrencyIdState.value = primaryCurrency?.id
    }
}
