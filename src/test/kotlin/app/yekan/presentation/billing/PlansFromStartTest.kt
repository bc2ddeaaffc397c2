package app.yekan.presentation.billing

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.test.platform.app.InstrumentationRegistry
import app.yekan.R
import app.yekan.StartFixture
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 25 from the app's start: a plan bought from settings, verified through the billing deep link; the blog from the home screen; the developer tools. */
@RunWith(RobolectricTestRunner::class)
class PlansFromStartTest {
    @get:Rule val start = StartFixture()

    private fun shown(text: String) = start.rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /** The plans list's payment result (its second item) shows [id]. */
    private fun result(id: Int): Boolean {
        start.rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(1)
        return shown(start.text(id))
    }
    private fun tap(text: String) = start.rule.onAllNodesWithText(text).onFirst().performScrollTo().performClick()

    /** The purchase stays unpaid until the server marks it paid; the return after that shows the plan as current. */
    @Test fun planPaidOnTheServerIsCurrentAfterTheBillingLink() {
        start.signIn()
        start.rule.onAllNodesWithText(start.text(R.string.nav_settings)).onFirst().performClick()
        tap(start.text(R.string.current_plan))
        start.waitFor { shown(start.text(R.string.purchase)) && shown(start.text(R.string.billing_plan_free_name)) }
        tap(start.text(R.string.purchase))
        val payment = start.started().data!!.lastPathSegment!!
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("yekan://billing?billing_result=pending&transaction_id=$payment"))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.rule.activity, back)
        start.waitFor { result(R.string.payment_failed) }
        assertEquals(true, shown(start.text(R.string.billing_plan_free_name)))
        // The pending payment may be tried again.
        start.rule.onAllNodesWithText(start.text(R.string.purchase)).onFirst().assertIsEnabled()
        start.server.markPaid(payment)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.rule.activity, back)
        start.waitFor { result(R.string.payment_success) && shown("Pro") && !shown(start.text(R.string.billing_plan_free_name)) }
        // System back closes the plans, back to the settings tab, as their arrow does.
        start.rule.runOnUiThread { start.rule.activity.onBackPressedDispatcher.onBackPressed() }
        start.waitFor { !shown(start.text(R.string.purchase)) && shown(start.text(R.string.current_plan)) }
    }

    /** The home screen's blog lists the server's posts; a post opens in the web view. */
    @Test fun blogPostsOpenInTheWebView() {
        start.signIn()
        val title = "A monthly budget in four steps"
        start.waitFor { runCatching { start.rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(title)) }.isSuccess }
        start.rule.onAllNodesWithText(title).onFirst().performClick()
        start.waitFor { webView(start.rule.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == "https://budget-site.example/blog/monthly-budget?app=1" }
    }

    /** A long press on the sign-in title opens the developer tools: the stored preferences, then the database's tables. */
    @Test fun developerToolsOpenFromTheSignInScreen() {
        start.rule.onNodeWithText(start.text(R.string.notice_skip_and_automatic_tasks)).performClick()
        start.rule.onNodeWithText(start.text(R.string.auth_sign_in_title)).performTouchInput { longClick() }
        start.waitFor { runCatching { start.rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("intro_shown")) }.isSuccess }
        start.rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Database"))
        start.rule.onNodeWithText("Database").performClick()
        start.waitFor { runCatching { start.rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("sync_events")) }.isSuccess }
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
}
