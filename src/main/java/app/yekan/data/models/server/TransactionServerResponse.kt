package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/**
 * Mirrors the server's transaction JSON via Gson field names. Gson can bypass Kotlin constructors,
 * so a missing id, amount, type, wallet_id or account_id may still arrive as null despite the
 * non-null types, and defaults like "manual" may not apply.
 */
data class TransactionServerResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("type")
    val type: String,

    @SerializedName("wallet_id")
    val wallet_id: String,

    @SerializedName("account_id")
    val accountId: String,

    @SerializedName("category_id")
    val category_id: String? = null,

    @SerializedName("note")
    val note: String? = null,

    @SerializedName("transaction_date_timestamp")
    val transaction_date_timestamp: Long? = null,

    @SerializedName("person_ids")
    val person_ids: List<String>? = null,

    @SerializedName("tag_ids")
    val tag_ids: List<String>? = null,

    @SerializedName("transfer_group_id")
    val transferGroupId: String? = null,

    @SerializedName("owner_id")
    val owner_id: String? = null,

    @SerializedName("creation_source")
    val creationSource: String = "manual",

    @SerializedName("sms_recognition_edited")
    val smsRecognitionEdited: Boolean = false,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null
)
