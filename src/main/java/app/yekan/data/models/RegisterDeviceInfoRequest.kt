/*
 * Request body describing this device, which Gson writes under snake_case keys.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * Only deviceName is required; the other properties default to null.
 */
data class RegisterDeviceInfoRequest(
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("device_model") val deviceModel: String? = null,
    @SerializedName("device_os") val deviceOS: String? = null,
    @SerializedName("app_version") val appVersion: String? = null
)
