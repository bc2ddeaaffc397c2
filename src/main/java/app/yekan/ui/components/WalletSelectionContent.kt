package app.yekan.ui.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.yekan.data.preferences.ConfigManager

/**
 * Internal composable for the wallet selection content.
 *
 * @param wallets List of wallets to choose from
 * @param excludedWallets List of wallet IDs to exclude from selection
 * @param searchQuery Current search query text
 * @param navController Navigation controller for child navigation
 * @param selectionItems Mutable list of selected wallet IDs
 * @param recentWallets List of recently used wallets
 * @param configManager ConfigManager for preference access
 * @param selectedWalletId Currently selected wallet ID from sheet-level state
 * @param onWalletSelected Callback when a wallet is selected from the list
 * @param onConfirm Callback when confirming selection
 * @param snackbarManager Snackbar manager for showing validation messages
 * @param context Android context
 * @param allowCreate Whether to show the create wallet option
 */
@Composable
internal fun WalletSelectionContent(
    wallets: List<Wallet>,
    excludedWallets: List<String>,
    searchQuery: String,
    navController: NavHostController,
    selectionItems: ArrayList<String>,
    recentWallets: List<Wallet>,
    configManager: ConfigManager,
    selectedWalletId: String?,
    onWalletSelected: (String) -> Unit,
    onConfirm: (List<String>, Map<String,String>, String, String, Long, Long, String, String, String, String) -> Unit,
    snackbarManager: YekanSnackbarManager,
    context: Context,
    allowCreate: Boolean
) {
    // Held across recompositions so the create-wallet steps share one draft; the nav graph
    // captures this same instance.
    val createWalletState = remember { CreateWalletState() }

    // Runs again whenever wallets, excludedWallets or searchQuery change, but stops early while a
    // wallet is being edited so the edit's selection is not changed.
    LaunchedEffect(wallets, excludedWallets, searchQuery) {
        if (!createWalletState.editingWalletId.value.isNullOrBlank()) return@LaunchedEffect

        // Keeps wallets whose name contains the query, ignoring case (a blank query keeps all),
        // minus excluded IDs.
        val newWallets = wallets.filter { wallet ->
            (searchQuery.isBlank() || wallet.name.contains(searchQuery, ignoreCase = true)) &&
            !excludedWallets.contains(wallet.id)
        }

        // When no shown wallet is marked selected, the last one is added to the selection; an
        // empty result adds nothing, and an ID already present is not added twice.
        if (!newWallets.any { it.isSelected }) {
            newWallets.lastOrNull()?.let { newWallet ->
                if (!createWalletState.selectedWallets.value.contains(newWallet.id)) {
                    createWalletState.setSelectedWallets(createWalletState.selectedWallets.value + newWallet.id)
                }
            }
        }
    }

    // Rebuilt when any key changes, so the NavHost gets a new graph; a lambda passed inline as a
    // callback is a new key on each recomposition.
    val walletNavGraphBuilder = remember(
        selectionItems,
        wallets,
        recentWallets,
        excludedWallets,
        configManager,
        selectedWalletId,
        onWalletSelected,
        onConfirm,
        navController,
        snackbarManager,
        context,
        allowCreate
    ) {
        walletNavGraph(
            selectionItems = selectionItems,
            wallets = wallets,
            recentWallets = recentWallets,
            excludedWallets = excludedWallets,
            configManager = configManager,
            selectedWalletId = selectedWalletId,
            onSelectWalletFromList = onWalletSelected,
            onConfirm = onConfirm,
            navController = navController,
            createWalletState = createWalletState,
            snackbarManager = snackbarManager,
            context = context,
            allowCreate = allowCreate
        )
    }

    // "walletList" must be a route registered by walletNavGraph.
    NavHost(
        navController = navController,
        startDestination = "walletList",
        builder = walletNavGraphBuilder
    )
}
