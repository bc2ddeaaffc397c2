/*
 * Request body for creating a person, serialized by Gson with the snake_case keys given in
 * SerializedName; only full_name is required.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class CreatePersonRequest(
    @SerializedName("full_name")
    val `full_name`: String,
    @SerializedName("mobile_number")
    val `mobile_number`: String? = null,
    @SerializedName("phone_number")
    val `phone_number`: String? = null,
    @SerializedName("email")
    val `email`: String? = null,
    @SerializedName("address")
    val `address`: String? = null,
    @SerializedName("note")
    val `note`: String? = null,
    @SerializedName("bank_accounts")
    val `bank_accounts`: String? = null
)
