/*
 * Draws wallet types as tappable tiles that wrap onto further rows, and highlights the tile whose
 * id matches selectedId. WalletTypeSelector picks an icon and a gradient from each type's English
 * name. It passes them, with the selection and enabled state, to WalletTypeItem, which draws the
 * tile. Taps reach onSelected only while enabled is true. Selection is not stored here, so the
 * caller must pass a new selectedId for the highlight to move.
 */
package app.yekan.presentation.wallets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.CurrencyBitcoin
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.yekan.data.models.WalletType
import app.yekan.ui.components.EnhancedIconGradients
import app.yekan.utils.getStringByResourceName

/**
 * FlowRow is an experimental layout API, so the opt-in is needed to call it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WalletTypeSelector(
    types: List<WalletType>,
    selectedId: Int?,
    onSelected: (WalletType) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
) {
    // At most 3 items per row; any type past the third wraps onto a further row.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        maxItemsInEachRow = 3,
        maxLines = Int.MAX_VALUE
    ) {
        // A null selectedId highlights no tile, and if two types share an id, every tile with that
        // id is highlighted.
        types.forEachIndexed { index, type ->
            val selected = selectedId != null && type.id == selectedId
            // The name is lowercased before matching, so "Bank" and "BANK" both get the bank icon,
            // and any name that is not listed gets the generic wallet icon.
            val icon = when (type.enName.lowercase()) {
                "bank" -> Icons.Rounded.AccountBalance
                "cash" -> Icons.Rounded.AttachMoney
                "crypto" -> Icons.Rounded.CurrencyBitcoin
                else -> Icons.Rounded.AccountBalanceWallet
            }
            // There is no "crypto" branch here, so crypto tiles share the blue gradient with
            // unknown types even though they have their own icon.
            val gradient = when (type.enName.lowercase()) {
                "cash" -> EnhancedIconGradients.tealGradient
                "bank" -> EnhancedIconGradients.purpleGradient
                else -> EnhancedIconGradients.blueGradient
            }
            // onClick checks enabled as well as the tile's clickable flag, so onSelected is not
            // called while the selector is disabled.
            WalletTypeItem(
                walletType = type,
                icon = icon,
                gradient = gradient,
                selected = selected,
                enabled = enabled,
                onClick = { if (enabled) onSelected(type) },
                // The second item takes the remaining row width
                modifier = if (index == 1) {
                    // Only the item at overall index 1 is weighted, so only the first row
                    // stretches; with five types, row one is [0 wrap, 1 fill, 2 wrap] and row two
                    // is [3 wrap, 4 wrap].
                    Modifier.weight(1f)
                } else {
                    Modifier.wrapContentWidth()
                }
            )
        }
    }
}

@Composable
fun WalletTypeItem(
    walletType: WalletType,
    icon: ImageVector,
    gradient: List<Color>,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // Clipping comes before background so the fill keeps the rounded corners, and the border uses
    // the same 8dp shape; selected tiles get the gradient and a 4dp white border, others a flat
    // surface fill and a faint 1dp border.
    Box(
        modifier
            .widthIn(min = 90.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (selected) Brush.linearGradient(
                    colors = gradient,
                    start = Offset(0f, 0f),
                    end = Offset(100f, 100f),
                )
                else Brush.linearGradient(
                    colors = listOf(MaterialTheme.colors.surface, MaterialTheme.colors.surface),
                )
            )
            .border(
                if (selected) 4.dp else 1.dp,
                if (selected) Color.White.copy(alpha = 0.8f)
                else MaterialTheme.colors.onSurface.copy(alpha = 0.2f),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(enabled = enabled) {
                onClick()
            }
            .padding(horizontal = 12.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative; the text label below
            // identifies the tile.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (selected) Color.White else MaterialTheme.colors.onSurface
            )
            Spacer(Modifier.height(5.dp))
            // The label is the string resource named after enName, or the raw enName when the
            // lookup returns null; it stays on one line and is cut off with an ellipsis.
            Text(
                LocalContext.current.getStringByResourceName(walletType.enName) ?: walletType.enName,
                color = if (selected) Color.White else MaterialTheme.colors.onSurface,
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
