/*
 * Reply to a configuration check; config and error default to null when the JSON leaves them out.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class SmsParserConfigResponse(
    @SerializedName("up_to_date")
    val upToDate: Boolean,

    @SerializedName("version")
    val version: String,

    @SerializedName("config")
    val config: SmsParserConfigData? = null,

    @SerializedName("error")
    val error: String? = null
)
