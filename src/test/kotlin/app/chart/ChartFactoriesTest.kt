/*
 * Builds a pie chart and a stacked-bar chart from their factories under Robolectric's native
 * graphics and checks the entries each factory put in. Each chart is then rendered at 400 x 400,
 * and the pixels of known colours are counted to show that bigger values cover more area.
 */
package app.chart

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The sample chart factories build charts holding their data, and the charts draw it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartFactoriesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Pixels of each colour after drawing view at 400 x 400. */
    private fun draw(view: View, vararg colors: Int): List<Int> {
        // Measuring with EXACTLY specs and then laying out must come before draw; a chart drawn
        // unmeasured has zero size and no pixel would match.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 400)
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Pixels are read row by row with a stride of 400 and counted only on exact ARGB equality,
        // so blended edge pixels are not counted.
        val pixels = IntArray(400 * 400).also { bitmap.getPixels(it, 0, 400, 0, 0, 400, 400) }
        return colors.map { c -> pixels.count { it == c } }
    }

    @Test fun budgetPieHoldsItsSlicesAndDrawsThemInProportion() {
        val accent = Color.rgb(0, 0, 200)
        // The factory is invoked with the context to get the chart; the accent passed here is
        // expected below to colour the third slice.
        val chart = PieChartFactory("en", Typeface.DEFAULT, Color.BLACK, Color.WHITE, false, accent, 0)(context)
        val set = chart.data.dataSets.single()
        assertEquals(listOf("Food", "Transport", "Entertainment", "Healthcare", "Other"), set.entries.map { it.label })
        assertEquals(listOf(30f, 25f, 20f, 15f, 10f), set.entries.map { it.y })
        assertEquals(accent, set.colors[2])
        // The formatter puts a space before the percent sign.
        assertEquals("30 %", set.valueFormatter.getFormattedValue(30f))
        val (food, entertainment) = draw(chart, Color.parseColor("#FF6B6B"), accent)
        // Entertainment's slice is 20 against Food's 30, so it must fill more than 1000 pixels and
        // fewer than Food's.
        assertTrue("food $food, entertainment $entertainment", entertainment > 1000 && food > entertainment)
    }

    @Test fun stackedBarsHoldTheirPartsAndDrawThemInProportion() {
        val chart = StackedBarChartFactory("en", Color.WHITE, false, Color.BLACK, Typeface.DEFAULT, Typeface.DEFAULT)(context)
        val set = chart.data.dataSets.single()
        assertEquals(6, set.entries.size)
        // The first bar's four parts, 400 + 300 + 200 + 100, add up to that bar's y of 1000.
        assertArrayEquals(floatArrayOf(400f, 300f, 200f, 100f), set.entries[0].yVals, 0f)
        assertEquals(1000f, set.entries[0].y)
        assertEquals("Food", set.stackLabels[0])
        assertEquals("Jan", chart.xAxis.valueFormatter.getFormattedValue(0f))
        // the parts' totals over the six bars are 2850, 1650, 1050 and 450
        val counts = draw(chart, *listOf("#2196F3", "#4CAF50", "#FF9800", "#F44336").map(Color::parseColor).toIntArray())
        // The part totals fall from 2850 to 450, so the colour counts must fall in the same order,
        // and even the smallest must exceed 200 pixels.
        assertTrue("$counts", counts[3] > 200 && counts == counts.sortedDescending())
    }
}
