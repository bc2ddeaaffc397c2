package app.yekan.presentation.auth

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.YekanApplication
import app.yekan.data.api.ApiService
import app.yekan.data.models.OtpRequest
import app.yekan.data.models.OtpVerificationRequest
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** From the app's start against the stand-in server: sign in by OTP or Google, then the settings tab's user rows. */
@RunWith(RobolectricTestRunner::class)
class IdentityFromStartTest {
    @get:Rule val start = StartFixture()
    private val rule get() = start.rule

    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun tap(text: String) = rule.onAllNodesWithText(text).onFirst().performClick()
    private fun api() = Retrofit.Builder().baseUrl(start.server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
        .build().create(ApiService::class.java)

    /** Another device of [phone]'s user signs in; its token. */
    private fun otherDevice(phone: String) = runBlocking {
        api().requestOtp(OtpRequest(phone))
        api().verifyOtp(OtpVerificationRequest(phone, start.server.lastOtp(phone))).body()!!.access_token
    }

    private fun openSettings() {
        rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        start.waitFor { shows(start.text(R.string.logout_title)) }
    }

    /** A wrong code is refused; the number can be changed once the 60 s countdown ends; the sent code signs in. */
    @Test fun otpSignInRefusesAWrongCodeAndCountsDown() {
        rule.onNodeWithText(start.text(R.string.notice_skip_and_automatic_tasks)).performClick()
        rule.onNode(hasSetTextAction() and hasText(start.text(R.string.phone))).performTextInput("۰۹۱۲۰۰۰۰۰۱۱") // on a Persian keyboard
        rule.onNodeWithText(start.text(R.string.auth_send_code)).performClick()
        start.waitFor { shows(start.text(R.string.auth_verify)) }
        rule.onNodeWithText(rule.activity.getString(R.string.auth_resend_in, 60)).assertIsNotEnabled()
        val otp = start.server.lastOtp("+989120000011")
        rule.onNode(hasSetTextAction()).performTextInput(if (otp == "11111") "22222" else "11111")
        rule.onNodeWithText(start.text(R.string.auth_verify)).performClick()
        // Refused: the field is emptied for another try, and the app stays on the code step.
        start.waitFor { rule.onNode(hasSetTextAction()).fetchSemanticsNode().config[SemanticsProperties.EditableText].text.isEmpty() }
        check(!shows(start.text(R.string.nav_home)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        start.waitFor { shows(start.text(R.string.auth_change_number)) }
        rule.onNode(hasSetTextAction()).performTextInput(otp.map { '۰' + (it - '0') }.joinToString(""))
        rule.onNodeWithText(start.text(R.string.auth_verify)).performClick()
        start.waitFor { shows(start.text(R.string.nav_home)) }
    }

    /** The Google button's credential (the sign-in stand-in's token) signs in. */
    @Test fun googleSignIn() {
        System.setProperty("yekan.google.email", "google.user@example.com")
        ShadowServiceManager.setServiceAvailability("credential", false)
        rule.onNodeWithText(start.text(R.string.notice_skip_and_automatic_tasks)).performClick()
        rule.onNodeWithText(start.text(R.string.google_sign_in)).performClick()
        start.waitFor { shows(start.text(R.string.nav_home)) }
        check(start.server.userId("google.user@example.com") != null)
    }

    /** A returning user's data, pushed from another device, arrives through the initial sync. */
    @Test fun initialSyncBringsTheUsersData() {
        val other = runBlocking {
            api().requestOtp(OtpRequest("+989120000015"))
            api().verifyOtp(OtpVerificationRequest("+989120000015", start.server.lastOtp("+989120000015"))).body()!!
        }
        val event = """{"events":[{"clientId":"e1","objectType":"Tag","objectId":"tag-1","operation":"create",
            "accountId":"${other.default_account_id}","data":{"name":"Groceries","color":"#FF0000"}}]}"""
        OkHttpClient().newCall(Request.Builder().url(start.server.baseUrl() + "sync/events")
            .header("Authorization", "Bearer ${other.access_token}")
            .post(event.toRequestBody("application/json".toMediaType())).build()).execute().close()
        start.signIn("09120000015")
        rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        rule.onAllNodesWithText(start.text(R.string.tags)).onFirst().performScrollTo().performClick()
        start.waitFor { shows("Groceries") }
    }

    /** Logging out from the settings tab returns to the sign-in screen and ends the token. */
    @Test fun logOutReturnsToSignIn() {
        start.signIn("09120000016")
        openSettings()
        tap(start.text(R.string.logout_title))
        rule.onAllNodesWithText(start.text(R.string.logout_confirm)).onLast().performClick()
        start.waitFor { shows(start.text(R.string.auth_send_code)) }
    }

    /** The profile's new name is saved on the server and shown. */
    @Test fun profileNameIsEdited() {
        start.signIn("09120000017")
        openSettings()
        // The row opens the dialog once the user has loaded: tapped until it shows.
        start.waitFor { tap(start.text(R.string.profile_edit_title)); shows(start.text(R.string.profile_full_name)) }
        rule.onNode(hasSetTextAction() and hasText(start.text(R.string.profile_username))).performTextReplacement("sara_k")
        rule.onNode(hasSetTextAction() and hasText(start.text(R.string.profile_full_name))).performTextReplacement("Sara K")
        rule.onAllNodesWithText(start.text(R.string.save)).onFirst().performClick()
        start.waitFor { shows("Sara K") && !shows(start.text(R.string.profile_full_name)) }
    }

    /** A profile renamed on the user's other device shows here once the app starts again. */
    @Test fun profileRenamedOnAnotherDeviceShowsHere() {
        start.signIn("09120000021")
        val other = otherDevice("+989120000021")
        OkHttpClient().newCall(Request.Builder().url(start.server.baseUrl() + "user/update_user_data").header("Authorization", "Bearer $other")
            .post("""{"username":"sara_k","full_name":"Sara K"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        rule.activityRule.scenario.recreate()
        start.waitFor { shows(start.text(R.string.nav_settings)) }
        openSettings()
        start.waitFor(20) { shows("Sara K") }
    }

    /** Another device of the user is listed and ended. */
    @Test fun otherSessionIsListedAndEnded() {
        start.signIn("09120000018")
        val other = otherDevice("+989120000018")
        openSettings()
        tap(start.text(R.string.sessions_title))
        // The server's "yyyy-MM-dd HH:mm:ss" is shown to the minute.
        val listed = { rule.onAllNodesWithText("Last use: ${java.time.LocalDate.now()} ", substring = true).fetchSemanticsNodes().size }
        start.waitFor { listed() == 2 }
        rule.onNodeWithText(start.text(R.string.sessions_clear_all)).performClick()
        rule.onNodeWithText(start.text(R.string.sessions_yes)).performClick()
        // The server's message shows as a snackbar, whose own timer would hide it within one idle
        // wait: frames are stepped by hand until it shows.
        rule.mainClock.autoAdvance = false
        start.waitFor { rule.mainClock.advanceTimeByFrame(); shows("Other sessions terminated") }
        rule.mainClock.autoAdvance = true
        start.waitFor { listed() == 1 }
        val ended = OkHttpClient().newCall(Request.Builder().url(start.server.baseUrl() + "user").header("Authorization", "Bearer $other").build())
        assertEquals(401, ended.execute().use { it.code })
    }

    /** Another login is added from the settings tab, and the first user is switched back to. */
    @Test fun anotherLoginIsAddedAndUsersSwitch() {
        start.signIn("09120000019")
        openSettings()
        tap(start.text(R.string.add_user_title))
        rule.onNode(hasSetTextAction() and hasText(start.text(R.string.phone))).performTextInput("09120000020")
        rule.onNodeWithText(start.text(R.string.auth_send_code)).performClick()
        start.waitFor { shows(start.text(R.string.auth_verify)) }
        rule.onNode(hasSetTextAction()).performTextInput(start.server.lastOtp("+989120000020"))
        rule.onNodeWithText(start.text(R.string.auth_verify)).performClick()
        start.waitFor { shows(start.text(R.string.nav_home)) }
        val prefs = (rule.activity.application as YekanApplication).userPreferences
        val active = { runBlocking { prefs.getActiveUserId().first() } }
        check(active() == start.server.userId("+989120000020"))
        start.waitFor { runBlocking { start.db.accountDao.getAllAccounts().first() }.isNotEmpty() } // the new login's ledger
        openSettings()
        start.waitFor { shows("+989120000019") } // the device's other login, once loaded
        tap("+989120000019")
        // The switch opens a new main screen on its home tab.
        start.waitFor { active() == start.server.userId("+989120000019") && shows(start.text(R.string.nav_home)) && !shows(start.text(R.string.logout_title)) }
        // Logging out hands the app to the other login, not to the sign-in screen.
        openSettings()
        // With the other login's row the logout row sits under the add button: clicked by its action, not a touch.
        rule.onAllNodesWithText(start.text(R.string.logout_title)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.onAllNodesWithText(start.text(R.string.logout_confirm)).onLast().performClick()
        start.waitFor { shows(start.text(R.string.auth_send_code)) || !shows(start.text(R.string.logout_title)) }
        check(!shows(start.text(R.string.auth_send_code)) && active() == start.server.userId("+989120000020"))
    }
}
