package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** The changed fields of a transaction in a sync event; absent keys stay null. */
data class PartialTransactionServerResponse(
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("wallet_id") val wallet_id: String? = null,
    @SerializedName("category_id") val category_id: String? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("transaction_date_timestamp") val transaction_date_timestamp: Long? = null,
    @SerializedName("person_ids") val person_ids: List<String>? = null,
    @SerializedName("tag_ids") val tag_ids: List<String>? = null,
    @SerializedName("transfer_group_id") val transferGroupId: String? = null,
    @SerializedName("creation_source") val creationSource: String? = null,
    @SerializedName("sms_recognition_edited") val smsRecognitionEdited: Boolean? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
