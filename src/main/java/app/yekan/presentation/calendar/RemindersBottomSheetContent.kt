/*
 * Fills the reminders bottom sheet. It shows a centered placeholder when there are no reminders,
 * and otherwise a lazy list with one row per reminder. Every row is built by
 * ReminderListItemContent from the same selection state, ui state, calendar and locale tag. So a
 * click in any row acts on state that the whole sheet shares.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.ui.components.YekanBottomSheetManager
import java.util.LinkedHashSet

private class RemindersBottomSheetContent(
    val selectedIdState: MutableState<String?>,
    val uiState: State<FinancialCalendarUiState>,
    val calendar: Calendar,
    val bottomSheetManager: YekanBottomSheetManager,
    val localeTag: String,
    val selectedIds: LinkedHashSet<String>,
    val reminders: List<FinancialReminderEntity>,
    val onSelect: (String) -> Unit,
) {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        // An empty list shows the no_reminders string at 60% of the onSurface color in place of an
        // empty column.
        if (reminders.isEmpty()) {
            Text(
                text = stringResource(R.string.no_reminders),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                textAlign = TextAlign.Center,
            )
        } else {
            // The height is capped at 520 dp, so a longer list scrolls inside that space and the
            // sheet does not grow.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 520.dp),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Rows are addressed by index into reminders. A fresh ReminderListItemContent is
                // created for each row and is called with the LazyItemScope as its scope.
                items(
                    count = reminders.size,
                    itemContent = { index ->
                        ReminderListItemContent(
                            selectedIdState = selectedIdState,
                            uiState = uiState,
                            calendar = calendar,
                            bottomSheetManager = bottomSheetManager,
                            localeTag = localeTag,
                            selectedIds = selectedIds,
                            items = reminders,
                            onSelect = onSelect,
                        ).invoke(this, index)
                    }
                )
            }
        }
    }
}
