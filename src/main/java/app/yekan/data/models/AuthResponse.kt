/*
 * Holds an authentication reply whose fields Gson fills from the matching JSON keys.
 */
package app.yekan.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the code that writes and reads the reply to a Parcel; only user is declared
 * nullable.
 */
@Parcelize
data class AuthResponse(
    @SerializedName("message") val message: String,
    @SerializedName("default_account_id") val default_account_id: String,
    @SerializedName("access_token") val access_token: String,
    @SerializedName("token_type") val token_type: String,
    @SerializedName("is_new_user") val is_new_user: Boolean,
    @SerializedName("expires_at") val expires_at: String,
    @SerializedName("user") val user: User? = null
) : Parcelable
