package app.yekan.ui.chartsample

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.chart.ChartViewFactory
import app.yekan.ui.theme.isDarkTheme

/** The sample line chart: ChartViewFactory's chart style 2, in the primary locale's language and fonts. */
@Composable
fun LineChartView(modifier: Modifier) {
    val isDark = isDarkTheme()
    val primary = MaterialTheme.colors.primary.toArgb()
    val onSurface = MaterialTheme.colors.onSurface.toArgb()
    val background = MaterialTheme.colors.surface.toArgb()
    val context = LocalContext.current
    val lang = chartLanguage(context)
    val regularTypeface = ChartFontUtils.loadRegularTypeface(context, lang)
    val boldTypeface = ChartFontUtils.loadBoldTypeface(context, lang)
    AndroidView(
        factory = { ChartViewFactory(lang, background, isDark, onSurface, primary, regularTypeface, boldTypeface, 2)(it) },
        modifier = modifier
    )
}
