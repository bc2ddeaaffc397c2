package app.yekan.ui.components

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material.icons.rounded.PieChart
import androidx.compose.material.icons.rounded.ShowChart
import androidx.compose.ui.graphics.vector.ImageVector
import app.yekan.R

/** The kinds of chart the app draws, each with its title and icon. */
enum class ChartType(@StringRes val title: Int, val icon: ImageVector) {
    BAR(R.string.bar_chart, Icons.Rounded.BarChart),
    LINE(R.string.line_chart, Icons.Rounded.ShowChart),
    PIE(R.string.pie_chart, Icons.Rounded.PieChart),
}
