package app.yekan.presentation.billing

import app.yekan.data.models.BillingPlan
import app.yekan.data.models.BillingPrice

import java.util.ArrayList

/**
 * A single plan together with the store products offered for it.
 */
internal data class PlanOffer(
    val plan: BillingPlan,
    val products: ArrayList<BillingPrice>,
)
