package com.ixdara.smsparser

import app.yekan.persiancalendar.calendar.CivilDate
import app.yekan.persiancalendar.calendar.PersianDate
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.utils.toEnglishDigits
import java.util.Calendar

enum class SmsTransactionType { INCOME, EXPENSE }

/** What a bank SMS tells: the amount, its direction and, when the message has one, its time. */
data class ParsedSmsTransaction(
    val amount: Double,
    val type: SmsTransactionType,
    val timestamp: Long?,
    val category: String?,
    val message: String,
    val sender: String?,
)

/**
 * Reads a bank SMS with the patterns of a config. A message holding an invalid keyword, or with
 * no amount or no income/expense keyword, gives null. Patterns are tried by priority, lower first.
 */
class SmsParser(private val config: SmsParserConfig) {

    fun parse(message: String, sender: String?): ParsedSmsTransaction? {
        val text = message.toEnglishDigits()
        if (config.invalidKeywords.any { text.contains(it, ignoreCase = true) }) return null

        val amountMatch = matches(config.amountPatterns, text).firstOrNull() ?: return null
        val amountGroup = amountMatch.first.groups?.get("amount") ?: 1
        val amountText = amountMatch.second.groupValues.getOrNull(amountGroup)?.takeIf { it.isNotEmpty() } ?: amountMatch.second.value
        val amount = amountText.filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: return null

        // The first income and the first expense match compete by priority, then by position.
        val income = matches(config.incomePatterns, text).firstOrNull()?.let { SmsTransactionType.INCOME to it }
        val expense = matches(config.expensePatterns, text).firstOrNull()?.let { SmsTransactionType.EXPENSE to it }
        val type = listOfNotNull(income, expense)
            .minWithOrNull(compareBy({ it.second.first.priority }, { it.second.second.range.first }))
            ?.first ?: return null

        val timestamp = matches(config.timestampPatterns, text).firstOrNull()?.let { (pattern, match) -> toTimestamp(pattern, match) }
        return ParsedSmsTransaction(amount, type, timestamp, null, message, sender)
    }

    private fun matches(patterns: List<SimplePattern>, text: String): List<Pair<SimplePattern, MatchResult>> =
        patterns.filter { it.enabled }.sortedBy { it.priority }.mapNotNull { pattern ->
            Regex(pattern.regex, RegexOption.IGNORE_CASE).find(text)?.let { pattern to it }
        }

    /** The time of a timestamp match: its date if the pattern has one (Persian for "persian_" formats), else the last such time (within an hour). */
    private fun toTimestamp(pattern: SimplePattern, match: MatchResult): Long? {
        val groups = pattern.groups ?: mapOf("hour" to 1, "minute" to 2)
        fun part(name: String) = groups[name]?.let { match.groupValues.getOrNull(it)?.toIntOrNull() }
        val calendar = Calendar.getInstance()
        val year = part("year")
        val month = part("month")
        val day = part("day")
        val dated = year != null && month != null && day != null
        if (dated) {
            val date = if (pattern.formatType?.startsWith("persian") == true) PersianDate(year, month, day) else CivilDate(year, month, day)
            val civil = Jdn(date).toCivilDate()
            calendar.set(civil.year, civil.month - 1, civil.dayOfMonth)
        }
        calendar.set(Calendar.HOUR_OF_DAY, part("hour") ?: return null)
        calendar.set(Calendar.MINUTE, part("minute") ?: return null)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // A time more than an hour to come today was yesterday's (an SMS that arrives after midnight;
        // the hour allows for the bank's clock running ahead of the phone's)
        if (!dated && calendar.timeInMillis > System.currentTimeMillis() + 3_600_000) calendar.add(Calendar.DAY_OF_MONTH, -1)
        return calendar.timeInMillis
    }
}
