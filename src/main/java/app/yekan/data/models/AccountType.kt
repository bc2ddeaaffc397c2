package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** wireValue is the text the server and the accounts table use. */
enum class AccountType(val wireValue: String) {
    @SerializedName("personal") PERSONAL("personal"),
    @SerializedName("business") BUSINESS("business");

    companion object {
        /** Unknown or missing values fall back to PERSONAL, the column's default. */
        fun fromWireValue(value: String?): AccountType =
            entries.firstOrNull { it.wireValue.equals(value, ignoreCase = true) } ?: PERSONAL
    }
}
