package app.yekan.presentation.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.models.Currency
import app.yekan.ui.theme.YekanUiContract

/**
 * The contribution sheet's form page. [contribution] is the one edited (null for a new one);
 * [titleState] is the withdrawal flag, [amountState] the typed amount, [enabledState] the sheet's
 * page (the cards open their pickers by it), [showDatePickerState] the date and
 * [showNoteDialogState] the note; [confirm] is the sheet's save button.
 */
@Composable
internal fun ContributionSheetBody(
    contribution: SavingsGoalContributionEntity?,
    titleState: MutableState<Boolean>,
    amountState: MutableState<String>,
    currency: Currency,
    maxAmount: Double?,
    minAmount: Double,
    enabledState: MutableState<ContributionPage>,
    currencies: List<Currency>,
    showDatePickerState: MutableState<Long>,
    showNoteDialogState: MutableState<String>,
    confirm: @Composable () -> Unit,
) {
    // The item builder is rebuilt only when one of these keys changes identity or value. Passing a
    // fresh confirm lambda or a new currencies list on every composition would rebuild it each
    // time.
    val composeContent = remember(
        contribution,
        titleState,
        amountState,
        currency,
        maxAmount,
        minAmount,
        enabledState,
        currencies,
        showDatePickerState,
        showNoteDialogState,
        confirm,
    ) {
        ContributionSheetContent(
            contribution = contribution,
            titleState = titleState,
            currency = currency,
            maxAmount = maxAmount,
            minAmount = minAmount,
            enabledState = enabledState,
            currencies = currencies,
            amountState = amountState,
            showDatePickerState = showDatePickerState,
            showNoteDialogState = showNoteDialogState,
            confirm = confirm,
        )
    }
    // The horizontal padding applies to the whole list, and the bottom content padding keeps the
    // last item clear of the sheet edge.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = YekanUiContract.Spacing.extraLargeSpacing),
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(YekanUiContract.Spacing.mediumSpacing),
        content = composeContent,
    )
}
