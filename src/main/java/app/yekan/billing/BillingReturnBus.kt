package app.yekan.billing

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the latest [BillingReturn] received through the `yekan://billing`
 * deep link so the UI layer can observe it.
 */
object BillingReturnBus {

    /** The return not yet handled; the plans screen clears it once handled. */
    val pendingReturn = MutableStateFlow<BillingReturn?>(null)
    val returnFlow: StateFlow<BillingReturn?> = pendingReturn.asStateFlow()

    /**
     * Publishes a [BillingReturn] when [uri] is a `yekan://billing` link;
     * any other URI is ignored.
     */
    fun handleUri(uri: Uri?) {
        if (uri == null) return
        if (uri.scheme != "yekan") return
        if (uri.host != "billing") return

        // A StateFlow keeps only the latest value and drops an update equal to the current one, so
        // a second identical link with the same result and transaction id is not re-emitted. A
        // missing billing_result becomes an empty string, while a missing transaction_id stays
        // null.
        pendingReturn.value = BillingReturn(
            result = uri.getQueryParameter("billing_result") ?: "",
            transactionId = uri.getQueryParameter("transaction_id"),
        )
    }
}
