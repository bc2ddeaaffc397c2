/*
 * Adds one more signed-in user by placing the shared sign-in flow under a top bar with a back
 * arrow. AuthScreen's two completion callbacks are folded into the single boolean that onSignedIn
 * receives.
 */
package app.yekan.presentation.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.TopBarScaffold

/**
 * Signs in one more user beside the stored sessions. [onSignedIn] is told whether the new user
 * still needs the initial sync.
 */
@Composable
fun AddUserScreen(onSignedIn: (Boolean) -> Unit, onBack: () -> Unit, onNavigateToDeveloper: () -> Unit) {
    // The scaffold's content padding goes on the Box, so the sign-in form starts below the top
    // bar.
    TopBarScaffold(
        title = { Text(stringResource(R.string.add_user_title)) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = stringResource(R.string.a11y_back))
            }
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // AuthScreen's first callback reports false to onSignedIn and its second reports true;
            // this screen adds only the bar and the padding.
            AuthScreen({ onSignedIn(false) }, { onSignedIn(true) }, onNavigateToDeveloper)
        }
    }
}
