/*
 * Renders a scrollable form for setting a wallet's balance. It shows the wallet name, a card with
 * the current balance, a tappable target-balance field and, once a target is entered, the
 * resulting adjustment. The screen keeps no state of its own. The balance, target text and
 * adjustment all come from the caller, which also handles the calculator and back callbacks and
 * supplies the confirm button through a slot.
 */
package app.yekan.presentation.wallets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.presentation.wallets.components.AdjustmentInfoCard
import app.yekan.presentation.wallets.components.BalanceInfoCard
import app.yekan.ui.components.AmountPickerCardItem
import app.yekan.utils.currentGroupingSeparator
import app.yekan.utils.currentLanguageCode

/**
 * Balance Input Screen - shows the wallet's name and current balance, an input
 * for the target balance and the resulting adjustment.
 */
@Composable @Suppress("LongParameterList")
fun BalanceInputScreen(
    wallet: Wallet,
    currency: Currency?,
    currencies: List<Currency>,
    balance: Double,
    targetBalanceText: String,
    adjustment: Double,
    isEnabled: Boolean,
    onNavigateToCalculator: () -> Unit,
    onConfirm: () -> Unit,
    onBack: () -> Unit,
    confirmSlot: @Composable () -> Unit
) {
    // Handle system back
    BackHandler(onBack = onBack)

    // Read in the composable scope and handed to the amount field together with the current
    // language code.
    val groupingSeparator = currentGroupingSeparator()

    // Because padding comes after verticalScroll, the 24 dp inset applies to the scrolled content
    // rather than to the scroll container. Scrolling keeps the confirm slot reachable when the
    // cards are taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Spacer from top
        Spacer(modifier = Modifier.height(16.dp))
        // Wallet name
        Text(
            text = wallet.name,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h6
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Current balance
        BalanceInfoCard(
            label = stringResource(R.string.current_balance),
            balance = balance,
            currency = currency
        )
        // When currency is null, the amount field gets an empty symbol text but still receives the
        // null currency and the full currency list.
        Spacer(modifier = Modifier.height(16.dp))
        // Target balance input; tapping it opens the calculator
        AmountPickerCardItem(
            amountText = targetBalanceText,
            currencyText = currency?.symbol ?: "",
            onClick = onNavigateToCalculator,
            separator = groupingSeparator,
            languageCode = currentLanguageCode(),
            placeholder = stringResource(R.string.target_balance_hint),
            currency = currency,
            currencies = currencies
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The adjustment card appears only when the target text is non-blank. For empty or
        // whitespace-only text nothing is shown here, even though the caller still passes an
        // adjustment value.
        if (targetBalanceText.isNotBlank()) {
            AdjustmentInfoCard(
                adjustment = adjustment,
                baseCurrency = currency
            )
        }
        // Confirm button slot
        Spacer(modifier = Modifier.height(16.dp))
        // The caller's composable sits here, with 16 dp of space above it and 8 dp below.
        confirmSlot()
        Spacer(modifier = Modifier.height(8.dp))
    }
}
