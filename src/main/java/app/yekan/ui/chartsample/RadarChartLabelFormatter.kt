/*
 * Names each radar axis index with one of six categories, Persian for "fa", English otherwise,
 * "ar" included.
 */
package app.yekan.ui.chartsample

import com.github.mikephil.charting.formatter.ValueFormatter

// Custom formatter to show category labels
class RadarChartLabelFormatter(lang: String) : ValueFormatter() {
    val labels = if (lang == "fa") {
        arrayOf(
            "بودجه",
            "پس‌انداز",
            "تاریخچه پرداخت",
            "تنوع سرمایه",
            "صندوق اضطراری",
            "مدیریت بدهی"
        )
    } else {
        arrayOf(
            "Budget",
            "Savings",
            "Payment",
            "Investment",
            "Emergency",
            "Debt"
        )
    }

    override fun getFormattedValue(value: Float): String {
        // The index truncates; anything outside 0 to 5, say 6.0, yields an empty label rather than
        // the number.
        return labels.getOrNull(value.toInt()) ?: ""
    }
}
