package app.yekan.presentation.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import app.yekan.MainActivity
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.CategoryEntity
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.CategoryType
import app.yekan.data.models.TransactionType
import app.yekan.presentation.importexport.PortableDataManager
import app.yekan.presentation.main.MainDestinations
import app.yekan.ui.theme.AppColorTheme
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.FontSizeScale
import app.yekan.ui.theme.ThemeMode
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/** Issue 24's jobs from the settings tab: the PIN and app lock, appearance, language, support/rate/share, clearing data, import/export. */
@RunWith(RobolectricTestRunner::class)
class SettingsFromStartTest {
    @get:Rule val start = StartFixture()
    private val deps get() = EntryPointAccessors.fromApplication(start.rule.activity.application, PortableDataManager.Dependencies::class.java)

    private fun tap(text: String) = start.rule.onAllNodesWithText(text).onFirst().performScrollTo().performClick()
    private fun press(id: Int) = start.rule.onAllNodesWithText(start.text(id)).onFirst().performClick()
    private fun pick(id: Int) = start.rule.onAllNodesWithText(start.text(id)).onLast().performClick()
    private fun shown(id: Int) = start.rule.onAllNodesWithText(start.text(id)).fetchSemanticsNodes().isNotEmpty()
    private fun field(id: Int) = start.rule.onNode(hasSetTextAction() and hasText(start.text(id)))
    private fun openSettings() {
        start.signIn()
        start.rule.onAllNodesWithText(start.text(R.string.nav_settings)).onFirst().performClick()
    }

    /** A PIN set from settings is asked for when the app comes back; a wrong one does not unlock. */
    private fun setPin() {
        openSettings()
        tap(start.text(R.string.settings_pin))
        field(R.string.app_lock_pin_label).performTextInput("1234")
        field(R.string.pin_confirm_label).performTextInput("1234")
        press(R.string.save)
        // The lock, which the next start reads, is stored after the PIN (whose switch shows first).
        start.waitFor { runBlocking { deps.userPreferences().isFeatureLockEnabled.first() } }
    }

    /** Brings the app back to its lock screen, where [wrong] is refused and [right] unlocks it. */
    private fun comeBackAndUnlock(wrong: String, right: String) {
        start.rule.activityRule.scenario.recreate()
        start.waitFor { shown(R.string.app_lock_title) }
        field(R.string.app_lock_pin_label).performTextInput(wrong)
        press(R.string.app_lock_unlock)
        start.waitFor { shown(R.string.pin_incorrect) }
        field(R.string.app_lock_pin_label).performTextReplacement(right)
        press(R.string.app_lock_unlock)
        start.waitFor { shown(R.string.nav_home) }
    }

    @Test fun pinSetInSettingsLocksTheAppWhenItComesBack() {
        setPin()
        comeBackAndUnlock(wrong = "9999", right = "1234")
    }

