package app.yekan.presentation.billing

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.yekan.data.models.BillingPrice

internal class PlansLazyColumnContent(
    private val offers: MutableList<PlanOffer>,
    private val prices: List<BillingPrice>,
    private val selectedPriceState: State<*>,
    private val uiState: State<PlansUiState>,
    private val viewModel: PlansViewModel,
) : (LazyListScope) -> Unit {
    /**
     * Header always comes first, then an optional payment result, then exactly one of loading,
     * error, empty or plan rows.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(
            key = null,
            contentType = null,
            content = composableLambdaInstance(
                -1605610609,
                true,
                PlansHeaderContent(prices, selectedPriceState)
            )
        )
        // Read from state so a change in payment result recomposes the list.
        val paymentResult = uiState.value.paymentResult
        if (paymentResult != null) {
            scope.item(
                key = null,
                contentType = null,
                content = composableLambdaInstance(
                    372530351,
                    true,
                    PaymentResultContent(
                        paymentResult
                    )
                )
            )
        }
        // Loading wins over catalogError, so a stale error is hidden while the catalog reloads.
        if (uiState.value.isLoading) {
            scope.item(
                key = null,
                contentType = null,
                content = PlansLoadingItem
            )
        } else if (uiState.value.catalogError != null) {
            scope.item(
                key = null,
                contentType = null,
                content = composableLambdaInstance(
                    -1051306953,
                    true,
                    CatalogErrorContent(viewModel)
                )
            )
        } else if (offers.isEmpty()) {
            scope.item(
                key = null,
                contentType = null,
                content = PlansEmptyItem
            )
        } else {
            // Rows are keyed by plan code, so codes must be unique across offers or the lazy list
            // rejects duplicate keys.
            scope.items(
                count = offers.size,
                key = PlanItemKey(PlanCodeSelector(), offers),
                contentType = PlanItemContentType(offers),
                itemContent = composableLambdaInstance(
                    -632812321,
                    true,
                    PlanItemContent(offers, viewModel, selectedPriceState, uiState)
                )
            )
        }
    }
}
