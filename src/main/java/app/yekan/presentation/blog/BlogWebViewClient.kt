/*
 * Tracks page loads and decides where each tapped link opens, reporting start and finish through
 * onLoadingChanged. Pages on the site host whose path is /blog or under /blog/ load inside the
 * WebView. Any other http or https link opens in another app through an ACTION_VIEW intent. Every
 * other URL, including non-blog pages on the same host, goes nowhere.
 */
package app.yekan.presentation.blog

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class BlogWebViewClient(
    private val context: Context,
    private val onLoadingChanged: (Boolean) -> Unit
) : WebViewClient() {

    /**
     * Called with true here and false in onPageFinished, so the caller can show a spinner while a
     * page loads.
     */
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        onLoadingChanged(true)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        onLoadingChanged(false)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val uri: Uri = request.url
        val host = uri.host

        // Check if URL is a blog page on the app's own site - load in WebView
        if (host == "budget-site.example") {
            val path = uri.path ?: ""
            // The exact match or the trailing slash keeps a path like /blogger from counting as a
            // blog page.
            if (path == "/blog" || path.startsWith("/blog/")) {
                return false
            }
        }

        // For external URLs, open in browser
        val scheme = uri.scheme
        if ((scheme == "http" || scheme == "https") && host != "budget-site.example") {
            // Any exception from startActivity is discarded, so the tap then does nothing.
            runCatching {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }
        }

        // Returning true stops the WebView from loading the URL itself, whether or not an external
        // app was started.
        return true
    }
}
