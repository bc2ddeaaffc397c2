package app.yekan.presentation.billing

import app.yekan.data.models.BillingPrice

/**
 * Plans screen state; purchasingPriceId marks the price being bought and is null when idle.
 */
internal data class PlansUiState(
    val isLoading: Boolean,
    val prices: List<BillingPrice>,
    val catalogError: String?,
    val purchasingPriceId: Long?,
    val paymentResult: String?,
)
