package app.yekan.data.remote.api

import com.google.gson.annotations.SerializedName

/** Where to fetch an attachment's file from. */
data class DownloadUrlResponse(
    @SerializedName("download_url") val download_url: String?
)
