package app.yekan.data.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Represents a Bank entity.
 * Includes a helper property to handle the 'bin' field which can be a JSON-stringified list.
 */
data class Bank(
    @SerializedName("id") val id: Long,
    @SerializedName("en_name") val enName: String,
    @SerializedName("native_name") val nativeName: String,
    @SerializedName("logo_name") val logoName: String,
    @SerializedName("country_alpha2") val countryAlpha2: String,
    @SerializedName("country_alpha3") val countryAlpha3: String,
    // The 'bin' field might be a JSON string representation of a list.
    @SerializedName("bin") private val _bin: String,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
) {
    /**
     * Parsed list of BIN codes.
     * Tries to deserialize _bin as a List<String> if it looks like a JSON array,
     * otherwise returns a list containing the string itself or empty.
     */
    val bin: List<String>
        get() {
            return try {
                // Only text wrapped in brackets goes to Gson, so "[\"4111\"]" gives ["4111"] while
                // plain "4111" gives ["4111"] without parsing.
                if (_bin.startsWith("[") && _bin.endsWith("]")) {
                    val listType = object : TypeToken<List<String>>() {}.type
                    // Gson returns null for the JSON literal null, so fall back to an empty list.
                    Gson().fromJson(_bin, listType) ?: emptyList()
                } else if (_bin.isNotBlank()) {
                    listOf(_bin)
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                // Malformed array text such as "[4111" yields an empty list instead of throwing
                // from a getter.
                emptyList()
            }
        }
}
