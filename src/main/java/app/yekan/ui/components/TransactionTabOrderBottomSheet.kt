/*
 * Lets the user reorder the add screen's tabs in a sheet. The reorder list rewrites a local draft
 * order, and that draft reaches the caller only when Save is pressed.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.preferences.AddTransactionTab

/** The add screen's tab titles. */
@Composable
fun addTransactionTabTitles(): Map<AddTransactionTab, String> = mapOf(
    AddTransactionTab.EXPENSE to stringResource(R.string.expense),
    AddTransactionTab.INCOME to stringResource(R.string.income),
    AddTransactionTab.TRANSFER to "Transfer",
    AddTransactionTab.AI to "AI",
    AddTransactionTab.OBLIGATION to stringResource(R.string.tools_debts_receivables),
    AddTransactionTab.SAVINGS_GOAL to stringResource(R.string.savings_goal_title),
)

/**
 * The add screen's tabs in the order [tabs] gives; a long-press drag moves one. Save hands the new
 * order to [onSave], then closes the sheet through [onDismiss].
 */
@Composable
fun TransactionTabOrderBottomSheet(tabs: List<AddTransactionTab>, onSave: (List<AddTransactionTab>) -> Unit, onDismiss: () -> Unit) {
    // The draft restarts from tabs whenever the caller passes a different list, which throws away
    // any moves not yet saved.
    var order by remember(tabs) { mutableStateOf(tabs) }
    val titles = addTransactionTabTitles()
    // Save reports the order before closing. System back runs only onDismiss, so it drops the
    // draft.
    YekanBottomSheet(
        stringResource(R.string.settings_tab_order), onDismiss, YekanBottomSheetConfig.create(stringResource(R.string.save)),
        onConfirm = { onSave(order); onDismiss() },
    ) { confirmButton ->
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            // A tab with no entry in titles shows an empty label instead of failing.
            YekanReorderList(order, { it }, { order = it }) { tab -> Text(titles[tab].orEmpty(), Modifier.weight(1f).padding(12.dp)) }
            // The button sits after the list inside the scrolling column, so Save scrolls with the
            // tabs.
            confirmButton()
        }
    }
}
