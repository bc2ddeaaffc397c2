/*
 * Sets isPurchased to true whenever purchaseState holds any non-null BillingReturn, whatever it
 * contains; a null value leaves the flag untouched.
 */
package app.yekan.presentation.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.billing.BillingReturn

internal class BillingPurchaseEffect(
    private val purchaseState: State<BillingReturn?>,
    private val isPurchased: MutableState<Boolean?>
) {

    suspend operator fun invoke() {
        purchaseState.value?.also {
            isPurchased.value = true
        }
    }
}
