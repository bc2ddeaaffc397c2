/*
 * Holds a wallet transaction whose fields map to snake_case JSON keys through Gson annotations. It
 * also decides whether a transaction created from an SMS was changed after recognition, by
 * comparing the stored context map of strings with the current amount, type, wallet and date.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

import kotlin.math.abs

/**
 * isTemporary has no SerializedName, so Gson reads and writes it under its own field name.
 */
data class Transaction(
    @SerializedName("id") val id: String,
    @SerializedName("wallet_id") val wallet_id: String,
    @SerializedName("category_id") val category_id: String?,
    @SerializedName("type") val type: TransactionType,
    @SerializedName("amount") val amount: Double,
    @SerializedName("note") val note: String? = null,
    @SerializedName("transaction_date_timestamp") val transaction_date_timestamp: Long? = null,
    @SerializedName("person_ids") val person_ids: List<String>? = null,
    @SerializedName("tag_ids") val tag_ids: List<String>? = null,
    @SerializedName("transfer_group_id") val transferGroupId: String? = null,
    @SerializedName("account_id") val accountId: String? = null,
    @SerializedName("owner_id") val owner_id: String? = null,
    @SerializedName("creation_source") val creationSource: String = TransactionCreationSource.MANUAL,
    @SerializedName("sms_recognition_edited") val smsRecognitionEdited: Boolean = false,
    @SerializedName("sms_recognition_context") val smsRecognitionContext: Map<String, String>? = null,
    val isTemporary: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)

fun Transaction.hasSmsRecognitionChanges(): Boolean {
    if (creationSource != "sms") return false

    /**
     * Without a context there is nothing to compare, so only the edited flag decides.
     */
    val context = smsRecognitionContext ?: return smsRecognitionEdited

    val recognizedAmount = context["recognized_amount"]?.toDoubleOrNull()
    /**
     * Signs are ignored and a gap of up to 0.000001 counts as equal: amount -50.0 against a
     * recognized "50" gives no change. An amount that does not parse is skipped.
     */
    val amountChanged = recognizedAmount != null &&
        abs(kotlin.math.abs(amount) - kotlin.math.abs(recognizedAmount)) > 0.000001

    val recognizedType = context["recognized_type"]
    /**
     * The type is matched against the enum name without regard to case, so a lowercase stored
     * value still matches.
     */
    val typeChanged = recognizedType?.let { !it.equals(type.name, ignoreCase = true) } ?: false

    val recognizedWalletId = context["recognized_wallet_id"]
    val walletChanged = recognizedWalletId?.let { it != wallet_id } ?: false

    val recognizedTimestamp = context["recognized_timestamp"]?.toLongOrNull()
    /**
     * A recognized timestamp counts as changed when the transaction has no date at all.
     */
    val timestampChanged = recognizedTimestamp != null &&
        (transaction_date_timestamp == null || recognizedTimestamp != transaction_date_timestamp)

    return smsRecognitionEdited || amountChanged || typeChanged || walletChanged || timestampChanged
}
