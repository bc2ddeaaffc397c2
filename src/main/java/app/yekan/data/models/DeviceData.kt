/*
 * Gson model of device details; only deviceName is non-null, while model, OS and app version may
 * be null.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class DeviceData(
    @SerializedName("deviceName") val deviceName: String,
    @SerializedName("deviceModel") val deviceModel: String? = null,
    @SerializedName("deviceOS") val deviceOS: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null
)
