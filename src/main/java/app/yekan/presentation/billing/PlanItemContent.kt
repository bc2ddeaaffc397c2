/*
 * Builds the per-index item lambda for the plans list, which looks up the offer at that index and
 * renders planOfferCard with state read from the passed State objects and the view model's buy as
 * click handler.
 */
package app.yekan.presentation.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.yekan.data.models.EntitlementSnapshot

/**
 * available is true only when the offer's plan code equals the entitled plan code, and
 * pollingResult is true for any paymentResult except "pending", null included.
 */
internal fun PlanItemContent(
    items: ArrayList<PlanOffer>,
    viewModel: PlansViewModel,
    entitlementState: State<EntitlementSnapshot?>,
    uiState: State<PlansUiState>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val offer = items[index]
    val currentPlanCode = entitlementState.value?.plan?.code
    planOfferCard(
        offer = offer,
        available = currentPlanCode == offer.plan.code,
        purchasingPriceId = uiState.value.purchasingPriceId,
        pollingResult = (uiState.value.paymentResult != "pending"),
        onOfferPurchaseClick = viewModel::buy,
    )
}
