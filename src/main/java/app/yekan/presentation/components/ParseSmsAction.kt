/*
 * Builds click-handler lambdas that read Compose mutable state, call a view model and write the
 * outcome back into that state. The assign handler trims the typed sender text and passes it to
 * SmsServicesViewModel. It clears the input and shows a success snackbar only when the view model
 * calls back. The parse handler runs the parser directly, sets the loading flag around the call
 * and formats either a localized summary or an error into the result state.
 */
package app.yekan.presentation.components

import android.content.Context
import androidx.compose.runtime.MutableState
import app.yekan.R
import app.yekan.ui.components.YekanSnackbarDuration
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.components.YekanSnackbarType

/**
 * Returns a lambda instead of acting at once, so serviceText is read each time the handler runs,
 * not when it is built.
 */
fun AssignSmsServiceAction(
    viewModel: SmsServicesViewModel,
    walletId: String,
    serviceText: MutableState<String>,
    snackbarManager: YekanSnackbarManager,
    successMessage: String
): () -> Unit = {
    val trimmedSenderId = serviceText.value.trim()

    viewModel.assignService(walletId, trimmedSenderId) {
        // Reached only if the view model calls onSuccess after the repository reports success; on
        // failure the typed text stays in the field.
        serviceText.value = ""
        snackbarManager.showSnackbar(
            message = successMessage,
            duration = YekanSnackbarDuration.SHORT,
            type = YekanSnackbarType.Success
        )
    }
}

fun ParseSmsAction(
    viewModel: TestSmsParserViewModel,
    context: Context,
    smsInput: MutableState<String>,
    isLoading: MutableState<Boolean>,
    parsedResult: MutableState<String>
): () -> Unit = {
    if (smsInput.value.isNotBlank()) {
        // parseSms is a plain synchronous call here, so the flag is set and cleared within this
        // single invocation; blank input skips everything and leaves the old result.
        isLoading.value = true
        try {
            val message = smsInput.value.trim()

            val transaction = viewModel.parseSms(message)

            if (transaction != null) {
                val categoryText = transaction.category ?: context.getString(R.string.tx_without_category)

                parsedResult.value = buildString {
                    appendLine(context.getString(R.string.sms_parsed_success))
                    appendLine()
                    appendLine(context.getString(R.string.sms_result_details))
                    // "%.0f" prints the amount with no decimals and rounds it, so 12500.6 becomes
                    // "12501", using the default locale's digits.
                    appendLine(context.getString(R.string.tx_amount, String.format("%.0f", transaction.amount)))
                    appendLine(context.getString(R.string.tx_type, transaction.type))
                    appendLine(context.getString(R.string.tx_category, categoryText))
                    appendLine()
                    appendLine(context.getString(R.string.sms_field_message))
                    appendLine(transaction.message)
                }
            } else {
                parsedResult.value = "${context.getString(R.string.sms_parse_error)}\n\n${context.getString(R.string.sms_parse_failed)}"
            }
        } catch (e: Exception) {
            // Any exception from parsing or string formatting ends up in the result text instead
            // of escaping the click handler.
            parsedResult.value = context.getString(R.string.sms_parse_error_with_msg, e.message)
        } finally {
            // Runs after success, null result or exception alike, so the loading indicator cannot
            // stay on.
            isLoading.value = false
        }
    }
}
