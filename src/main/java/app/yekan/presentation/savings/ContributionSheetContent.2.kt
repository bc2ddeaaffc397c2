package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.models.Currency

/**
 * Builds the contribution sheet as lazy list items in a fixed order, with the save button always
 * last.
 */
class ContributionSheetContent(
    private val contribution: SavingsGoalContributionEntity?,
    private val expandedState: MutableState<Boolean>,
    private val currency: Currency,
    private val amount: Double?,
    private val amountValue: Double,
    private val dateState: MutableState<ContributionPage>,
    private val options: List<*>,
    private val noteState: MutableState<String>,
    private val errorState: MutableState<Long>,
    private val sourceState: MutableState<String>,
    private val onSave: @Composable () -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * ContributionSheetBody's form of the same values, by its names: the withdrawal flag, the
     * amount limits, the page, the currencies, the typed amount, the date and the note. [confirm]
     * comes first, which sets this constructor apart from the one above.
     */
    constructor(
        confirm: @Composable () -> Unit,
        contribution: SavingsGoalContributionEntity?,
        titleState: MutableState<Boolean>,
        currency: Currency,
        maxAmount: Double?,
        minAmount: Double,
        enabledState: MutableState<ContributionPage>,
        currencies: List<Currency>,
        amountState: MutableState<String>,
        showDatePickerState: MutableState<Long>,
        showNoteDialogState: MutableState<String>,
    ) : this(contribution, titleState, currency, maxAmount, minAmount, enabledState, currencies, amountState, showDatePickerState, showNoteDialogState, confirm)

    override fun invoke(goalData: LazyListScope) {
        // The header is only shown when adding a new contribution
        if (contribution == null) {
            goalData.item { ContributionNewHeader(expandedState) }
        }
        goalData.item {
            ContributionFormFields(
                currency, amount, amountValue, dateState, options, noteState, expandedState,
            )
        }
        // Reads expandedState while building the list, so toggling it rebuilds the items and adds
        // or removes the hint.
        if (expandedState.value) {
            goalData.item { ContributionAmountHint(amountValue, currency) }
        }
        goalData.item { ContributionDateField(dateState, errorState) }
        goalData.item { ContributionNoteField(dateState, sourceState) }
        goalData.item { ContributionSheetSpacer() }
        goalData.item { ContributionSaveButton(onSave) }
    }
}
