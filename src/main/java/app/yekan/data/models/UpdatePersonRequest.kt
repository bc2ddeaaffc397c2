/*
 * Names a person by personId plus optional contact fields, all defaulting to null.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * With default Gson settings, null fields are omitted, so only fields a caller sets get sent.
 */
data class UpdatePersonRequest(
    @SerializedName("person_id")
    val personId: String,
    @SerializedName("full_name")
    val full_name: String? = null,
    @SerializedName("mobile_number")
    val mobile_number: String? = null,
    @SerializedName("phone_number")
    val phone_number: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("note")
    val note: String? = null,
    @SerializedName("bank_accounts")
    val bank_accounts: String? = null
)
