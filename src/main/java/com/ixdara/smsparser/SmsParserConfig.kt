/*
 * Holds one parser configuration for matching SMS text: a version, amount, income, expense and
 * timestamp pattern lists, and keywords that mark a message invalid.
 */
package com.ixdara.smsparser

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each field from the snake_case JSON key named in its annotation.
 */
data class SmsParserConfig(
    @SerializedName("version") val version: String,
    @SerializedName("amount_patterns") val amountPatterns: List<SimplePattern>,
    @SerializedName("income_patterns") val incomePatterns: List<SimplePattern>,
    @SerializedName("expense_patterns") val expensePatterns: List<SimplePattern>,
    @SerializedName("timestamp_patterns") val timestampPatterns: List<SimplePattern>,
    @SerializedName("invalid_keywords") val invalidKeywords: List<String>
)
