package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * One regex rule. Groups maps a name to a capture-group index; priority defaults to 1 and enabled
 * to true. Every field has a default so that Gson builds it through the no-argument constructor and
 * keeps these defaults for fields the JSON leaves out.
 */
data class SmsPattern(
    @SerializedName("regex")
    val regex: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("priority")
    val priority: Int = 1,

    @SerializedName("enabled")
    val enabled: Boolean = true,

    @SerializedName("format_type")
    val formatType: String? = null,

    @SerializedName("groups")
    val groups: Map<String, Int>? = null
)
