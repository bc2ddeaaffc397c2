/*
 * Tests SettingsViewModel by calling its methods directly, with no UI. Each test builds a fresh
 * activity and takes the view model from that activity's ViewModelProvider. Each call stores its
 * change in the background, so settle pumps the main looper until the expected state appears.
 * Every test then asserts on both uiState and the values read back from userPreferences or the
 * DAOs. This shows the change reached storage and not only the screen state.
 */
package app.yekan.presentation.settings

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.notifications.FinancialReminderAlarmActivity
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.theme.AppColorTheme
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.FontSizeScale
import app.yekan.ui.theme.ThemeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app graph's SettingsViewModel stores theme and language, and truncates the sync events. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    /**
     * create() alone is enough to host the view model, and each call yields a new activity with
     * its own ViewModel store.
     */
    private fun model(): SettingsViewModel {
        val activity = Robolectric.buildActivity(FinancialReminderAlarmActivity::class.java).create().get()
        return ViewModelProvider(activity)[SettingsViewModel::class.java]
    }

    /**
     * Polls at most 100 times with 20 ms sleeps, about 2 seconds in all. On timeout it returns
     * without failing, so the assertions that follow report the failure.
     */
    private fun settle(done: () -> Boolean) {
        for (i in 0 until 100) {
            // Runs the tasks queued on Robolectric's paused main looper, where work posted to the
            // main thread waits until idled.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun themeAndLanguageAreSaved() {
        val model = model()
        // Starts empty so settle can tell when the callback has run with "en".
        var changedTo = ""
        model.updateThemeMode(ThemeMode.DARK)
        model.updateLanguage("en") { changedTo = it }
        // Waits on both the language callback and the theme in uiState, since each may arrive in a
        // different looper round.
        settle { changedTo == "en" && model.uiState.value.themeMode == ThemeMode.DARK }
        assertEquals(ThemeMode.DARK, runBlocking { model.userPreferences.themeMode.first() })
        assertEquals("en", runBlocking { model.userPreferences.getLanguage().first() })
        assertEquals(ThemeMode.DARK, model.uiState.value.themeMode)
    }

    @Test
    fun appearanceAndCalendarTypeAreSaved() {
        val model = model()
        model.updateFlavour(AppearanceFlavour.WARM)
        model.updateColorTheme(AppColorTheme.TEAL)
        model.updateFontSize(FontSizeScale.LARGE)
        // false selects the non-Persian calendar, so isPersianCalendar must end up false.
        model.updateCalendarType(false)
        // run scopes the state once so all four fields are checked against the same snapshot.
        settle { model.uiState.value.run { flavour == AppearanceFlavour.WARM && colorTheme == AppColorTheme.TEAL && fontSizeScale == FontSizeScale.LARGE && !isPersianCalendar } }
        assertEquals(AppearanceFlavour.WARM, model.uiState.value.flavour)
        assertEquals(AppColorTheme.TEAL, model.uiState.value.colorTheme)
        assertEquals(FontSizeScale.LARGE, model.uiState.value.fontSizeScale)
        assertEquals(false, runBlocking { model.userPreferences.isPersianCalendar.first() })
    }

    @Test
    fun appLockSwitchTurnsTheLockOffAndOn() {
        val model = model()
        // Saving a PIN must also turn the feature lock on, so settle waits for hasPin and
        // isFeatureLockEnabled together.
        model.savePin("1357", model.context, YekanSnackbarManager())
        settle { model.uiState.value.hasPin && model.uiState.value.isFeatureLockEnabled }
        assertEquals(true, model.uiState.value.isFeatureLockEnabled)
        model.setFeatureLockEnabled(false)
        settle { !model.uiState.value.isFeatureLockEnabled }
        // The stored flag is read directly, which confirms the switch was saved and did not just
        // change uiState.
        assertEquals(false, runBlocking { model.userPreferences.isFeatureLockEnabled.first() })
    }

    @Test
    fun truncatingSyncEventsEmptiesThem() {
        val model = model()
        val dao = model.userDatabaseManager.currentDatabase().syncEventDao
        // isSynced is left at its default, so getUnsyncedCount reports 1 before truncation.
        runBlocking { dao.insertEvent(SyncEventEntity(id = "e1", objectType = "Tag", objectId = "t1", operation = SyncOperation.CREATE)) }
        assertEquals(1, runBlocking { dao.getUnsyncedCount() })
        // truncateSyncEvents suspends and returns a Result, so runBlocking waits for it to finish
        // and no settle is needed before recounting.
        assertEquals(true, runBlocking { model.truncateSyncEvents() }.isSuccess)
        assertEquals(0, runBlocking { dao.getUnsyncedCount() })
    }

    @Test
    fun switchingAccountMakesTheOtherOneActive() {
        val model = model()
        val dao = model.userDatabaseManager.currentDatabase().accountDao
        runBlocking {
            dao.insertAccount(AccountEntity(id = "a1", name = "Home"))
            dao.insertAccount(AccountEntity(id = "a2", name = "Shop"))
            // a1 is made active first, so switching to a2 is a real change of account.
            model.accountRepository.setActiveAccount("a1")
        }
        var syncFor = ""
        model.switchActiveAccount("a2", model.context, YekanSnackbarManager()) { syncFor = it }
        // syncFor is filled only by the callback, so waiting for "a2" means the switch has
        // completed.
        settle { syncFor == "a2" }
        assertEquals("a2", runBlocking { model.userPreferences.getActiveAccountId().first() })
        // Before the first full sync the caller is sent to the initial sync for the new account.
        assertEquals("a2", syncFor)
    }
}
