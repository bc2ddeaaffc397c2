package app.yekan.presentation.main

import android.Manifest
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import app.yekan.R
import app.yekan.StartFixture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After sign-in and the initial sync the main screen shows its bottom bar's tabs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenFromStartTest {
    @get:Rule
    val start = StartFixture()

    @Test
    fun signedInUserSeesTheBottomBar() {
        start.signIn()
        for (tab in listOf(R.string.nav_home, R.string.nav_transactions, R.string.nav_tools, R.string.nav_settings)) {
            start.rule.onNodeWithText(start.text(tab)).assertIsDisplayed()
        }
    }

    /** The main screen asks for the notification permission, and the answer reaches the server. */
    @Test
    fun notificationPermissionIsAskedAndReported() {
        start.signIn()
        start.waitFor { start.server.notificationsGranted("+989120000001") == listOf(false) }
        start.answerPermission(Manifest.permission.POST_NOTIFICATIONS, granted = true)
        start.waitFor(15) { start.server.notificationsGranted("+989120000001") == listOf(true) }
    }

    /** Notifications allowed in the system settings while the app was away reach the server once the app is back. */
    @Test
    fun notificationsAllowedInSettingsReachTheServer() {
        start.signIn()
        start.waitFor { start.server.notificationsGranted("+989120000001") == listOf(false) }
        shadowOf(start.rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        start.awayAndBack()
        start.waitFor(15) { start.server.notificationsGranted("+989120000001") == listOf(true) }
    }
}
