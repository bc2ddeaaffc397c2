/*
 * Provides two Compose wrappers, a donut and a pie chart, that differ only in the template
 * constant passed to PieChartFactory. Each reads theme colors, the dark flag and the locale's
 * language, loads fonts for that language, and builds the chart view when AndroidView first
 * creates it.
 */
package app.yekan.ui.chartsample

import android.os.Build
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.chart.PieChartFactory
import app.locale.LocaleCompat
import app.yekan.ui.theme.isDarkTheme

@Composable
fun DonutChartView(modifier: Modifier) {
    val isDark = isDarkTheme()
    val primary = MaterialTheme.colors.primary.toArgb()
    val onSurface = MaterialTheme.colors.onSurface.toArgb()
    val background = MaterialTheme.colors.surface.toArgb()
    val context = LocalContext.current

    // API 24 and later read the language from the locale list via LocaleCompat; earlier versions
    // fall back to the deprecated single locale.
    val lang =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleCompat.getPrimaryLocale(context.resources.configuration.locales).language
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale.language
        }

    val regularTypeface = ChartFontUtils.loadRegularTypeface(context, lang)
    val boldTypeface = ChartFontUtils.loadBoldTypeface(context, lang)

    // The factory lambda's argument is the Context that AndroidView supplies; PieChartFactory's
    // result is invoked with it to build the view.
    AndroidView(
        factory = {
            PieChartFactory(lang, boldTypeface, onSurface, background, isDark, primary, PieChartFactory.TEMPLATE_DONUT)(it)
        },
        modifier = modifier
    )
}

@Composable
fun PieChartView(modifier: Modifier) {
    val isDark = isDarkTheme()
    val primary = MaterialTheme.colors.primary.toArgb()
    val onSurface = MaterialTheme.colors.onSurface.toArgb()
    val background = MaterialTheme.colors.surface.toArgb()
    val context = LocalContext.current

    val lang =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleCompat.getPrimaryLocale(context.resources.configuration.locales).language
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale.language
        }

    val regularTypeface = ChartFontUtils.loadRegularTypeface(context, lang)
    val boldTypeface = ChartFontUtils.loadBoldTypeface(context, lang)

    // Same wiring as DonutChartView; only the template constant changes.
    AndroidView(
        factory = {
            PieChartFactory(lang, boldTypeface, onSurface, background, isDark, primary, PieChartFactory.TEMPLATE_PIE)(it)
        },
        modifier = modifier
    )
}
