/*
 * Shows a card with the user's wallets, fed by the state of a Hilt-provided WalletViewModel.
 * WidgetWalletOverview chooses one of three views: a shimmering skeleton while loading, an
 * empty-state message, or one WalletListItem row per wallet followed by per-currency totals. The
 * wallets are grouped by currencyId once and reused for both the totals and the decision to show
 * them. Click and long-click callbacks are bound to each row's wallet. When a long-click handler
 * is supplied, a collapsible "reorder" header is added below the list, with its expanded flag held
 * in local Compose state.
 */
package app.yekan.presentation.analytics

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import app.yekan.R
import app.yekan.data.models.Bank
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager
import app.yekan.presentation.wallets.WalletViewModel
import app.yekan.ui.components.walletIcon
import app.yekan.ui.theme.isDarkTheme
import app.yekan.ui.theme.YekanUiContract
import app.yekan.utils.currencySymbol
import app.yekan.utils.formatDecimal

@Composable
fun WidgetWalletOverview(
    onWalletClick: (Wallet) -> Unit,
    onWalletLongClick: ((Wallet) -> Unit)?
) {
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so other
    // screens under the same owner share this state.
    val viewModel: WalletViewModel = hiltViewModel()
    // Each new uiState emission recomposes the card, and the remember blocks below decide what
    // gets recomputed.
    val uiState by viewModel.uiState.collectAsState()

    // Regrouping runs only when the wallets list differs from the previous one. groupBy keeps the
    // order in which each currencyId first appears, and that order carries through to the totals.
    val walletsByCurrency = remember(uiState.wallets) {
        uiState.wallets.groupBy { it.currencyId }
    }
    // True when at least one currency has two or more wallets. For example, USD and EUR wallets
    // alone give false and no total row, while two USD wallets give true.
    val hasMultipleCurrencies = remember(walletsByCurrency) {
        walletsByCurrency.values.any { it.size > 1 }
    }
    // Sums cachedBalance within each currency group, keyed by currencyId. Balances in different
    // currencies are never added together.
    val totalsByCurrency = remember(walletsByCurrency) {
        walletsByCurrency.mapValues { entry -> entry.value.sumOf { it.cachedBalance } }
    }

    // The border uses the same 16dp radius as the card shape so the outline follows the clipped
    // corners. Dark theme swaps the surface colour for pure black.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .border(
                1.dp,
                MaterialTheme.colors.onSurface.copy(alpha = 0.06f),
                RoundedCornerShape(16.dp)
            ),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = if (isDarkTheme()) Color.Black else MaterialTheme.colors.surface,
        elevation = 0.dp
    ) {
        // The outer column has no padding, so the reorder divider and header below span the full
        // card width. The inner column pads only the title and list.
        Column {
            Column(
                modifier = Modifier.padding(12.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    stringResource(R.string.wallet),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body1,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(12.dp))

                // The branches are checked in order, so isLoading takes priority. A reload shows
                // the skeleton even when wallets from earlier are already in the state.
                when {
                    uiState.isLoading -> WalletListSkeleton()
                    uiState.wallets.isEmpty() -> {
                        // A fixed 120dp height keeps the empty card about the size of a short list
                        // instead of collapsing to the message.
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Top
                            ) {
                                Icon(
                                    imageVector = Icons.Rounded.AccountBalanceWallet,
                                    contentDescription = null,
                                    modifier = Modifier.size(45.dp),
                                    tint = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
                                )
                                Spacer(Modifier.height(YekanUiContract.Spacing.smallSpacing))
                                Text(
                                    stringResource(R.string.no_wallets),
                                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                                    style = MaterialTheme.typography.caption
                                )
                            }
                        }
                    }

                    else -> {
                        // Rows follow the order of uiState.wallets. The wallet type is found by a
                        // linear search and is null when no walletTypeId matches, which
                        // WalletListItem accepts.
                        uiState.wallets.forEach { wallet ->
                            val type =
                                uiState.walletTypes.firstOrNull { it.id == wallet.walletTypeId }
                            WalletListItem(
                                wallet = wallet,
                                type = type,
                                banks = uiState.banks,
                                currencies = uiState.currencies,
                                manager = uiState.configManager,
                                onWalletClick = {
                                    onWalletClick(wallet)
                                },
                                onWalletLongClick = onWalletLongClick?.let {
                                    {
                                        // Wrapping the handler in let means WalletListItem gets
                                        // null when no long-click handler was given, so
                                        // combinedClickable registers no long-press at all.
                                        // Otherwise the lambda captures this iteration's wallet.
                                        onWalletLongClick(wallet)
                                    }
                                },
                            )
                            Spacer(Modifier.height(8.dp))
                        }

                        // The totals block depends only on hasMultipleCurrencies, so a single
                        // wallet per currency shows no summary even when several currencies exist.
                        if (hasMultipleCurrencies) {
                            Spacer(Modifier.height(4.dp))
                            Divider(
                                modifier = Modifier,
                                color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
                                thickness = 1.dp
                            )
                            Spacer(Modifier.height(8.dp))
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    stringResource(R.string.total),
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.body2,
                                )
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // Totals are listed from the shortest text to the longest
                                    totalsByCurrency.map { (currencyId, total) ->
                                        val currency =
                                            uiState.currencies.firstOrNull { it.id == currencyId }
                                        // An unknown currencyId gives an empty symbol, so the text
                                        // still ends in the space added on the next line.
                                        val symbol = currency?.let { currencySymbol(it.isoCode) } ?: ""
                                        val totalText = formatDecimal(total) + " " + symbol
                                        // The raw total goes with its text so the colour below
                                        // comes from the number, not the formatted string.
                                        // sortedBy is stable, so texts of equal length keep their
                                        // groupBy order.
                                        totalText to total
                                    }.sortedBy { it.first.length }.forEach { (totalText, total) ->
                                        Text(
                                            text = totalText,
                                            modifier = Modifier.padding(vertical = 2.dp),
                                            color = if (total >= 0) MaterialTheme.colors.primary else MaterialTheme.colors.error,
                                            style = MaterialTheme.typography.body2,
                                            fontWeight = FontWeight.Bold,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Shown only when a long-click handler is given and there are wallets
            if (onWalletLongClick != null && uiState.wallets.isNotEmpty()) {
                // This remember sits inside the conditional. If the wallets become empty or the
                // handler becomes null, the flag is dropped and the section reopens collapsed.
                var expandedReorderList by remember { mutableStateOf(false) }
                Divider(
                    Modifier,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.08f)
                )
                // The whole header row toggles expandedReorderList. The trailing arrow points up
                // while expanded and down while collapsed.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { expandedReorderList = !expandedReorderList }
                        .padding(12.dp, 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Tune,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colors.primary
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        stringResource(R.string.reorder),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body1,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f)
                    )
                    Icon(
                        imageVector = if (expandedReorderList) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f)
                    )

                }
                AnimatedVisibility(
                    visible = expandedReorderList,
                ) {

                }
            }
        }
    }

}

