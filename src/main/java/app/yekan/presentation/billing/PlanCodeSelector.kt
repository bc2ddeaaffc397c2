package app.yekan.presentation.billing

/**
 * Extracts an offer's plan code for use by PlanItemKeyLambda.
 */
internal class PlanCodeSelector : (PlanOffer) -> String {
    override fun invoke(planOffer: PlanOffer) = planOffer.plan.code
}
