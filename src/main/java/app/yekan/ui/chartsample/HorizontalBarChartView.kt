/*
 * Hosts a horizontal bar chart in Compose: theme colors, the dark flag, the locale's language and
 * fonts matching it go to ChartViewFactory, whose result builds the view from the context.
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
fun HorizontalBarChartView(modifier: Modifier) {
    val isDark = isDarkTheme()
    val primary = MaterialTheme.colors.primary.toArgb()
    val onSurface = MaterialTheme.colors.onSurface.toArgb()
    val background = MaterialTheme.colors.surface.toArgb()
    val context = LocalContext.current

    // From API 24 the configuration carries a locale list, resolved through LocaleCompat; older
    // versions only have the deprecated single locale.
    val lang =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleCompat.getPrimaryLocale(context.resources.configuration.locales).language
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale.language
        }

    val regularTypeface = ChartFontUtils.loadRegularTypeface(context, lang)
    val boldTypeface = ChartFontUtils.loadBoldTypeface(context, lang)

    // AndroidView calls factory once, when it creates the view, so these values are applied only
    // then.
    AndroidView(
        factory = {
            // ChartViewFactory's horizontal bar chart: textColor, then accentColor
            ChartViewFactory(lang, background, onSurface, primary, regularTypeface, isDark, boldTypeface)(it)
        },
        modifier = modifier
    )
}
