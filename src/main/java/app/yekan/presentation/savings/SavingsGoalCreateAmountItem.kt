package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.components.AmountPickerCardItem
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * Amount row of the create-goal form. The amount lives in the caller's MutableState, so edits made
 * in the sheet survive the sheet closing and recompose this row.
 */
internal class SavingsGoalCreateAmountItem(
    private val currency: Currency?,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val items: List<Currency?>,
    private val hint: String,
    private val amountState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AmountPickerCardItem(
            amount = amountState.value,
            currencyLabel = currency?.currencyLabel().orEmpty(),
            onClick = {
                bottomSheetManager.show(
                    AmountInputBottomSheet.Config(
                        value = amountState.value,
                        currency = currency,
                        currencies = items,
                        onValueChange = { value -> amountState.value = value },
                        onCurrencySelected = { },
                        onDismiss = { bottomSheetManager.hide() },
                        onConfirm = { bottomSheetManager.hide() },
                    ),
                )
            },
            labelText = hint,
            contentDescription = stringResource(R.string.savings_goal_create_amount_label),
            selectedCurrency = currency,
            allCurrencies = items,
        )
    }
}
