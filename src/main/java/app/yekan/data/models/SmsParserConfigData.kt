/*
 * Maps the parser configuration JSON through Gson into a version string, four lists of regex
 * patterns and a list of invalid keywords.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * JSON keys that are left out keep these defaults: version "1" and empty lists.
 */
data class SmsParserConfigData(
    @SerializedName("version")
    val version: String = "1",

    @SerializedName("amount_patterns")
    val amountPatterns: List<SmsPattern> = emptyList(),

    @SerializedName("income_patterns")
    val incomePatterns: List<SmsPattern> = emptyList(),

    @SerializedName("expense_patterns")
    val expensePatterns: List<SmsPattern> = emptyList(),

    @SerializedName("timestamp_patterns")
    val timestampPatterns: List<SmsPattern> = emptyList(),

    @SerializedName("invalid_keywords")
    val invalidKeywords: List<String> = emptyList()
)
