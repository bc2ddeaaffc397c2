package app.yekan.data.models

import kotlin.math.abs

/**
 * Only SMS-created transactions can differ from their recognition; with no stored context, the
 * edited flag alone decides.
 */
fun Transaction.hasSmsRecognitionChanges(): Boolean {
    if (creationSource != "sms") return false

    val context = smsRecognitionContext ?: return smsRecognitionEdited

    val recognizedAmount = context["recognized_amount"]?.toDoubleOrNull()
    // Compares magnitudes, so a sign flip alone is not a change; 100.0 vs -100.0 gives false.
    // Missing or unparsable values never count.
    val amountChanged = recognizedAmount != null &&
        abs(kotlin.math.abs(amount) - kotlin.math.abs(recognizedAmount)) > 0.000001

    val recognizedType = context["recognized_type"]
    // Case-insensitive against the enum name, so "expense" matches EXPENSE.
    val typeChanged = recognizedType?.let { !it.equals(type.name, ignoreCase = true) } ?: false

    val recognizedWalletId = context["recognized_wallet_id"]
    val walletChanged = recognizedWalletId?.let { it != wallet_id } ?: false

    val recognizedTimestamp = context["recognized_timestamp"]?.toLongOrNull()
    // A recognized timestamp counts as changed when the transaction has no date.
    val timestampChanged = recognizedTimestamp != null &&
        (transaction_date_timestamp == null || recognizedTimestamp != transaction_date_timestamp)

    return smsRecognitionEdited || amountChanged || typeChanged || walletChanged || timestampChanged
}
