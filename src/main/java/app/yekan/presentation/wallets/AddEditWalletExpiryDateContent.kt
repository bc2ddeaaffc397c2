/*
 * Shows the expiry date picker, seeded with the current value in nameState. A selection writes the
 * chosen string back to nameState and then pops. When isDone is false it pops once without showing
 * the picker.
 */
package app.yekan.presentation.wallets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class AddEditWalletExpiryDateContent(
    val isDone: Boolean,
    val navController: NavHostController,
    val nameState: MutableState<String>,
)

@Composable
internal fun AddEditWalletExpiryDateContent.invoke(
    @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
    @Suppress("UNUSED_PARAMETER") it: NavBackStackEntry
) {
    if (isDone) {
        // Back pops without touching nameState, so cancelling keeps the earlier expiry.
        ExpiryDateSelectionScreen(
            initialExpiry = nameState.value,
            onBack = { navController.popBackStack() },
            onSelected = { dateString ->
                nameState.value = dateString
                navController.popBackStack()
            }
        )
    } else {
        // The route is not available here, so leave it right away
        LaunchedEffect(Unit) {
            navController.popBackStack()
        }
    }
}
