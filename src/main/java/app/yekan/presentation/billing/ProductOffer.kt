package app.yekan.presentation.billing

import app.yekan.data.models.BillingPrice
import app.yekan.data.models.BillingProduct

/**
 * Pairs a billing product with its list of prices.
 */
internal data class ProductOffer(
    val product: BillingProduct,
    val prices: List<BillingPrice>,
)
