/*
 * Pins numeric resource ids that the code uses literally. Each id is checked against its R
 * constant, its resource name or the string it resolves to, so a changed id fails here.
 */
package app.yekan

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The numeric resource ids the code uses literally resolve to resources with those ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test fun numericIdsKeepTheirValues() {
        assertEquals(R.string.edit, 2131821204)
        assertEquals("app.yekan:string/edit", context.resources.getResourceName(2131821204))
        assertEquals("app.yekan:font/archivo_bold", context.resources.getResourceName(2131296257))
        // This id is checked by the string it resolves to, which must equal the tags-about title.
        assertEquals(context.getString(R.string.tags_about_title), context.getString(0x7f110065))
    }
}