    /** A notification tapped on the lock screen opens its list once unlocked, though the screen turned first. */
    @Test fun notificationTappedWhileLockedOpensOnceUnlocked() {
        setPin()
        start.rule.activityRule.scenario.recreate()
        start.waitFor { shown(R.string.app_lock_title) }
        val tap = Intent(start.rule.activity, MainActivity::class.java).putExtra(MainActivity.EXTRA_NAVIGATE_TO, MainDestinations.TempTransactions.route)
        start.rule.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.rule.activity, tap) }
        start.rule.activityRule.scenario.recreate()
        start.waitFor { shown(R.string.app_lock_title) }
        field(R.string.app_lock_pin_label).performTextInput("1234")
        press(R.string.app_lock_unlock)
        start.waitFor { shown(R.string.temp_transactions) }
    }

    /** A notification tapped while a settings screen is open shows its list over it. */
    @Test fun notificationTappedOverASettingsScreenShowsItsList() {
        openSettings()
        tap(start.text(R.string.tags))
        start.waitFor { !shown(R.string.settings_pin) }
        val tap = Intent(start.rule.activity, MainActivity::class.java).putExtra(MainActivity.EXTRA_NAVIGATE_TO, MainDestinations.TempTransactions.route)
        start.rule.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.rule.activity, tap) }
        start.waitFor { shown(R.string.temp_transactions) }
    }

    /** A PIN changed from settings replaces the old one: when the app comes back the old PIN is refused, the new one unlocks. */
    @Test fun pinChangedInSettingsReplacesTheOldOne() {
        setPin()
        tap(start.text(R.string.settings_pin))
        start.waitFor { shown(R.string.pin_change_title) }
        field(R.string.app_lock_pin_label).performTextInput("5678")
        field(R.string.pin_confirm_label).performTextInput("5678")
        press(R.string.save)
        start.waitFor { runBlocking { deps.userPreferences().pin.first() == "5678" } }
        comeBackAndUnlock(wrong = "1234", right = "5678")
    }

    /** With the biometric lock on, the prompt's success unlocks the app when it comes back. */
    @Test fun biometricsUnlockTheAppWhenItComesBack() {
        Shadow.extract<ShadowBiometricManager>(start.rule.activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        setPin()
        tap(start.text(R.string.settings_biometric))
        start.waitFor { runBlocking { deps.userPreferences().isFeatureLockUseBiometric.first() } }
        start.rule.activityRule.scenario.recreate()
        start.waitFor { shown(R.string.app_lock_title) && ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        start.waitFor { shown(R.string.nav_home) }
    }

    /** Theme mode, flavour, font size and calendar type chosen in settings are the app's. */
    @Test fun appearanceChosenInSettingsIsApplied() {
        openSettings()
        tap(start.text(R.string.theme_mode)); pick(R.string.mode_dark)
        tap(start.text(R.string.appearance_flavour)); pick(AppearanceFlavour.SOLID.labelRes)
        tap(start.text(R.string.settings_font_size)); pick(FontSizeScale.EXTRA_LARGE.labelResId)
        val persian = runBlocking { deps.userPreferences().isPersianCalendar.first() }
        tap(start.text(R.string.shamsi_calendar))
        val prefs = deps.userPreferences()
        start.waitFor { runBlocking { prefs.isPersianCalendar.first() != persian && prefs.fontSize.first() == FontSizeScale.EXTRA_LARGE } }
        runBlocking {
            assertEquals(listOf(ThemeMode.DARK, AppearanceFlavour.SOLID), listOf(prefs.themeMode.first(), prefs.flavour.first()))
        }
        start.waitFor { shown(R.string.mode_dark) }
    }

    /** A colour picked in the settings tab's colour theme sheet becomes the theme and the custom accent. */
    @Test fun accentPickedInSettingsIsStored() {
        openSettings()
        tap(start.text(R.string.color_theme))
        start.waitFor { shown(AppColorTheme.GREEN.titleRes) }
        pick(AppColorTheme.GREEN.titleRes)
        val prefs = deps.userPreferences()
        start.waitFor { runBlocking { prefs.customAccentHex.first() == "#2E7D32" && prefs.colorTheme.first() == AppColorTheme.GREEN } }
        // The default accent leaves no stored colour, so the sheet marks Default again.
        tap(start.text(R.string.color_theme))
        start.waitFor { shown(R.string.theme_default) }
        pick(R.string.theme_default)
        start.waitFor { runBlocking { prefs.customAccentHex.first() == null } }
    }

    /** A language chosen in settings restarts the app, which then starts in it. */
    @Test fun languageChosenInSettingsRestartsTheAppInIt() {
        openSettings()
        tap(start.text(R.string.language)); pick(R.string.lang_arabic)
        ActivityScenario.launch<MainActivity>(start.started()).use { scenario ->
            scenario.onActivity { assertEquals("ar", it.resources.configuration.locales[0].language) }
            // The view models' messages come from the application's texts: they follow too.
            assertEquals("ar", start.rule.activity.application.resources.configuration.locales[0].language)
        }
        // Only Persian keeps the Persian calendar.
        assertEquals(false, runBlocking { deps.userPreferences().isPersianCalendar.first() })
    }

    /** Persian, picked in settings, restarts the app right-to-left. */
    @Test fun persianChosenInSettingsLaysTheAppOutRightToLeft() {
        openSettings()
        tap(start.text(R.string.language)); pick(R.string.lang_farsi)
        ActivityScenario.launch<MainActivity>(start.started()).use { scenario ->
            scenario.onActivity { assertEquals(View.LAYOUT_DIRECTION_RTL, it.window.decorView.layoutDirection) }
        }
    }

    /** The add screen's tabs, reordered in the settings' sheet, show on the add screen in that order. */
    @Test fun tabOrderSavedInSettingsShowsOnTheAddScreen() {
        openSettings()
        tap(start.text(R.string.settings_tab_order))
        start.waitFor { shown(R.string.income) }
        // A long press on Income, dragged above Expense.
        start.rule.onAllNodesWithText(start.text(R.string.income)).onLast().performTouchInput {
            down(center)
            advanceEventTime(1000)
            repeat(10) { moveBy(Offset(0f, -20f)) }
            up()
        }
        tap(start.text(R.string.save))
        start.waitFor { start.rule.onAllNodesWithContentDescription(start.text(R.string.action_add)).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithContentDescription(start.text(R.string.action_add)).performClick()
        val tabTitles = { start.rule.onAllNodes(hasParent(isSelectable())).fetchSemanticsNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() } }
        start.waitFor { start.text(R.string.expense) in tabTitles() }
        assertTrue(tabTitles().indexOf(start.text(R.string.income)) < tabTitles().indexOf(start.text(R.string.expense)))
    }

    /** The rate and share prompts close for good; support opens the help desk, rate the market page, share a chooser with the app's text. */
    @Test fun supportRateAndShareOpenTheirTargets() {
        openSettings()
        // The rate and share prompts stand above the rows until closed, for good.
        val hide = start.rule.onAllNodesWithContentDescription(start.text(R.string.hide))
        start.waitFor { shown(R.string.rate_review_card_title) }
        hide.onFirst().performClick()
        start.waitFor { !shown(R.string.rate_review_card_title) }
        hide.onFirst().performClick()
        start.waitFor { hide.fetchSemanticsNodes().isEmpty() }
        assertTrue(runBlocking { deps.userPreferences().isRateReviewPromptDismissed.first() && deps.userPreferences().isShareAppPromptDismissed.first() })
        tap(start.text(R.string.settings_support))
        assertEquals("https://t.me/example_helpdesk", start.started().dataString)
        tap(start.text(R.string.rate_review_card_rate_button))
        assertEquals("market://details?id=app.yekan", start.started().dataString)
        tap(start.text(R.string.share))
        val share = start.started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
    }

    /** Clearing one kind of data empties it with its unsent writes (cleared transactions leave their wallet's balance at zero); clearing the sync events truncates them. */
    @Test fun clearDataEmptiesTheChosenKind() {
        openSettings()
        val db = deps.userDatabaseManager().currentDatabase()
        val account = runBlocking { deps.userPreferences().getActiveAccountId().first()!! }
        runBlocking {
            db.categoryDao.insertCategory(CategoryEntity("c1", "Food", type = CategoryType.EXPENSE, accountId = account))
            db.walletDao.insertWallet(WalletEntity("w1", "Cash", 1, 1, accountId = account, cachedBalance = -5.0))
            db.transactionDao.insertTransaction(TransactionEntity("t1", "w1", "c1", TransactionType.EXPENSE, -5.0, accountId = account))
            db.syncEventDao.insertEvent(SyncEventEntity("e1", "Tag", "t1", SyncOperation.CREATE, account, isSynced = true))
            db.syncEventDao.insertEvent(SyncEventEntity("e2", "Category", "c1", SyncOperation.CREATE, account))
        }
        tap(start.text(R.string.settings_clear_data)); pick(R.string.categories)
        // The category's unsent create goes with it: pushed later it would carry no data.
        start.waitFor { runBlocking { db.categoryDao.getAllAccountCategories(account).first().isEmpty() && db.syncEventDao.getEventsForObject("Category", "c1").isEmpty() } }
        tap(start.text(R.string.settings_clear_data)); pick(R.string.transactions)
        start.waitFor { runBlocking { db.walletDao.getWalletById("w1")!!.cachedBalance == 0.0 } }
        tap(start.text(R.string.settings_clear_data)); pick(R.string.wallets)
        start.waitFor { runBlocking { db.walletDao.getWalletById("w1") == null } }
        tap(start.text(R.string.settings_clear_data)); pick(R.string.settings_sync_events)
        start.waitFor { runBlocking { db.syncEventDao.getEventsForObject("Tag", "t1").isEmpty() } }
    }

    /** An account exported from the import/export screen imports into another account with its transaction. */
    @Test fun exportedAccountImportsBackWithItsTransaction() {
        openSettings()
        val db = deps.userDatabaseManager().currentDatabase()
        val prefs = deps.userPreferences()
        val account = runBlocking { prefs.getActiveAccountId().first()!! }
        runBlocking {
            db.accountDao.insertAccount(AccountEntity(id = "a2", name = "Empty", owner_id = prefs.getActiveUserId().first()!!))
            db.walletDao.insertWallet(WalletEntity("w1", "Cash", 1, 1, accountId = account))
            db.categoryDao.insertCategory(CategoryEntity("c1", "Food", type = CategoryType.EXPENSE, accountId = account))
            db.transactionDao.insertTransaction(TransactionEntity("t1", "w1", "c1", TransactionType.EXPENSE, 5.0, accountId = account))
        }
        tap(start.text(R.string.import_export_title))
        val export = start.text(R.string.import_export_export_action).substringBefore('%')
        start.waitFor { start.rule.onAllNodesWithText(export, substring = true).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onAllNodesWithText(export, substring = true).onFirst().performClick()
        val shared = start.started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val file = start.rule.activity.cacheDir.parentFile!!.walk().first { it.name == shared.lastPathSegment }
        runBlocking { prefs.saveActiveAccountId("a2") }
        press(R.string.action_import)
        start.waitFor { shown(R.string.import_export_choose_file) }
        press(R.string.import_export_choose_file)
        val activity = shadowOf(start.rule.activity)
        start.waitFor { activity.peekNextStartedActivityForResult()?.intent?.action.let { it != null && it != PackageManager.ACTION_REQUEST_PERMISSIONS } }
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.action_import)).fetchSemanticsNodes().size > 1 }
        pick(R.string.action_import)
        start.waitFor { runBlocking { db.transactionDao.getTransactionsByAccountId("a2").first().singleOrNull()?.amount == 5.0 } }
    }
}
