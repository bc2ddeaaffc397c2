/*
 * Turns a bar's axis index into one of six account names, Persian for "fa", English for every
 * other language.
 */
package app.yekan.ui.chartsample

import com.github.mikephil.charting.formatter.ValueFormatter

// Custom formatter for horizontal bar chart labels
class HorizontalBarChartLabelFormatter(lang: String) : ValueFormatter() {
        private val labels = if (lang == "fa") {
            arrayOf("حساب جاری", "حساب پس‌انداز", "کارت اعتباری", "وام", "سرمایه‌گذاری", "بیمه")
        } else {
            arrayOf("Current", "Savings", "Credit", "Loan", "Investment", "Insurance")
        }

        override fun getFormattedValue(value: Float): String {
            // The index truncates, so 2.7 shows "Credit"; 6.0 falls outside the array and shows
            // "6.0".
            return labels.getOrNull(value.toInt()) ?: value.toString()
        }
    }
