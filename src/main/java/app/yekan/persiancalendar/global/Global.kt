/*
 * Picks a list of Persian month names, in month order, by the date's class. A PersianDate gets the
 * Shamsi names, and any other date gets the Gregorian ones.
 */
package app.yekan.persiancalendar.global

import app.yekan.persiancalendar.calendar.AbstractDate
import app.yekan.persiancalendar.calendar.PersianDate

private val persianMonthNames = listOf(
    "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
    "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
)

private val gregorianMonthNames = listOf(
    "ژانویه", "فوریه", "مارس", "آوریل", "مه", "ژوئن",
    "ژوئیه", "اوت", "سپتامبر", "اکتبر", "نوامبر", "دسامبر"
)

/** The month names, in Persian, of the calendar the date belongs to. */
fun yearMonthNameOfDate(date: AbstractDate): List<String> =
    if (date is PersianDate) persianMonthNames else gregorianMonthNames
