/*
 * Draws the category pie for a two-item expense breakdown in a Robolectric activity, lays it out
 * at 600 by 600 and runs the share action on it. The test then reads back the PNG written under
 * the cache's images folder, and the chooser intent the activity was asked to start.
 */
package app.yekan.presentation.analytics

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.runtime.mutableStateOf
import app.yekan.data.models.TransactionType
import com.github.mikephil.charting.charts.PieChart
import android.graphics.Typeface
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sharing the category chart writes it as a PNG in the cache and offers it through a chooser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChartShareActionTest {
    @Test fun shareWritesPng() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val analytics = CategoryAnalytics(
            TransactionType.EXPENSE, 40.0,
            listOf(CategoryBreakdownItem("food", "Food", null, 30.0, 75f, Color.RED), CategoryBreakdownItem("rent", "Rent", null, 10.0, 25f, Color.BLUE)),
            "$",
        )
        val chart = CategoryPieChartFactory(
            analytics, true, "en", Typeface.DEFAULT, Color.BLACK, Typeface.DEFAULT, true, Color.WHITE, false, {}, 12, 2f, true, {}, true, "BOTTOM", false,
        )(activity)
        // The slices carry the percentages, 75 and 25, not the amounts 30 and 10.
        assertEquals(listOf(75f, 25f), chart.data.dataSets.single().entries.map { it.y })
        // Without a layout the view has no size to draw at.
        chart.layout(0, 0, 600, 600)
        ChartShareAction(
            mutableStateOf<PieChart?>(chart), activity, "Food", mutableStateOf(CategoryChartType.EXPENSE),
            mutableStateOf(null), mutableStateOf(null), mutableStateOf(null),
        )()
        val png = BitmapFactory.decodeFile(File(activity.cacheDir, "images/category_insight_chart.png").path)
        assertNotNull(png)
        assertEquals(600, png.width)
        // The saved image keeps the chart's 600 width but is 220 px taller than its 600 layout.
        assertEquals(820, png.height)
        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        // The chooser wraps the actual send intent, read back with the typed getParcelableExtra.
        val send = shared.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
    }
}
