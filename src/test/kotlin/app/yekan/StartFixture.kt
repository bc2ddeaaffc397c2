package app.yekan

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.preferences.homeWidgetDataStore
import app.yekan.data.preferences.updateDataStore
import app.yekan.presentation.importexport.PortableDataManager
import app.yekan.utils.toEnglishDigits
import app.yekan.stubs.server.StubServer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/**
 * Runs a test from the app's start: a fresh install's MainActivity, with the app's own Application
 * and Hilt graph, talking to a [StubServer] on a free port over a Wi-Fi network.
 *
 * ```
 * @RunWith(RobolectricTestRunner::class)
 * class SomeJobFromStartTest {
 *     @get:Rule val start = StartFixture()
 *
 *     @Test fun job() {
 *         start.signIn()              // intro skipped, OTP sign-in, initial sync: the main screen
 *         start.rule.onNodeWithText(start.text(R.string.nav_tools)).performClick()
 *         start.waitFor { ... }       // for what the server or the app does in the background
 *     }
 * }
 * ```
 * [rule] is the compose rule over MainActivity (`rule.activity`); [server] holds the server's
 * data (`server.userId(phone)`, `server.addNotification(...)`).
 */
class StartFixture : TestRule {
    lateinit var server: StubServer
    val rule = createAndroidComposeRule<MainActivity>()

    override fun apply(base: Statement, description: Description): Statement {
        val launched = rule.apply(base, description)
        return object : Statement() {
            override fun evaluate() {
                server = StubServer.start(0)
                BuildConfig.API_BASE_URL = server.baseUrl()
                val app = ApplicationProvider.getApplicationContext<YekanApplication>()
                // The preferences' DataStores outlive a test's application in this JVM: a fresh install starts without them, and
                // without the active-user mirror that this app's start copied from them (the migration clears it to match).
                runBlocking { app.userPreferences.dataStore.edit { it.clear() }; app.updateDataStore.edit { it.clear() }; app.homeWidgetDataStore.edit { it.clear() }; app.userPreferences.migrateLegacySessionIfNeeded() }
                val cm = app.getSystemService(ConnectivityManager::class.java)!!
                val caps = ShadowNetworkCapabilities.newInstance()
                shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
                try {
                    launched.evaluate()
                } finally {
                    server.stop()
                }
            }
        }
    }

    fun text(id: Int): String = rule.activity.getString(id)

    /** The signed-in user's database, the one the app's DAOs reach now. */
    val db get() = EntryPointAccessors.fromApplication(rule.activity, PortableDataManager.Dependencies::class.java).userDatabaseManager().currentDatabase()

