/*
 * Lays out the financial calendar screen body as one vertical lazy list. The class holds the
 * screen's state holders, view model, sheet manager and callbacks, and invoke passes them all to
 * FinancialCalendarListContent, which supplies the list's items. The scaffold's inner padding is
 * applied outside the scroll area, with a fixed 16dp inset inside it and 14dp between items.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.ui.components.YekanBottomSheetManager

internal class FinancialCalendarScaffoldContent(
    val expandedState: MutableState<DisplayMonth>,
    val selectedState: MutableState<Jdn>,
    val selectedItem: MutableState<Boolean>,
    val uiState: State<FinancialCalendarUiState>,
    val calendar: Calendar,
    val viewModel: FinancialCalendarViewModel,
    val bottomSheetManager: YekanBottomSheetManager,
    val calendarType: String,
    val onItemClick: Function1<Any?, Unit>?,
    val onDelete: Function1<Any?, Unit>?,
    val onAction: Function2<Any?, Any?, Any?>,
    val isLoading: Boolean,
    val showAll: Boolean,
    val showHeader: Boolean,
) {
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // The 16dp content padding lies inside the scrollable area, so it scrolls with the items.
        // With a top scaffold inset of 56dp, the first item sits 56 + 16 = 72dp below the top edge
        // when the list is at its start.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            content =
                remember(
                    uiState,
                    expandedState,
                    selectedState,
                    viewModel,
                    bottomSheetManager,
                    calendar,
                    showAll,
                    showHeader,
                    calendarType,
                    onItemClick,
                    onDelete,
                    onAction,
                    isLoading,
                ) {
                    FinancialCalendarListContent(
                        expandedState,
                        selectedState,
                        selectedItem,
                        uiState,
                        calendar,
                        viewModel,
                        bottomSheetManager,
                        calendarType,
                        onItemClick,
                        onDelete,
                        onAction,
                        isLoading,
                        showAll,
                        showHeader,
                    )
                },
        )
    }
}
