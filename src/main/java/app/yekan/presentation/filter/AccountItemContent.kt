/*
 * Builds the row renderer for a lazy list of accounts. The returned lambda takes an index, looks
 * up that account and draws an icon, its name, an optional default-account caption and a check
 * mark when it is the selected one. Selection is matched by id rather than by object equality, so
 * a selected account taken from another list instance still highlights. A tap anywhere on the row
 * hands the account to onSelect, and the caller decides whether selectedAccount changes.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBox
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.data.models.Account
import app.yekan.ui.components.EnhancedIconGradients
import app.yekan.ui.components.EnhancedIcon

    /**
     * Returns a lambda instead of composing directly, so a caller can pass it as index-based item
     * content. The index must lie within items, or items[index] throws. When selectedAccount is
     * null, no row is highlighted.
     */
    internal fun AccountItemContent(
        items: List<Account>,
        selectedAccount: Account?,
        onSelect: (Account) -> Unit,
    ): @Composable LazyItemScope.(Int) -> Unit = { index ->
        val account = items[index]
        val isSelected = selectedAccount?.id == account.id
        val baseModifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .let { base ->
                val bg = if (isSelected) {
                    // A 20% alpha tint of the primary colour marks the selected row. Unselected
                    // rows stay transparent, so the list background shows through.
                    MaterialTheme.colors.primary.copy(alpha = 0.2f)
                } else {
                    Color.Transparent
                }
                // The clip comes before clickable in the chain, so the press ripple stays inside
                // the same 12dp rounded corners as this background.
                base.background(bg, RoundedCornerShape(12.dp))
            }
        Row(
            modifier = baseModifier
                .clickable { onSelect(account) }
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon gradient follows selection too, so the accent look appears only on the
            // chosen row.
            EnhancedIcon(
                Icons.Rounded.AccountBox,
                gradient = if (isSelected)
                    EnhancedIconGradients.accent else
                    EnhancedIconGradients.neutral,
                size = 40.dp,
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all the width left after the 40dp icon and 12dp
            // spacer. This pushes the check mark to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = account.name,
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.body1,
                )
                // The caption depends only on isDefault, so it shows whether or not the row is
                // selected.
                if (account.isDefault) {
                    Text(
                        text = stringResource(R.string.default_account),
                        color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.caption,
                    )
                }
            }
            if (isSelected) {
                Icon(
                    imageVector = Icons.Rounded.Check,
                    modifier = Modifier.size(20.dp),
                    contentDescription = stringResource(R.string.selected),
                    tint = MaterialTheme.colors.primary,
                )
            }
        }
    }