    /** Skips the intro, signs in as [phone] (Iranian, with its leading 0) with the code the server sent, and waits for the main screen. */
    fun signIn(phone: String = "09120000001") {
        rule.onNodeWithText(text(R.string.notice_skip_and_automatic_tasks)).performClick()
        rule.onNode(hasSetTextAction() and hasText(text(R.string.phone))).performTextInput(phone)
        rule.onNodeWithText(text(R.string.auth_send_code)).performClick()
        waitFor { rule.onAllNodesWithText(text(R.string.auth_verify)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput(server.lastOtp("+98" + phone.trimStart('0')))
        rule.onNodeWithText(text(R.string.auth_verify)).performClick()
        // The main screen: its bar, or the home tab's bell where a sheet hides the bar (the force-update sheet).
        waitFor { listOf(rule.onAllNodesWithText(text(R.string.nav_home)), rule.onAllNodesWithContentDescription(text(R.string.notifications_title))).any { it.fetchSemanticsNodes().isNotEmpty() } }
    }

    /** Signs in and opens the add screen on its Expense tab through the add button, which shows once the account's capabilities load. */
    fun openAddScreen() {
        signIn()
        val add = text(R.string.action_add)
        waitFor { rule.onAllNodesWithContentDescription(add).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(add).performClick()
        // The AI tab comes first once the server's configs enable it.
        val expenseTab = hasText(text(R.string.expense)) and hasParent(isSelectable())
        waitFor { rule.onAllNodes(expenseTab).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(expenseTab).performClick()
        waitFor { rule.onAllNodesWithTag("amount").fetchSemanticsNodes().isNotEmpty() }
    }

    /** On a form, the card holding [label], scrolled into view in the form's list. */
    fun card(label: String): SemanticsNodeInteraction {
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))
        return rule.onNodeWithText(label)
    }

    /**
     * On the add screen, creates [name] through the sheet of the card labelled [label] (the wallet's,
     * as a cash wallet in the currency its form offers first, or the category's) and waits until the
     * form shows it.
     */
    fun createInline(label: String, name: String) {
        card(label).performSemanticsAction(SemanticsActions.OnClick)
        val wallet = label == text(R.string.wallet)
        val add = hasText(text(if (wallet) R.string.create_wallet else R.string.add_category)) and hasClickAction()
        waitFor { rule.onAllNodes(add).fetchSemanticsNodes().isNotEmpty() } // offered once the grants are read
        rule.onAllNodes(add).onLast().performSemanticsAction(SemanticsActions.OnClick)
        waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput(name)
        if (wallet) {
            val cashType = hasText("Cash") and hasClickAction() and !hasSetTextAction()
            waitFor { rule.onAllNodes(cashType).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(cashType).performSemanticsAction(SemanticsActions.OnClick)
        }
        // Its confirm takes taps once the form is complete (the wallet's currency is set as the currencies load).
        val confirm = (if (wallet) add else hasText(text(R.string.save)) and hasClickAction()) and isEnabled()
        waitFor { rule.onAllNodes(confirm).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(confirm).onLast().performSemanticsAction(SemanticsActions.OnClick)
        waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() && rule.onAllNodesWithText(name, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** On a form, takes [amount] (its Persian digits read as English ones) from the amount card's calculator. */
    fun enterAmount(amount: String) {
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasTestTag("amount"))
        rule.onNodeWithTag("amount").performSemanticsAction(SemanticsActions.OnClick)
        calculate(amount)
        waitFor { rule.onAllNodes(hasText("=") and hasClickAction()).fetchSemanticsNodes().isEmpty() }
    }

    /** Types [amount] (its Persian digits read as English ones) on the calculator once it shows, and takes its result. */
    fun calculate(amount: String) {
        waitFor { rule.onAllNodes(hasText("=") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.tapCalculator(amount.toEnglishDigits())
    }

    /** Taps [target] until [shown] holds: a late success event (a save syncs first) closes a sheet opened meanwhile. */
    fun openUntil(target: SemanticsMatcher, shown: () -> Boolean) = waitFor {
        if (!shown()) runCatching { rule.onNode(target).performSemanticsAction(SemanticsActions.OnClick) }
        shown()
    }

    /** On the add screen, a Groceries expense of [amount] in a Cash wallet, both created inline; not yet saved. */
    fun enterExpense(amount: String) {
        openAddScreen()
        createInline(text(R.string.wallet), "Cash")
        createInline(text(R.string.category), "Groceries")
        enterAmount(amount)
    }

    /** Waits until the main screen's first sync has replaced the currencies with the server's (US Dollar is id 3). */
    fun waitForCurrencies() = waitFor { runBlocking { db.currencyDao.getCurrencyById(3) } != null }

    /** The user leaves the app (say for the system settings) and comes back to it, with no recreation. */
    fun awayAndBack() {
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
    }

    /** The user answers the app's last permission request, as the system's dialog hands it back: [permission] was asked, and is granted or refused. */
    fun answerPermission(permission: String, granted: Boolean) {
        rule.waitForIdle()
        val request = shadowOf(rule.activity).lastRequestedPermission
        check(request?.requestedPermissions?.toList() == listOf(permission)) { "$permission was not asked" }
        if (granted) shadowOf(rule.activity.application).grantPermissions(permission)
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        rule.runOnUiThread { shadowOf(rule.activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer) }
    }

    /** The activity the app starts next, passing over the system's permission dialog (the main screen asks for notifications). */
    fun started(): Intent {
        var intent: Intent? = null
        waitFor {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            intent = generateSequence { shadowOf(rule.activity).nextStartedActivity }.firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
            intent != null
        }
        return intent!!
    }

    /** Lets the app and the server work until [done] holds, for up to [seconds]. */
    fun waitFor(seconds: Int = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            rule.waitForIdle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "not reached in $seconds s; on screen:\n" + rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE) }
            Thread.sleep(20)
        }
    }
}

/** Taps [amount]'s keys and "=" on the open calculator: the keys' own clicks, as its sheet may open below the fold, under the main screen's add button. */
fun SemanticsNodeInteractionsProvider.tapCalculator(amount: String) =
    (amount.map { it.toString() } + "=").forEach { onAllNodes(hasText(it) and hasClickAction()).onLast().performSemanticsAction(SemanticsActions.OnClick) }
