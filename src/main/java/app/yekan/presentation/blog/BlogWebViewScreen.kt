/*
 * Shows the blog in a configured WebView under a titled scaffold, with a spinner while pages load.
 * BlogWebView builds the WebView once, attaches BlogWebViewClient, loads the URL and hands the
 * instance up through onWebViewCreated. BlogWebViewScreen keeps that instance and a loading flag
 * in remembered state, fed by those two callbacks. Both the toolbar button and system back go
 * through the WebView's history first and call onBack only when there is nothing left to go back
 * to.
 */
package app.yekan.presentation.blog

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import app.yekan.R
import app.yekan.ui.components.EdgeToEdgeTitleScaffold

@Composable
fun BlogWebView(
    url: String,
    onWebViewCreated: (WebView) -> Unit,
    onLoadingChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Held only so onDispose can destroy the same WebView the factory made.
    val webViewRef = remember { mutableStateOf<WebView?>(null) }

    AndroidView(
        modifier = modifier.fillMaxSize(),
        factory = {
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.setSupportZoom(true)
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                webViewClient = BlogWebViewClient(context, onLoadingChanged)
                loadUrl(url)
                webViewRef.value = this
                onWebViewCreated(this)
            }
        }
    )

    // Keyed on Unit, so the effect is set up once and its onDispose runs when BlogWebView leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose { webViewRef.value?.destroy() }
    }
}

@Composable
fun BlogWebViewScreen(
    url: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val webViewRef = remember { mutableStateOf<WebView?>(null) }
    // Starts true so the spinner shows before the client's first onPageStarted call.
    val isLoading = remember { mutableStateOf(true) }

    // In right-to-left layouts the back chevron points right.
    val backArrowIcon = when (LocalLayoutDirection.current) {
        LayoutDirection.Rtl -> Icons.Rounded.ChevronRight
        else -> Icons.Rounded.ChevronLeft
    }

    // Navigate back inside the web view while possible, otherwise leave the screen
    val onBackClicked = remember(onBack) {
        {
            // The WebView is read at click time; if it has not been created yet, the null check
            // sends the press straight to onBack.
            val webView = webViewRef.value
            if (webView != null && webView.canGoBack()) webView.goBack() else onBack()
        }
    }

    // System back uses the same lambda as the toolbar button, so both behave the same.
    BackHandler(onBack = onBackClicked)

    EdgeToEdgeTitleScaffold(
        title = { Text(stringResource(R.string.blog)) },
        navigationIcon = {
            IconButton(
                onClick = onBackClicked,
            ) {
                Icon(backArrowIcon, stringResource(R.string.close))
            }
        }
    ) { innerPadding ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Remembered so each lambda stays the same instance across recompositions while still
            // writing to the screen's state.
            val onWebViewCreated = remember { { wv: WebView -> webViewRef.value = wv } }
            val onLoadingChanged = remember { { loading: Boolean -> isLoading.value = loading } }

            BlogWebView(
                url = url,
                onWebViewCreated = onWebViewCreated,
                onLoadingChanged = onLoadingChanged
            )

            // Drawn after BlogWebView inside the Box, so it sits on top of the page, centered.
            if (isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colors.primary
                )
            }
        }
    }
}
