/*
 * Renders the current pie chart into a PNG with a header and footer, then hands it to the system
 * share sheet. At call time the callable reads the chart view, the selected chart type and the
 * currency from Compose state. It builds an enlarged bitmap and draws a title, a subtitle of
 * period, category and currency, the chart itself and a footer. It then writes the image into the
 * app cache and shares it through a FileProvider content URI. It must run after the chart has been
 * laid out, because the bitmap takes the view's current width and height.
 */
package app.yekan.presentation.analytics

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.FileProvider

import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.persiancalendar.calendar.CivilDate
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.ui.chartsample.ChartFontUtils

import com.github.mikephil.charting.charts.PieChart

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class ChartShareAction public constructor(
    public val chartView: MutableState<PieChart?>,
    public val context: Context,
    public val categoryName: String,
    public val chartType: State<CategoryChartType>,
    public val monthlyAnalytics: State<CategoryAnalytics?>,
    public val yearlyAnalytics: State<CategoryAnalytics?>,
    public val currency: State<Currency?>,
) : Function0<Unit> {
  /**
   * Share chart as bitmap.
   */
  override fun invoke() {
    // Nothing is shared until a chart view has been stored in the state.
    val pieChart = chartView.value ?: return
    val analytics = when (chartType.value) {
      CategoryChartType.INCOME -> monthlyAnalytics.value
      CategoryChartType.EXPENSE -> yearlyAnalytics.value
    }
    // The subtitle's first segment follows the selected chart type.
    val periodText = when (chartType.value) {
      CategoryChartType.INCOME -> context.getString(R.string.income)
      CategoryChartType.EXPENSE -> context.getString(R.string.expense)
    }
    val selectedCurrency = currency.value
    val padding = 40f
    // For an 800×600 chart the bitmap is 800×820, with the header at the top, the chart from y=120
    // to 720 and the footer baseline at 805. A zero width or height makes createBitmap throw.
    val chartWidth = pieChart.width
    val chartHeight = pieChart.height
    // Extra room above the chart for the title and subtitle, and below it for the footer
    val bitmap = Bitmap.createBitmap(chartWidth, chartHeight + 220, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // -1 is opaque white as an ARGB int; without it the ARGB_8888 bitmap, and so the PNG, would
    // keep a transparent background.
    canvas.drawColor(-1)
    // API 24 and later read the first of the configured locales, while older versions fall back to
    // the single locale field; only the language code reaches the font loaders.
    val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        context.resources.configuration.locales.get(0).language
    else context.resources.configuration.locale.language
    val regularFont = ChartFontUtils.loadRegularTypeface(context, locale)
    val boldFont = ChartFontUtils.loadBoldTypeface(context, locale)
    val titlePaint = Paint().apply {
      color = Color.parseColor("#212121")
      textSize = 48f
      typeface = boldFont
      isAntiAlias = true
      textAlign = Paint.Align.CENTER
    }
    val subtitlePaint = Paint().apply {
      color = Color.parseColor("#757575")
      textSize = 32f
      typeface = regularFont
      isAntiAlias = true
      textAlign = Paint.Align.CENTER
    }
    val periodPaint = Paint().apply {
      color = Color.parseColor("#757575")
      textSize = 24f
      typeface = regularFont
      isAntiAlias = true
      textAlign = Paint.Align.CENTER
    }
    val footerPaint = Paint().apply {
      color = Color.parseColor("#9E9E9E")
      textSize = 26f
      typeface = boldFont
      isAntiAlias = true
      textAlign = Paint.Align.CENTER
    }
    // Every paint uses centered alignment, so each line of text is centered on this x.
    val centerX = chartWidth / 2f
    canvas.drawText(context.getString(R.string.category_insights), centerX,
        padding + 40f, titlePaint)
    // A missing currency or an empty ISO code drops the trailing segment, giving "<period> •
    // <category>" instead of "<period> • <category> • <code>".
    val isoCode = selectedCurrency?.isoCode ?: ""
    val currencyText = if (isoCode.isNotEmpty()) " • $isoCode" else ""
    val fullSubtitle = "$periodText • $categoryName$currencyText"
    canvas.drawText(fullSubtitle, centerX, padding + 85f, subtitlePaint)
    // The chart draws itself from its own origin, so the translation moves it 120px down below the
    // header. Restore puts the origin back, so the footer is placed in plain bitmap coordinates.
    canvas.save()
    canvas.translate(0f, 120f)
    pieChart.draw(canvas)
    canvas.restore()
    // Calendar.MONTH is zero-based, hence the +1 before the Gregorian date is converted to a
    // Persian one.
    val today = Calendar.getInstance()
    val pCal = Jdn(CivilDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
        today.get(Calendar.DAY_OF_MONTH))).toPersianDate()
    val persianMonths = arrayOf("فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
        "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند")
    // Persian months run from 1 to 12, so subtracting one gives the array index 0 to 11.
    val monthName = persianMonths[pCal.month - 1]
    canvas.drawText("اپلیکیشن نمونه : https://sample-app.example", centerX,
        (chartHeight + 205).toFloat(), footerPaint)
    // mkdirs does nothing if the directory already exists, and the fixed file name means each
    // share overwrites the previous image.
    val cacheDir = File(context.cacheDir, "images")
    cacheDir.mkdirs()
    val file = File(cacheDir, "category_insight_chart.png")
    val fos = FileOutputStream(file)
    // PNG is lossless, so the quality argument has no effect.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
    fos.close()
    // The authority must match a FileProvider declared for this package, or getUriForFile throws
    // IllegalArgumentException.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
      type = "image/png"
      putExtra(Intent.EXTRA_STREAM, uri)
      // Lets the receiving app read the content URI without any storage permission.
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(Intent.createChooser(shareIntent, "Share Chart"))
  }
}
