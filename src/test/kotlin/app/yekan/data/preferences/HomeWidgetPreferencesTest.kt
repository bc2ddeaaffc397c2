/*
 * Checks that HomeWidgetPreferences keeps a user-chosen widget order when one widget is switched
 * off. The saved order must come back unchanged, and only that one widget may read as disabled.
 */
package app.yekan.data.preferences

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeWidgetPreferencesTest {
    @Test
    fun reorderedWidgetsKeepTheirOrderWhenOneIsDisabled() = runBlocking {
        val prefs = HomeWidgetPreferences(ApplicationProvider.getApplicationContext<Application>())
        // Reversing the enum entries gives an order that differs from declaration order, so a
        // store that fell back to its default order fails the first assertion.
        val reversed = HomeWidgetType.entries.reversed()
        prefs.save(reversed.map { HomeWidgetConfig(it, enabled = true) })
        // setEnabled runs after save, so it must change only BLOG's flag and leave the saved order
        // in place.
        prefs.setEnabled(HomeWidgetType.BLOG, false)
        val configs = prefs.widgetConfigsFlow.first()
        assertEquals(reversed, configs.map { it.type })
        assertEquals(listOf(HomeWidgetType.BLOG), configs.filterNot { it.enabled }.map { it.type })
    }
}
