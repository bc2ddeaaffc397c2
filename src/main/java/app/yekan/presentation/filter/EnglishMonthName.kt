package app.yekan.presentation.filter

import java.text.DateFormatSymbols
import java.util.Locale

/** The English name of a month numbered 1 (January) to 12. */
fun getEnglishMonthName(month: Int): String = DateFormatSymbols(Locale.ENGLISH).months[month - 1]
