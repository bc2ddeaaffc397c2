/*
 * Shows a title for the item held in selectedItem by formatting the transaction_title string with
 * a label chosen from that item. The state value is read during composition, so a change to
 * selectedItem redraws the title.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.TransactionItem
import app.yekan.data.models.TransactionType

class TransactionTitle(private val selectedItem: MutableState<TransactionItem?>) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        val categoryName = selectedItem.value?.category?.name
        // Category name, otherwise a label for settlement income, settlement or a plain transaction.
        val label: String = if (categoryName != null) {
            selectedItem.value?.category?.name ?: ""
        } else if (selectedItem.value?.isSettlementTransaction == true &&
            selectedItem.value?.transaction?.type == TransactionType.INCOME
        ) {
            // This branch is checked before the plain settlement one; otherwise an income
            // settlement would get the generic settlement label.
            stringResource(R.string.settlement_income)
        } else if (selectedItem.value?.isSettlementTransaction == true) {
            stringResource(R.string.settlement)
        } else {
            // This branch is also taken when selectedItem holds null.
            stringResource(R.string.transaction_uncategorized)
        }
        Text(
            stringResource(
                R.string.transaction_title,
                label,
            ),
        )
    }
}
