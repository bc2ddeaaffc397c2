/*
 * Renders one row of a transaction list from a TransactionItem: a gradient icon with an optional
 * red badge, a display name above a wallet name, and a signed, colored amount above the time.
 * Every value is derived at the top of TransactionItemRow from the item's transaction, category,
 * wallet and currency symbol, then laid out in a single Row of three parts. The gradient, sign and
 * amount-color blocks are `when` expressions with no else branch, so any new TransactionType value
 * must be added to each of them. The lowercase wrapper turns a nullable modifier into a real one
 * and delegates.
 */
package app.yekan.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Wallet
import androidx.compose.material.icons.rounded.AccessTime
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.text.BidiFormatter
import app.yekan.R
import app.yekan.data.models.CategoryIcons
import app.yekan.data.models.TransactionItem
import app.yekan.data.models.TransactionType
import app.yekan.utils.formatDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * The caller's modifier comes first in the chain, so its size or padding wraps the whole row,
 * including the clickable area that calls onClick.
 */
@Composable
fun TransactionItemRow(
    transactionItem: TransactionItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val transaction = transactionItem.transaction
    // remember keeps one formatter across recompositions; getInstance takes its text-direction
    // context from the default locale.
    val bidiFormatter = remember { BidiFormatter.getInstance() }

    val category = transactionItem.category
    val categoryIconName = category?.icon
    val isSettlement = transactionItem.isSettlementTransaction
    // A category is only flagged as missing for INCOME and EXPENSE rows that are not settlements.
    // For example, an EXPENSE with a null category name is flagged, but an INIT or TRANSFER row
    // with no category is not.
    val missingCategory = category?.name == null && !isSettlement &&
        (transaction.type == TransactionType.INIT || transaction.type == TransactionType.TRANSFER).not()
    // This is true when either the wallet or its name is null, and it applies to every transaction
    // type.
    val missingWallet = transactionItem.wallet?.name == null

    val onSurfaceColor = MaterialTheme.colors.onSurface
    val amountFromDb = transaction.amount

    // INIT and TRANSFER use fixed icons; other types use the category's icon, falling back to a generic one.
    val icon = remember(categoryIconName, transaction.type) {
        // The keys are the icon name and the type. An icon name that CategoryIcons cannot resolve
        // also falls back to the generic category icon.
        when (transaction.type) {
            TransactionType.INIT -> Icons.Filled.Wallet
            TransactionType.TRANSFER -> Icons.Rounded.SwapHoriz
            else -> transactionItem.category?.icon?.let { iconName ->
                CategoryIcons.getIconByName(iconName)?.icon
            } ?: Icons.Filled.Category
        }
    }
    // Gradient depends on the transaction type only
    val gradient = when (transaction.type) {
        TransactionType.INIT -> EnhancedIconGradients.blueGradient
        TransactionType.TRANSFER -> EnhancedIconGradients.orangeGradient
        TransactionType.INCOME -> EnhancedIconGradients.tealGradient
        TransactionType.EXPENSE -> EnhancedIconGradients.redGradient
    }

    // Resolve display name
    val categoryName = transactionItem.category?.name
    val isTransferByType = transaction.type == TransactionType.TRANSFER
    val txType = transaction.type
    // A non-null category name takes priority over every label below, settlement rows included.
    // Otherwise the branches are checked in order, so the settlement checks come before the INIT
    // and TRANSFER checks.
    val displayName = categoryName
        ?: when {
            isSettlement && txType == TransactionType.INCOME ->
                androidx.compose.ui.res.stringResource(R.string.txt_settlement_monthly_income)
            isSettlement ->
                androidx.compose.ui.res.stringResource(R.string.txt_settlement_monthly_expense)
            txType == TransactionType.INIT ->
                if (transaction.note?.equals("adjustment", ignoreCase = true) == true ||
                    transaction.note?.equals("تنظیم", ignoreCase = false) == true
                ) {
                    androidx.compose.ui.res.stringResource(R.string.txt_adjustment)
                } else {
                    androidx.compose.ui.res.stringResource(R.string.txt_initial_balance)
                }
            isTransferByType ->
                androidx.compose.ui.res.stringResource(R.string.txt_transfer)
            else ->
                androidx.compose.ui.res.stringResource(R.string.txt_unknow_category)
        }

    // Sign from the transaction type; for INIT and TRANSFER from the amount's sign
    val sign = when (transaction.type) {
        TransactionType.INIT,
        TransactionType.TRANSFER -> {
            // The sign follows the stored amount here. For example, a TRANSFER of -250 shows "-"
            // followed by the formatted 250; zero shows "+".
            if (amountFromDb < 0) "-" else "+"
        }
        TransactionType.INCOME -> "+"
        TransactionType.EXPENSE -> "-"
    }
    // The amount is shown as an absolute value after the sign, so an EXPENSE stored as either 40
    // or -40 shows "- " plus formatDecimal(40). The currency symbol is appended only when it is
    // non-blank.
    val amountText = remember(amountFromDb, transaction.type, transactionItem.currencySymbol) {
        val symbol = transactionItem.currencySymbol
        val base = "$sign ${formatDecimal(abs(amountFromDb))}"
        if (!symbol.isNullOrBlank()) "$base $symbol" else base
    }
    // unicodeWrap adds directional marks when the text's direction differs from the context, so
    // the sign and the symbol stay in place in right-to-left layouts.
    val biDiWrappedAmountText = bidiFormatter.unicodeWrap(amountText)
    val amountColor = when (transaction.type) {
        TransactionType.INCOME -> Color(0xFF4CAF50)
        TransactionType.EXPENSE -> Color(0xFFF44336)
        TransactionType.TRANSFER -> onSurfaceColor
        // INIT uses the INCOME color for zero or positive amounts and the EXPENSE color for
        // negative ones. TRANSFER stays neutral whatever its sign.
        TransactionType.INIT -> if (amountFromDb >= 0) Color(0xFF4CAF50) else Color(0xFFF44336)
    }

    // Format time from transaction date timestamp
    val timeText = remember(transaction.transaction_date_timestamp) {
        // A null timestamp falls back to the current time at first composition. That time stays
        // remembered until the timestamp key changes.
        val timestamp = transaction.transaction_date_timestamp ?: System.currentTimeMillis()
        // This is a 24-hour clock with no date part, using the default locale's digits.
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        sdf.format(Date(timestamp))
    }

    // The layout is icon box, weighted text column, then the amount column. The middle column's
    // weight pushes the amount to the end edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Icon with a small red dot badge when category or wallet is missing
        Box {
            EnhancedIcon(icon, gradient, 36.dp)
            
            // Red dot indicator when category/wallet is missing
            if (missingCategory || missingWallet) {
                Surface(
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.TopEnd),
                    shape = CircleShape,
                    color = Color(0xFFF44336),
                    elevation = 2.dp
                ) {}
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives this column all the width the icon and amount do not use, so long names
        // are ellipsized instead of pushing the amount off screen.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = displayName,
                    color = if (missingCategory) Color(0xFFF44336) else onSurfaceColor,
                    style = MaterialTheme.typography.body2,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The weighted spacer pushes the warning icon to the far end of the name row.
                Spacer(modifier = Modifier.weight(1f))
                
                // Small warning icon next to category name when missing
                if (missingCategory) {
                    Icon(
                        imageVector = Icons.Rounded.Warning,
                        contentDescription = "Missing category",
                        modifier = Modifier.size(14.dp),
                        tint = Color(0xFFF44336)
                    )
                }
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The fallback resource text is shown whenever the wallet or its name is null,
                // matching missingWallet.
                val walletName = transactionItem.wallet?.name ?: androidx.compose.ui.res.stringResource(R.string.txt_missing_wallet)
                // A present name is drawn in faded onSurface. A missing one is drawn in the
                // warning red at 0.8 alpha.
                Text(
                    text = walletName,
                    modifier = Modifier.weight(1f),
                    color = if (transactionItem.wallet?.name != null) onSurfaceColor.copy(alpha = 0.6f) else Color(0xFFF44336).copy(alpha = 0.8f),
                    style = MaterialTheme.typography.caption,
                )
                
                // Show small warning for missing wallet as well
                if (transactionItem.wallet?.name == null) {
                    Icon(
                        imageVector = Icons.Rounded.Warning,
                        contentDescription = "Missing wallet",
                        modifier = Modifier.size(12.dp),
                        tint = Color(0xFFF44336)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        Column(
            horizontalAlignment = Alignment.End
        ) {
            // This shows the direction-wrapped text rather than amountText, so bidi handling
            // applies to what is displayed.
            Text(
                text = biDiWrappedAmountText,
                color = amountColor,
                style = MaterialTheme.typography.body2,
                fontWeight = FontWeight.Bold
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = timeText,
                    color = onSurfaceColor.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.caption
                )
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(4.dp))
                // The content description comes from a string resource, while the two warning
                // icons use fixed English text.
                androidx.compose.material.Icon(
                    imageVector = Icons.Rounded.AccessTime,
                    contentDescription = androidx.compose.ui.res.stringResource(R.string.txt_time),
                    modifier = Modifier.size(15.dp),
                    tint = onSurfaceColor.copy(alpha = 0.4f)
                )
            }
        }
    }
}

/** The transaction row as the lists call it; a null modifier means none. */
@Composable
fun transactionItemRow(transactionItem: TransactionItem, onClick: () -> Unit, modifier: Modifier?) {
    // Passing null gives the plain Modifier, so the row's own fillMaxWidth, clickable and padding
    // still apply.
    TransactionItemRow(transactionItem, onClick, modifier ?: Modifier)
}
