/*
 * Chooses a default currency for the savings form. It takes the primary currency found from
 * preferredCode and the list, then stores its id in shared state.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Currency
import app.yekan.utils.getPrimaryCurrency
import kotlinx.coroutines.CoroutineScope

class DefaultCurrencySelector(
    private val currencies: List<Currency>,
    private val preferredCode: String,
    private val selectedCurrencyIdState: MutableState<Long?>,
) {
    // Only fills in a currency when none has been selected yet.
    suspend operator fun invoke(scope: CoroutineScope) {
        if (selectedCurrencyIdState.value == null) {
            // If getPrimaryCurrency finds nothing, the id stays null and a later call will try
            // again.
            selectedCurrencyIdState.value = getPrimaryCurrency(preferredCode, currencies)?.id
        }
    }
}
