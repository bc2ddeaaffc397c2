/*
 * Draws the currency row of the savings form. It shows the selected currency's label and asks for
 * the picker through a shared boolean flag. The button text depends on whether the form is editing
 * an existing entry.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.components.PickerCardItem

class CurrencyPicker(
    private val isEditMode: Boolean,
    private val currency: Currency?,
    private val showCurrencyPicker: MutableState<Boolean>,
) {
    /**
     * In edit mode the tap does nothing, so showCurrencyPicker keeps its value and the currency
     * cannot be changed from this row. With no currency the subtitle is null.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope): Unit =
        PickerCardItem(
            icon = Icons.Rounded.Payments,
            label = stringResource(R.string.currency),
            description = stringResource(
                if (isEditMode) R.string.change_button else R.string.choose_button,
            ),
            subtitle = currency?.let { currencyLabel(it) },
            onClick = { if (!isEditMode) showCurrencyPicker.value = true },
        )
}
