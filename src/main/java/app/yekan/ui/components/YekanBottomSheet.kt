package app.yekan.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.presentation.main.NetworkViewModel
import app.yekan.ui.theme.yekanButton

/**
 * The body of every app bottom sheet: a header with [title] (and a back arrow when [onBack] is
 * given), an offline strip when [config] asks for network status, and then the error for
 * [errorState] or the [content]. The content is handed the confirm button to place; it draws only
 * when [config] shows it. System back runs [onBack], or [onDismiss] without one. [currentRoute]
 * is the page a sheet with its own navigation shows; the sheet itself does not read it.
 */
@Composable
fun YekanBottomSheet(
    title: String,
    onDismiss: () -> Unit,
    config: YekanBottomSheetConfig = YekanBottomSheetConfig.empty(),
    errorState: BottomSheetErrorState = BottomSheetErrorState.None,
    onRetry: () -> Unit = {},
    isLoading: Boolean = false,
    networkViewModel: NetworkViewModel = hiltViewModel(),
    onConfirm: () -> Unit = {},
    onBack: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    currentRoute: Any? = null,
    content: @Composable (confirmButton: @Composable () -> Unit) -> Unit,
) {
    val isConnected by networkViewModel.isConnected.collectAsState()
    BackHandler { (onBack ?: onDismiss)() }
    val confirmButton: @Composable () -> Unit = {
        if (config.showConfirmButton) {
            yekanButton(
                onClick = onConfirm,
                enabled = config.confirmButtonEnabled && !config.confirmButtonLoading,
                modifier = Modifier.fillMaxWidth(),
            ) {
                if (config.confirmButtonLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text(config.confirmButtonText)
                }
            }
        }
    }
    Column(modifier = modifier.fillMaxWidth().navigationBarsPadding()) {
        BottomSheetHeader(title, onBack, Modifier.fillMaxWidth())
        if (config.showNetworkStatus && !isConnected) showNetworkStatusIndicator(Modifier.fillMaxWidth())
        if (isLoading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        when (errorState) {
            BottomSheetErrorState.None -> content(confirmButton)
            BottomSheetErrorState.NoInternet -> showOfflineErrorContent(onRetry, Modifier.fillMaxWidth())
            is BottomSheetErrorState.NetworkError ->
                showCustomErrorContent(stringResource(R.string.error_network), errorState.message, onRetry, Modifier.fillMaxWidth())
            is BottomSheetErrorState.CustomError ->
                showCustomErrorContent(errorState.title, errorState.message, onRetry, Modifier.fillMaxWidth())
        }
    }
}

/** A sheet's title row, with a back arrow before it when [onBack] is given. */
@Composable
fun BottomSheetHeader(text: String, onBack: (() -> Unit)?, modifier: Modifier) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onBack != null) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = stringResource(R.string.back))
            }
        }
        Text(text, modifier = Modifier.padding(horizontal = 8.dp), style = MaterialTheme.typography.h6)
    }
}

/** A thin strip saying the device is offline. */
@Composable
fun showNetworkStatusIndicator(modifier: Modifier) {
    Text(
        stringResource(R.string.offline_text),
        modifier = modifier.background(MaterialTheme.colors.error).padding(vertical = 4.dp),
        color = MaterialTheme.colors.onError,
        style = MaterialTheme.typography.caption,
        textAlign = TextAlign.Center,
    )
}

/** The sheet's body when it needs the network and there is none. */
@Composable
fun showOfflineErrorContent(onRetry: () -> Unit, modifier: Modifier) =
    showCustomErrorContent(stringResource(R.string.error_no_internet), stringResource(R.string.offline_text), onRetry, modifier)

/** The sheet's body for an error: [title], [message] and a retry button. */
@Composable
fun showCustomErrorContent(title: String, message: String, onRetry: () -> Unit, modifier: Modifier) {
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = MaterialTheme.typography.subtitle1, textAlign = TextAlign.Center)
        Text(
            message,
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
        )
        yekanButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
    }
}
