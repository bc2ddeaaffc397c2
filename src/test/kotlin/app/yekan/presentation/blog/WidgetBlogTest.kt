/*
 * Tests the home blog card and the web client for blog pages. The first test loads posts from a
 * StubServer through BlogApiService and renders WidgetBlog with a callback that records the opened
 * slug. It waits for a post title and taps it, expecting that post's slug. The second test calls
 * BlogWebViewClient.shouldOverrideUrlLoading directly with hand-built requests. A blog URL must
 * return false, so the WebView keeps loading it, and a URL on another host must return true.
 */
package app.yekan.presentation.blog

import android.app.Application
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.remote.api.BlogApiService
import app.yekan.data.repository.BlogRepository
import app.yekan.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The home blog card lists the server's latest posts and opens one by its slug. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetBlogTest {
    @get:Rule val compose = createComposeRule()

    @Test fun latestPostsAreListedAndOpenBySlug() {
        val server = StubServer.start(0)
        try {
            // No auth interceptor is added; the blog requests are sent without a token.
            val api = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
                .build().create(BlogApiService::class.java)
            // This stays null unless the tap reaches the card's open callback.
            var opened: String? = null
            val viewModel = WidgetBlogViewModel(BlogRepository(api))
            compose.setContent { WidgetBlog(viewModel, { opened = it }, {}, Modifier) }
            // The posts arrive asynchronously, so the test polls for up to 30 seconds before
            // clicking.
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Start an emergency fund").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Start an emergency fund").performClick()
            assertEquals("emergency-fund", opened)
        } finally {
            server.stop()
        }
    }

    /** The blog's own pages open in the app's view; other sites in the browser. */
    @Test fun blogLinksStayInTheAppsView() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val client = BlogWebViewClient(context) {}
        // Builds a minimal main-frame GET request; only the URL differs between the two checks.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Returning false leaves loading to the WebView, so blog pages stay in the app.
        assertFalse(client.shouldOverrideUrlLoading(WebView(context), request("https://budget-site.example/blog/emergency-fund?app=1")))
        assertTrue(client.shouldOverrideUrlLoading(WebView(context), request("https://other.example/page")))
    }
}
