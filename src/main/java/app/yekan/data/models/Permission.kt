/*
 * Named permission grouped under a category string, as the server lists it.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class Permission(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("category") val category: String
)
