/*
 * Registers three destinations, form, banks and expiry, for the bank wallet flow. Each renders its
 * content composable with values and callbacks captured at construction. selectedId is shared by
 * the form and the bank list, and expiryText by the form and the expiry screen, so both screens of
 * each pair show the same value. The route names repeat those used by AddEditWalletNavBuilder but
 * lead to different content. When this graph is in use, the WalletNavAction codes for banks and
 * expiry open these screens.
 */
package app.yekan.presentation.wallets

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import app.yekan.data.preferences.ConfigManager

class BankWalletNavBuilder(
    private val title: String,
    private val onForm: (String) -> Unit,
    private val subtitle: String,
    private val onBanks: (String) -> Unit,
    private val controller: NavHostController,
    private val route: String,
    private val onCurrencies: (String) -> Unit,
    private val banks: List<Bank>,
    private val configManager: ConfigManager,
    private val selectedId: Long?,
    private val expiry: String,
    private val onExpiry: (String) -> Unit,
    private val expiryText: String,
    private val onDetails: (Long) -> Unit,
    private val onCalculator: (String) -> Unit
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("form") {
            BankWalletFormContent(
                title = title,
                onForm = onForm,
                subtitle = subtitle,
                onBanks = onBanks,
                controller = controller,
                route = route,
                onCurrencies = onCurrencies,
                banks = banks,
                configManager = configManager,
                selectedId = selectedId,
                expiry = expiry,
                onExpiry = onExpiry,
                expiryText = expiryText
            )
        }
        // The bank list destination reports the chosen bank through onDetails rather than by
        // writing to a state.
        builder.composable("banks") {
            BankWalletBanksContent(
                banks = banks,
                selectedId = selectedId,
                configManager = configManager,
                onDetails = onDetails,
                controller = controller
            )
        }
        builder.composable("expiry") {
            BankWalletExpiryContent(
                expiryText = expiryText,
                onCalculator = onCalculator,
                controller = controller
            )
        }
    }
}
