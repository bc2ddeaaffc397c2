/*
 * Adapts the view model's buy call to a function taking the chosen BillingPrice.
 */
package app.yekan.presentation.billing

import app.yekan.data.models.BillingPrice

internal class PlansPriceSelector(
    private val receiver: PlansViewModel,
) : Function1<BillingPrice, Unit> {
    override fun invoke(price: BillingPrice) {
        receiver.buy(price)
    }
}
