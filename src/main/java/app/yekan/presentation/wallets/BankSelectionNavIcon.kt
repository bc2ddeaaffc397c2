/*
 * Search icon button whose click runs a BalanceScreenAction built over the shared boolean state
 * with the argument 2.
 */
package app.yekan.presentation.wallets

import androidx.compose.material.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class BankSelectionNavIcon(
    private val state: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // With no keys, the action keeps the state holder from the first composition even if
        // another one is passed later.
        val onClick = remember { BalanceScreenAction(state, 2) }
        IconButton(onClick = onClick) {
            Icon(
                MaterialSymbols.Search,
                contentDescription = "Search",
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
