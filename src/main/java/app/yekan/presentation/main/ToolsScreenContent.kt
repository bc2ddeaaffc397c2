/*
 * Builds the tools screen as a padded, scrolling list of three tool cards, each bound to one click
 * callback. Item order follows call order.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ToolsScreenContent(
    paddingValues: PaddingValues,
    onTransactionsClick: () -> Unit,
    onPendingClick: () -> Unit,
    onErrorClick: () -> Unit
) {
    // The outer padding applies the scaffold insets, and contentPadding adds a 16dp margin that
    // scrolls with the content.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // These calls take their LazyListScope context parameter from the LazyColumn lambda
        // receiver; onPendingClick drives the debts card and onErrorClick the savings card.
        TempTransactionsToolItem(onClick = onTransactionsClick)
        DebtsReceivablesToolItem(onClick = onPendingClick)
        SavingsGoalsToolItem(onClick = onErrorClick)
    }
}