/**
 * Draws one tappable wallet row: an icon, the name and the formatted balance, then a chevron
 * pointing toward the trailing edge. A short tap and a long press go to separate callbacks. With a
 * null manager the row shows only the name and chevron, and the 12dp spacer still leaves a gap
 * where the icon would be.
 */
@Composable
fun WalletListItem(
    wallet: Wallet,
    type: WalletType?,
    banks: List<Bank>,
    currencies: List<Currency>,
    manager: ConfigManager?,
    onWalletClick: () -> Unit,
    onWalletLongClick: (() -> Unit)?
) {
    // The clip comes before combinedClickable, so the press ripple is bounded by the rounded
    // shape. The padding comes after it, so the padded area also takes touches.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clip(YekanUiContract.Shapes.mediumCornerShape)
            .combinedClickable(
                onClick = onWalletClick,
                onLongClick = onWalletLongClick
            )
            .padding(8.dp),
    ) {
        if (manager != null) {
            walletIcon(wallet, type, banks, manager, null, 40)
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                wallet.name,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle2
            )
            // The balance is shown only when a ConfigManager is present, the same condition that
            // gates the icon.
            if (manager != null) {
                val currency = currencies.firstOrNull { it.id == wallet.currencyId }
                // Formatting mirrors the totals in WidgetWalletOverview: the number, a space, then
                // the currency symbol, or nothing when the currency is not in the list.
                val balanceText = formatDecimal(wallet.cachedBalance) + " " + (currency?.let { currencySymbol(it.isoCode) } ?: "")
                // A zero balance counts as non-negative and takes the primary colour. Only
                // balances below zero use the error colour.
                Text(
                    balanceText,
                    color = if (wallet.cachedBalance >= 0) MaterialTheme.colors.primary else MaterialTheme.colors.error,
                    style = MaterialTheme.typography.body2,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // In right-to-left layouts the trailing side is on the left, so ChevronLeft is chosen to
        // keep the arrow pointing toward the row's end.
        Icon(
            imageVector = if (LocalLayoutDirection.current == LayoutDirection.Rtl) Icons.Rounded.ChevronLeft else Icons.Rounded.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f)
        )
    }
}

/**
 * Draws three placeholder rows shaped like wallet rows while data loads. Every block shares one
 * animated diagonal gradient that sweeps to give a shimmer.
 */
@Composable
fun WalletListSkeleton(
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The value climbs from 0 to 1000 over 1000 ms and then jumps back to 0 (Restart, not
    // Reverse). Because of FastOutSlowInEasing the sweep starts fast and slows near the end.
    val shimmerProgress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer"
    )

    // The first and last colours are equal. The default clamp tiling repeats them outside the
    // gradient, so only the band between start and end looks brighter.
    val shimmerColors = listOf(
        MaterialTheme.colors.onSurface.copy(alpha = 0.1f),
        MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
        MaterialTheme.colors.onSurface.copy(alpha = 0.1f),
    )

    // The band is a 200-pixel diagonal that trails the progress value. At 500, start is (300, 300)
    // and end is (500, 500), in each box's own drawing coordinates. Reading shimmerProgress.value
    // here recomposes the skeleton and rebuilds the brush on every frame.
    val brush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(shimmerProgress.value - 200f, shimmerProgress.value - 200f),
        end = Offset(shimmerProgress.value, shimmerProgress.value)
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Each placeholder row holds a 48dp square for the icon, two text bars at 60% and 40% of
        // the middle width, and two fixed bars at the trailing end.
        repeat(3) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
            ) {
                // The clip comes before background, so the gradient is painted only inside the
                // rounded shape.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(brush)
                )
                Spacer(modifier = Modifier.width(12.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.6f)
                            .height(16.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(brush)
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.4f)
                            .height(12.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(brush)
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                // End alignment right-aligns the 60dp bar under the 80dp bar, like a right-aligned
                // amount with a shorter line below it.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .height(16.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(brush)
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Box(
                        modifier = Modifier
                            .width(60.dp)
                            .height(12.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(brush)
                    )
                }
            }
        }
    }
}
