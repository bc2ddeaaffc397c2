package app.yekan.utils

import app.yekan.data.models.Currency

/**
 * Sorts currencies by priority based on the application's current language.
 */
fun sortByLanguagePriority(
    language: String,
    currencies: List<Currency>
): List<Currency> {
    // Define priority codes for each language
    val priority = when (language.lowercase()) {
        "fa" -> listOf("IRT", "IRR", "AFN")
        "ar" -> listOf("AED", "SAR", "IQD", "USD")
        "en" -> listOf("USD", "EUR", "GBP")
        else -> emptyList()
    }

    // Maps each priority code to its position, so earlier codes sort first.
    val priorityMap = priority.withIndex().associate { it.value to it.index }

    return if (priorityMap.isEmpty()) {
        currencies
    } else {
        // Stable sort: unlisted currencies keep their original order after the listed ones.
        currencies.sortedBy { priorityMap[it.isoCode] ?: Int.MAX_VALUE }
    }
}

/**
 * Gets the primary (most relevant) currency for the current language, or null when there are none.
 */
fun getPrimaryCurrency(language: String, currencies: List<Currency>): Currency? {
    return sortByLanguagePriority(language, currencies).firstOrNull()
}
