/*
 * Currency record read from JSON by Gson, with snake_case keys mapped through SerializedName.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class Currency(
    @SerializedName("id") val `id`: Long,
    @SerializedName("name") val `name`: String,
    @SerializedName("symbol") val `symbol`: String,
    @SerializedName("country") val `country`: String?,
    @SerializedName("country_alpha2") val `countryAlpha2`: String?,
    @SerializedName("country_alpha3") val `countryAlpha3`: String?,
    @SerializedName("iso_code") val `isoCode`: String,
    @SerializedName("precision") val `precision`: Int = 0,
    @SerializedName("sub_currency") val `subCurrency`: String?,
    @SerializedName("is_crypto") val `isCrypto`: Boolean = false
)
