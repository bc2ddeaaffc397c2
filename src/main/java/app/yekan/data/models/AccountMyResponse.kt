package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Reply of GET account/my. */
data class AccountMyResponse(
    @SerializedName("accounts") val accounts: List<Account> = emptyList()
)
