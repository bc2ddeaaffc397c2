/*
 * Enumerates transaction kinds; Gson reads and writes each as its lowercase JSON string.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

enum class TransactionType {
    @SerializedName("income")
    INCOME,

    @SerializedName("expense")
    EXPENSE,

    @SerializedName("transfer")
    TRANSFER,

    @SerializedName("init")
    INIT
}
