/*
 * Function object that hands a chosen Currency to the view model's selectCurrency method.
 */
package app.yekan.presentation.analytics

import app.yekan.data.models.Currency

internal class SelectCurrencyReference(
    private val function: WidgetCategoryInsightViewModel
) : Function1<Currency, Unit> {
    override fun invoke(currency: Currency) {
        function.selectCurrency(currency)
    }

}
