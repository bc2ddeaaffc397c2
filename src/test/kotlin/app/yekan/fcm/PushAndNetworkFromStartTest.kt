/*
 * Runs the app from its start through StartFixture and drives its Compose screens. The first test
 * makes a second user on the fixture's stub server who pushes a tag, then delivers an "account
 * shared" message through YekanFirebaseMessagingService, taps its notification and answers the
 * dialog: before the account is shared the active account must not change, and after it is shared
 * it switches and the owner's tag shows. The second builds a MainActivity from a history relaunch
 * carrying share extras and expects no pending dialog. The third drops the network and expects the
 * sessions sheet to show the offline text.
 */
package app.yekan.fcm

import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.platform.app.InstrumentationRegistry
import app.yekan.MainActivity
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.data.api.ApiService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** From the app's start: the "account shared" push message leads to its dialog; the offline indicator. */
@RunWith(RobolectricTestRunner::class)
class PushAndNetworkFromStartTest {
    @get:Rule val start = StartFixture()
    private val rule get() = start.rule

    /**
     * True when any node's text contains the given text.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Another user shares an account; its push message's notification opens the dialog, whose button makes the account active and syncs it; before the share, the same message leaves the active account. */
    @Test fun accountSharedMessageOpensItsDialog() {
        start.signIn("09120000032")
        // A separate owner account on the same stub server, signed in through the app's
        // ApiService.
        val owner = runBlocking {
            Retrofit.Builder().baseUrl(start.server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService::class.java).authenticateWithGoogle("owner@example.com", null).body()!!
        }
        // A Tag create event posted straight to sync/events with the owner's token, so the owner's
        // account holds a tag.
        val tag = """{"events":[{"clientId":"e1","objectType":"Tag","objectId":"tag-1","operation":"create",
            "accountId":"${owner.default_account_id}","data":{"name":"Groceries","color":"#FF0000"}}]}"""
        OkHttpClient().newCall(Request.Builder().url(start.server.baseUrl() + "sync/events")
            .header("Authorization", "Bearer ${owner.access_token}").post(tag.toRequestBody("application/json".toMediaType())).build()).execute().close()
        val prefs = (rule.activity.application as app.yekan.YekanApplication).userPreferences
        // The account active before any share, compared against below.
        val own = runBlocking { prefs.getActiveAccountId().first() }
        // Delivers the message, taps its notification by replaying the saved intent, waits for the
        // dialog, recreates the activity, waits for the dialog again, then presses its open
        // button.
        val open = {
            Robolectric.buildService(YekanFirebaseMessagingService::class.java).create().get().onMessageReceived(
                RemoteMessage.Builder("server@fcm.googleapis.com").addData("type", "account_shared")
                    .addData("account_id", owner.default_account_id).addData("account_name", "Family").build()
            )
            val manager = rule.activity.getSystemService(NotificationManager::class.java)
            val tapped = shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntent
            rule.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(rule.activity, tapped) }
            start.waitFor { shows("Family") }
            // A rotation before the answer asks again.
            rule.activityRule.scenario.recreate()
            start.waitFor { shows("Family") }
            rule.onNodeWithText(start.text(R.string.account_shared_open)).performClick()
        }
        open()
        // For about 5 s the active account must stay the user's own, checked on every round, since
        // the account is not yet shared.
        repeat(50) { rule.waitForIdle(); Thread.sleep(100); assertEquals(own, runBlocking { prefs.getActiveAccountId().first() }) }
        // Shares the owner's account with this user's phone number, granting only the tag view
        // permission.
        val share = FormBody.Builder().add("target_account_id", owner.default_account_id).add("user_identifier", "+989120000032")
            .add("permissions[]", "view tag").build()
        OkHttpClient().newCall(Request.Builder().url(start.server.baseUrl() + "account/share")
            .header("Authorization", "Bearer ${owner.access_token}").post(share).build()).execute().close()
        open()
        // After the share, the same answer must make the owner's account active.
        start.waitFor { runBlocking { prefs.getActiveAccountId().first() } == owner.default_account_id }
        // The shared account is synced, so its owner's tag shows in the tags list.
        rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        // onFirst is taken because more than one node can carry the tags text.
        rule.onAllNodesWithText(start.text(R.string.tags)).onFirst().performScrollTo().performClick()
        start.waitFor { shows("Groceries") }
    }

    /** A task reopened from recents carries the share notification's tap that began it, already answered: no dialog. */
    @Test fun reopenedFromRecentsDoesNotAskAgain() {
        start.signIn()
        // A relaunch from history carrying the share extras, as a task reopened from recents
        // would.
        val replay = Intent(rule.activity, MainActivity::class.java).putExtra(MainActivity.EXTRA_SHARED_ACCOUNT_ID, "shared-1")
            .putExtra(MainActivity.EXTRA_SHARED_ACCOUNT_NAME, "Family").addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
        // A fresh activity built on that intent must leave pendingShareAccountName null.
        assertEquals(null, Robolectric.buildActivity(MainActivity::class.java, replay).create().get().pendingShareAccountName.value)
    }

    /** The sessions sheet says the device is offline once the network is lost. */
    @Test fun offlineIndicatorShowsWhenTheNetworkIsLost() {
        start.signIn("09120000033")
        // Leaving the settings tab by back clears its view models; the app-wide monitor keeps watching.
        rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        start.waitFor { shows(start.text(R.string.sessions_title)) }
        // Back from the sessions sheet; the check is that the offline text still shows after the
        // screen is opened again.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.waitFor { !shows(start.text(R.string.sessions_title)) }
        rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        rule.onNodeWithText(start.text(R.string.sessions_title)).performClick()
        start.waitFor { shows("Last use:") }
        // Online, so the offline text must not show yet.
        assertEquals(false, shows(start.text(R.string.offline_text)))
        val cm = rule.activity.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork
        // Empty capabilities and onLost to every registered callback make the network count as
        // gone.
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network!!) }
        start.waitFor { shows(start.text(R.string.offline_text)) }
    }
}
