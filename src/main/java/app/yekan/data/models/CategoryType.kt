/*
 * Category kinds, which Gson reads from the lowercase text income, expense or both.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

enum class CategoryType {
    @SerializedName("income")
    INCOME,
    @SerializedName("expense")
    EXPENSE,
    @SerializedName("both")
    BOTH
}
