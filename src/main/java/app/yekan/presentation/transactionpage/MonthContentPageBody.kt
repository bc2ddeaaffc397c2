/*
 * Draws the month page body: a loading section while isLoading is true, otherwise a full-size
 * column holding either an empty state or a lazy list of the transaction groups from uiState. The
 * list's content comes from TransactionGroupsContent, which is built once and remembered until the
 * groups, the state or either callback changes.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.data.models.TransactionItem
import app.yekan.persiancalendar.utils.TransactionGroup

class MonthContentPageBody(private val uiState: ReportsUiState, private val onMonthChange: (TransactionGroup) -> Unit, private val onItemClick: (TransactionItem) -> Unit) {
    @Composable
    operator fun invoke(
        isLoading: Boolean,
    ) {
        if (isLoading) {
            LoadingSection()
        } else {
            val modifier = Modifier.fillMaxSize()
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The empty check comes first, so an empty group list never reaches
                // TransactionGroupsContent.
                if (uiState.transactionGroups.isEmpty()) {
                    EmptyTransactionsState()
                } else {
                    val transactionGroups = uiState.transactionGroups
                    // Keyed on all four inputs, so a new state or callback instance rebuilds the
                    // content; otherwise recompositions reuse the same object.
                    val content = remember(transactionGroups, uiState, onMonthChange, onItemClick) {
                        TransactionGroupsContent(transactionGroups, uiState, onMonthChange, onItemClick)
                    }
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 80.dp),
                        verticalArrangement = Arrangement.spacedBy(0.dp),
                        content = content,
                    )
                }
            }
        }
    }
}
