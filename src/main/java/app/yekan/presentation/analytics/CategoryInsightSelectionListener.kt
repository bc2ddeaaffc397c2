package app.yekan.presentation.analytics

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/** Reports the tapped slice's stored category id, or null when the selection is cleared. */
class CategoryInsightSelectionListener(private val onValueSelected: (String?) -> Unit) : OnChartValueSelectedListener {
    override fun onValueSelected(entry: Entry) = onValueSelected(entry.data as? String)

    override fun onNothingSelected() = onValueSelected(null)
}
