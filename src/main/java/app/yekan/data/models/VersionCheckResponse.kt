package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Reply of the app update check for one market. */
data class VersionCheckResponse(
    @SerializedName("has_update") val hasUpdate: Boolean,
    @SerializedName("update_type") val updateType: String? = null,
    @SerializedName("latest_version") val latestVersion: LatestVersion? = null,
    @SerializedName("min_supported_version") val minSupportedVersion: Int? = null,
    @SerializedName("is_supported") val isSupported: Boolean = true
)

/** The newest release published for the market. */
data class LatestVersion(
    @SerializedName("code") val code: Int,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("download_url") val downloadUrl: String? = null
)
