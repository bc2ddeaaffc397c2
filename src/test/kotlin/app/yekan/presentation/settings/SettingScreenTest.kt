/*
 * Renders the real settings screen in a Robolectric-built activity and checks that choosing sync
 * events in the clear-data dialog removes a seeded unsynced event. The view model and its DAO come
 * from the same activity's ViewModelProvider after the content is set. The event is inserted
 * before any click. The test then polls the DAO's unsynced count until it reaches zero.
 */
package app.yekan.presentation.settings

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.notifications.FinancialReminderAlarmActivity
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.theme.AppSettingsProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Through the settings tab: clearing the sync events in its clear-data dialog empties them. */
@RunWith(RobolectricTestRunner::class)
class SettingScreenTest {
    /**
     * An empty rule launches no activity of its own, so the test builds one and calls setContent
     * on it.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun clearingTheSyncEventsEmptiesThem() {
        val activity = Robolectric.buildActivity(FinancialReminderAlarmActivity::class.java).setup().get()
        // Each navigation callback is a no-op lambda, so taps that would leave the screen do
        // nothing.
        activity.setContent { AppSettingsProvider { SettingScreen({}, {}, {}, {}, {}, {}, {}, {}, YekanSnackbarManager()) } }
        val model = ViewModelProvider(activity)[SettingsViewModel::class.java]
        val dao = model.userDatabaseManager.currentDatabase().syncEventDao
        // Only id, type, object and operation are given, so the event counts as unsynced and the
        // count starts at 1.
        runBlocking { dao.insertEvent(SyncEventEntity(id = "e1", objectType = "Tag", objectId = "t1", operation = SyncOperation.CREATE)) }
        // The row may sit below the visible part of the list, so it is scrolled into view before
        // the click.
        compose.onNodeWithText("Clear data").performScrollTo().performClick()
        compose.onNodeWithText("Sync events").performClick()
        // waitUntil throws if the count is still above zero after 30 000 ms.
        compose.waitUntil(30_000) { runBlocking { dao.getUnsyncedCount() } == 0 }
        assertEquals(0, runBlocking { dao.getUnsyncedCount() })
    }
}
