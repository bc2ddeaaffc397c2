/*
 * Turns each PlansEvent into a UI action: an OpenPayment event opens its URL in a Custom Tab with
 * the page title shown. A PaymentFailed event maps its code to a localized message and shows it as
 * an error snackbar.
 */
package app.yekan.presentation.billing

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.yekan.R
import app.yekan.ui.components.YekanSnackbarManager

internal class PlansEventHandler(
    private val context: Context,
    private val snackbarManager: YekanSnackbarManager,
) {
    fun handle(event: PlansEvent) {
        when (event) {
            is PlansEvent.OpenPayment -> {
                val customTabsIntent =
                    CustomTabsIntent.Builder()
                        .setShowTitle(true)
                        .build()

                customTabsIntent.launchUrl(context, Uri.parse(event.url))
            }

            is PlansEvent.PaymentFailed -> {
                // Unknown codes and a null code fall to the generic failure message; "-9" and
                // "request_rejected" share one message that embeds the code itself.
                val message =
                    when (event.code) {
                        "-9", "request_rejected" ->
                            context.getString(
                                R.string.billing_error_zibal_rejected,
                                event.code ?: "",
                            )

                        "provider_not_configured" ->
                            context.getString(R.string.billing_payment_provider_not_configured)

                        "provider_unavailable", "connection_failed" ->
                            context.getString(R.string.billing_payment_provider_unavailable)

                        else -> context.getString(R.string.billing_payment_failed)
                    }
                snackbarManager.showError(message)
            }
        }
    }
}
