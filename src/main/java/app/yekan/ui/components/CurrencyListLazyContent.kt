/*
 * Builds the rows of a lazy currency list when invoked with a LazyListScope: an optional
 * automatic-currency row first, then either one empty-result row or one row per currency. The
 * search query is read only at invocation time.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.yekan.data.models.Currency
import kotlin.text.isBlank

class CurrencyListLazyContent(
    val showAutoCurrency: Boolean,
    val onAutoCurrencyClick: Function0<Unit>?,
    val currencies: List<Currency>,
    val searchQuery: MutableState<String>,
    val autoCurrencyCode: String,
    val selectedCurrencyId: Long?,
    val onCurrencySelected: Function1<Long, Unit>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // All three conditions must hold. A query of only spaces counts as blank, so the auto row
        // still shows.
        if (showAutoCurrency && searchQuery.value.isBlank() && onAutoCurrencyClick != null) {
            scope.item(key = "auto_currency") {
                AutoCurrencyItem(autoCurrencyCode, selectedCurrencyId, onAutoCurrencyClick)
            }
        }
        if (currencies.isEmpty()) {
            scope.item(key = "empty_currency_search") {
                EmptyCurrencyResult()
            }
        } else {
            // Lazy list keys must be distinct, so no two currencies in the list may share an ISO
            // code.
            scope.items(currencies, key = { currency -> currency.isoCode }) { currency ->
                CurrencyItem(currency, selectedCurrencyId, onCurrencySelected)
            }
        }
    }
}
