package app.yekan.data.models

import com.google.gson.annotations.SerializedName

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
