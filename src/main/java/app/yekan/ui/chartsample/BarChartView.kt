package app.yekan.ui.chartsample

import android.os.Build
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.chart.ChartViewFactory
import app.chart.StackedBarChartFactory
import app.locale.LocaleCompat
import app.yekan.ui.theme.isDarkTheme

/** The sample stacked bar chart (StackedBarChartFactory), in the primary locale's language and fonts. */
@Composable
fun BarChartView(modifier: Modifier) {
    val isDark = isDarkTheme()
    val onSurface = MaterialTheme.colors.onSurface.toArgb()
    val background = MaterialTheme.colors.surface.toArgb()
    val context = LocalContext.current
    val lang = chartLanguage(context)
    val regularTypeface = ChartFontUtils.loadRegularTypeface(context, lang)
    val boldTypeface = ChartFontUtils.loadBoldTypeface(context, lang)
    AndroidView(
        factory = { StackedBarChartFactory(lang, background, isDark, onSurface, regularTypeface, boldTypeface)(it) },
        modifier = modifier
    )
}

/** The sample grouped bar chart: ChartViewFactory's chart style 0 (income, expense and savings side by side). */
@Composable
fun GroupedBarChartView(modifier: Modifier) {
    ChartStyleView(modifier, 0)
}

/** ChartViewFactory's chart of [chartStyle] in the theme's colours and the primary locale's language and fonts. */
@Composable
internal fun ChartStyleView(modifier: Modifier, chartStyle: Int) {
    val isDark = isDarkTheme()
    val primary = MaterialTheme.colors.primary.toArgb()
    val onSurface = MaterialTheme.colors.onSurface.toArgb()
    val background = MaterialTheme.colors.surface.toArgb()
    val context = LocalContext.current
    val lang = chartLanguage(context)
    val regularTypeface = ChartFontUtils.loadRegularTypeface(context, lang)
    val boldTypeface = ChartFontUtils.loadBoldTypeface(context, lang)
    AndroidView(
        factory = { ChartViewFactory(lang, background, isDark, onSurface, primary, regularTypeface, boldTypeface, chartStyle)(it) },
        modifier = modifier
    )
}

/** The primary locale's language, which picks the charts' fonts and labels. */
internal fun chartLanguage(context: android.content.Context): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        LocaleCompat.getPrimaryLocale(context.resources.configuration.locales).language
    } else {
        @Suppress("DEPRECATION")
        context.resources.configuration.locale.language
    }
