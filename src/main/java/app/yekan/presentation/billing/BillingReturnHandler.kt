package app.yekan.presentation.billing

import androidx.compose.runtime.State
import app.yekan.billing.BillingReturn
import app.yekan.billing.BillingReturnBus

internal class BillingReturnHandler(
    private val billingReturnState: State<BillingReturn?>,
    private val viewModel: PlansViewModel,
) {
    /**
     * Does nothing while no return is pending.
     */
    fun handle() {
        val ret = billingReturnState.value
        if (ret != null) {
            // Clearing only on an equal value keeps a newer return posted during handling from
            // being lost.
            viewModel.handleReturn(ret)
            // Only clear the bus if it still holds the return that was just handled.
            if (BillingReturnBus.pendingReturn.value == ret) BillingReturnBus.pendingReturn.value = null
        }
    }
}
