/*
 * Renders the wallet row of a filter list, summarizing uiState.selectedWallets and sending taps to
 * onClick. A when on the selection size picks the all-wallets text, the single wallet's name or a
 * count. filterSelectionItem receives that summary with the wallet label, an icon and an active
 * flag.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.yekan.R

internal class FilterMainContentWalletItem(
    private val uiState: FilterUiState,
    private val onClick: () -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The earlier output is kept when changed masked with 0x11 is 0x10 and the composer may
        // skip. Because this returns before the trace start, no traceEventEnd is left unmatched.
        if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            44009895,
            changed,
            -1,
            "app.yekan.presentation.filter.FilterMainContent.<anonymous>.<anonymous>.<anonymous> (FilterSelectionBottomSheet.kt:861)"
        )
        val tmp0 = stringResource(R.string.wallet_label, composer, 0)
        val selectedWallets = uiState.selectedWallets
        val selectedWalletText =
            when (selectedWallets.size) {
                0 -> {
                    // Branches are wrapped in separate replace groups, so going from one wallet to
                    // none, for example, replaces the group rather than reusing its slots.
                    composer.startReplaceGroup(130010872)
                    stringResource(
                        R.string.all_wallets,
                        composer,
                        0
                    ).also {
                        composer.endReplaceGroup()
                    }
                }

                1 -> {
                    // Example: with the selection {9} and no wallet of id 9 in availableWallets,
                    // firstOrNull yields null and the text falls back to one_wallet_selected.
                    composer.startReplaceGroup(-264565534)
                    // Name of the single selected wallet, or a fallback when it is no longer available
                    (uiState.availableWallets.firstOrNull { selectedWallets.contains(it.id) }?.name
                        ?: stringResource(
                            R.string.one_wallet_selected, composer,
                            0
                        )).also {
                        composer.endReplaceGroup()
                    }
                }

                else -> {
                    composer.startReplaceGroup(130018403)
                    // Two selected wallets give wallets_selected_count formatted with 2.
                    stringResource(
                        R.string.wallets_selected_count, arrayOf<Any>(selectedWallets.size),
                        composer, 0
                    ).also {
                        composer.endReplaceGroup()
                    }
                }
            }
        val tmp2 = Icons.Rounded.AccountBalanceWallet
        // Active exactly when the wallet selection is not empty.
        val tmp3 = uiState.selectedWallets.isNotEmpty()
        filterSelectionItem(
            tmp0,
            selectedWalletText,
            tmp2,
            onClick,
            tmp3,
            composer,
            0,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
