package com.ixdara.smsparser

import com.google.gson.annotations.SerializedName

data class SimplePattern(
    @SerializedName("regex") val regex: String,
    @SerializedName("description") val description: String,
    @SerializedName("priority") val priority: Int, // Lower number means higher priority
    @SerializedName("enabled") val enabled: Boolean = true, // Enables or disables the pattern
    @SerializedName("format_type") val formatType: String? = null, // Special formatting type
    @SerializedName("groups") val groups: Map<String, Int>? = null
)
