package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * Maps the backend wallet type record, which carries both an English and a Persian name.
 */
data class WalletType(
    @SerializedName("id")
    val id: Int,

    // Backend field: en_name
    @SerializedName("en_name")
    val enName: String,

    // Backend field: fa_name
    @SerializedName("fa_name")
    val faName: String
)
