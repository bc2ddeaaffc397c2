/*
 * Builds the plans screen's lazy list from the offers and the UI state. The current-plan item
 * always comes first, then an optional payment result, then exactly one of a spinner, a retry
 * item, an empty message, or one row per offer. The branches are checked in that order, so loading
 * hides a catalog error and an error hides the offer list.
 */
package app.yekan.presentation.billing

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.EntitlementSnapshot
import app.yekan.data.models.BillingPrice

internal class PlansLazyColumnContent(
    private val offers: MutableList<PlanOffer>,
    private val prices: List<BillingPrice>,
    private val selectedPriceState: State<*>,
    private val uiState: State<PlansUiState>,
    private val viewModel: PlansViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(
            key = null,
            contentType = null,
            content = { CurrentPlanItem(offers, selectedPriceState as State<EntitlementSnapshot?>) }
        )
        val paymentResult = uiState.value.paymentResult
        if (paymentResult != null) {
            scope.item(
                key = null,
                contentType = null,
                content = { PlansResultItem(paymentResult) }
            )
        }
        if (uiState.value.isLoading) {
            scope.item(
                key = null,
                contentType = null,
                content = { CircularProgressIndicator() }
            )
        } else if (uiState.value.catalogError != null) {
            scope.item(
                key = null,
                contentType = null,
                content = { RetryItem(viewModel) }
            )
        } else if (offers.isEmpty()) {
            scope.item(
                key = null,
                contentType = null,
                content = { Text(stringResource(R.string.billing_plans_empty)) }
            )
        } else {
            // Each lambda gets its own ArrayList copy, so later changes to the mutable offers list
            // do not reach the keys, content types or rows built here. The count is read once, at
            // this call.
            scope.items(
                count = offers.size,
                key = PlanItemKeyLambda(PlanCodeSelector(), ArrayList(offers)),
                contentType = PlanContentTypeLambda(ArrayList(offers)),
                itemContent = PlanItemContent(ArrayList(offers), viewModel, selectedPriceState as State<EntitlementSnapshot?>, uiState)
            )
        }
    }
}
