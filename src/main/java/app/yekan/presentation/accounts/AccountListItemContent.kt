/*
 * Adds one lazy-list row per account. Each row is drawn by AccountItem with the owner label and a
 * click action bound to that row's account.
 */
package app.yekan.presentation.accounts

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.yekan.data.models.Account
import app.yekan.data.models.AccountWithRole

internal fun LazyListScope.AccountListItemContent(
    accounts: List<AccountWithRole>,
    onClick: (Account) -> Unit,
    ownerLabel: String
) {
    // With key set to null, rows are identified by their position. The content type comes from
    // AccountListItemKeys.
    items(
        count = accounts.size,
        key = null,
        contentType = AccountListItemKeys(accounts),
        itemContent = { index ->
            val item = accounts[index]

            AccountItem(
                item = item,
                onClick = remember(onClick, item) { AccountItemClickAction(onClick, item) },
                ownerLabel = ownerLabel,
                modifier = Modifier
            )
        }
    )
}
