/*
 * Describes one avatar choice: its id, image url and whether it is selected.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class PredefinedAvatar(
    @SerializedName("id") val id: String,
    @SerializedName("url") val url: String,
    @SerializedName("is_selected") val isSelected: Boolean = false
)
