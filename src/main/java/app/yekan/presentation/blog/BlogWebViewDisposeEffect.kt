package app.yekan.presentation.blog

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/** Destroys the blog's WebView held in [webView] when its effect leaves the composition. */
class BlogWebViewDisposeEffect(private val webView: MutableState<WebView?>) : DisposableEffectResult {
    override fun dispose() {
        webView.value?.destroy()
    }
}
