/*
 * Hosts a radar chart in Compose: theme colors, dark flag, locale language and matching fonts go
 * to ChartViewFactory, whose result builds the view from AndroidView's context.
 */
package app.yekan.ui.chartsample

import android.os.Build
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.chart.ChartViewFactory
import app.locale.LocaleCompat
import app.yekan.ui.theme.isDarkTheme

@Composable
fun RadarChartView(modifier: Modifier) {
    val isDark = isDarkTheme()
    val primary = MaterialTheme.colors.primary.toArgb()
    val onSurface = MaterialTheme.colors.onSurface.toArgb()
    val background = MaterialTheme.colors.surface.toArgb()
    val context = LocalContext.current

    // API 24 and later take the language from the locale list through LocaleCompat; older versions
    // use the deprecated single locale.
    val lang =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleCompat.getPrimaryLocale(context.resources.configuration.locales).language
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale.language
        }

    val regularTypeface = ChartFontUtils.loadRegularTypeface(context, lang)
    val boldTypeface = ChartFontUtils.loadBoldTypeface(context, lang)

    // Here isDark comes second, unlike the horizontal bar call where it comes sixth; keep each
    // call's order as it stands.
    AndroidView(
        factory = {
            // ChartViewFactory's radar chart: textColor, then accentColor
            ChartViewFactory(lang, isDark, background, onSurface, primary, regularTypeface, boldTypeface)(it)
        },
        modifier = modifier
    )
}
