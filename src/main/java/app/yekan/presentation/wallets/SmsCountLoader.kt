package app.yekan.presentation.wallets

import androidx.compose.runtime.MutableState

/**
 * Loads the number of SMS services for the given phone number into [smsCount];
 * falls back to 0 when loading fails.
 */
internal suspend fun loadSmsCount(
    smsScanEnabled: Boolean,
    smsPhone: String?,
    smsCountViewModel: SmsCountViewModel,
    smsCount: MutableState<Int?>,
) {
    // With scanning disabled or no phone, smsCount keeps its current value, which may still be
    // null.
    if (!smsScanEnabled) {
        return
    }
    val phone = smsPhone ?: return
    try {
        smsCount.value = smsCountViewModel.smsTransactionRepository.getSmsSourcesByPhoneNumber(phone)
    } catch (e: Exception) {
        // Any failure shows zero sources rather than leaving the count unknown.
        smsCount.value = 0
    }
}
