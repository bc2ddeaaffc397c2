package app.yekan.presentation.wallets

import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

internal class AddEditWalletViewSmsLookup(
    val viewModel: SmsCountViewModel,
    val sender: String,
    val resultState2: MutableState<String>,
)

/**
 * Writes the count for sender into resultState2; on failure the old value stays.
 */
internal suspend operator fun AddEditWalletViewSmsLookup.invoke() {
    try {
        // Any exception from countSms other than cancellation is caught, so the launching coroutine never fails from it.
        resultState2.value = viewModel.smsTransactionRepository.countSms(sender)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A failed lookup keeps the previous value
    }
}
