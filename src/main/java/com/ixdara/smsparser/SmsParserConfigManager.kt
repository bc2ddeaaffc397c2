package com.ixdara.smsparser

import com.google.gson.Gson

/**
 * Configuration manager for loading SMS parser patterns.
 */
class SmsParserConfigManager {

    companion object {
        val gson = Gson()

        /**
         * Loads the default SMS parser configuration.
         * First attempts to load from the bundled JSON resource, falls back to built-in defaults if that fails.
         *
         * @return SmsParserConfig with loaded or default patterns
         */
        fun loadConfig(): SmsParserConfig {
            // Try to load from the bundled resource first
            val assetConfig = loadFromAssets()
            if (assetConfig != null) {
                return assetConfig
            }

            // Fall back to built-in defaults
            return createDefaultConfig()
        }

        /**
         * Attempts to load configuration from the bundled JSON resource file.
         */
        private fun loadFromAssets(): SmsParserConfig? {
            return try {
                val inputStream = SmsParserConfigManager::class.java.getResourceAsStream("/sms_parser_config.json")

                inputStream?.use { stream ->
                    val jsonString = stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                    parseConfig(jsonString)
                }
            } catch (e: Exception) {
                // If loading fails, return null to trigger fallback
                null
            }
        }

        /**
         * Parses JSON string into SmsParserConfig object.
         *
         * @param jsonString JSON configuration as string
         * @return Parsed SmsParserConfig or null if parsing fails
         */
        fun parseConfig(jsonString: String): SmsParserConfig? {
            return try {
                gson.fromJson(jsonString, SmsParserConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Creates the default SMS parser configuration with built-in patterns.
         *
         * @return SmsParserConfig with default patterns
         */
        fun createDefaultConfig(): SmsParserConfig {
            return SmsParserConfig(
                version = "2",
                amountPatterns = listOf(
                    // More specific patterns with highest priority
                    SimplePattern(
                        regex = "([\\d,،]+)\\s*ریال",
                        description = "Amount with ریال",
                        priority = 1
                    ),
                    SimplePattern(
                        regex = "([\\d,،]+)\\s*تومان",
                        description = "Amount with تومان",
                        priority = 1
                    ),
                    // Lower priority general number pattern
                    SimplePattern(
                        regex = "([\\d,،]{4,})",
                        description = "General number pattern",
                        priority = 5
                    )
                ),
                incomePatterns = listOf(
                    // Deposit keywords
                    SimplePattern(
                        regex = "واریز",
                        description = "Deposit",
                        priority = 1
                    )
                ),
                expensePatterns = listOf(
                    // Withdrawal and purchase keywords
                    SimplePattern(
                        regex = "برداشت",
                        description = "Withdrawal",
                        priority = 1
                    ),
                    SimplePattern(
                        regex = "خرید",
                        description = "Purchase",
                        priority = 1
                    )
                ),
                timestampPatterns = listOf(
                    // Blu Bank format (HH:mm followed by newline then yyyy.MM.dd)
                    SimplePattern(
                        regex = "(\\d{1,2}):(\\d{2})\\s*[\\r\\n]+\\s*(\\d{4})[./](\\d{1,2})[./](\\d{1,2})",
                        description = "Blu Bank HH:mm newline Persian YYYY.MM.DD",
                        priority = 1,
                        formatType = "persian_yyyymmdd_time",
                        groups = mapOf("hour" to 1, "minute" to 2, "year" to 3, "month" to 4, "day" to 5)
                    ),
                    // Standard time pattern
                    SimplePattern(
                        regex = "(\\d{1,2}):(\\d{2})",
                        description = "HH:mm time",
                        priority = 1
                    )
                ),
                invalidKeywords = listOf(
                    "محرمانه",
                    "رمز پویا",
                    "OTP",
                    "کد تایید",
                    "رمز یکبار مصرف",
                    "خوش آمدید",
                    "ورود به همراه",
                    "مشتری گرامی",
                    "ملت کارت",
                    "شعبه:",
                    "درخواست ملت کارت",
                    "جهت تحویل",
                    "ارائه کد \u0634\u0646\u0627\u0633\u0627\u0626\u06cc",
                    "ثبت گردید.",
                    "جهت تحویل"
                )
            )
        }
    }
}
