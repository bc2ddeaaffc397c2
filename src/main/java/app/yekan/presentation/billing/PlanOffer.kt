package app.yekan.presentation.billing

import app.yekan.data.models.BillingPlan

import java.util.ArrayList

/**
 * A single plan together with the store products offered for it.
 */
private data class PlanOffer(
    val plan: BillingPlan,
    val products: ArrayList<ProductDetailsDescriptor>,
)
