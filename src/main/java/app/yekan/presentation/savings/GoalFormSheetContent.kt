/*
 * Builds the goal form's lazy list by appending these items to a LazyListScope in fixed order:
 * title, currency, active, amount, an optional status field, image, deadline, a spacer and the
 * submit action. Most fields receive the shared descriptionState, a MutableState<GoalFormPage>, so
 * they can switch the sheet between pages. Whether editingRecord is null decides between create
 * and edit mode.
 */
package app.yekan.presentation.savings

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.yekan.data.models.Currency
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.presentation.filepicker.FilePickerController

class GoalFormSheetContent(
    private val editingRecord: SavingsGoalRecord?,
    private val nameState: MutableState<String>,
    private val currency: Currency,
    private val descriptionState: MutableState<GoalFormPage>,
    private val categories: List<Currency>,
    private val dateState: MutableState<String>,
    private val isActive: Boolean,
    private val amountState: MutableState<String>,
    private val statusState: MutableState<String>,
    private val filePicker: FilePickerController,
    private val imageState: MutableState<Uri?>,
    private val imageUri: Uri?,
    private val pickerState: MutableState<Boolean>,
    private val deadlineState: MutableState<Long?>,
    private val onSubmit: @Composable () -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * Each item call adds one lazy list entry, so the order of these calls is the order of the
     * fields on screen.
     */
    override fun invoke(goalData: LazyListScope) {
        goalData.item { GoalTitleField(nameState) }
        goalData.item {
            GoalCurrencyField(
                currency, descriptionState, categories, dateState,
            )
        }
        goalData.item { GoalActiveField(isActive, currency, descriptionState) }
        goalData.item { GoalAmountField(descriptionState, amountState) }
        // Only shown when creating a new goal
        if (editingRecord == null) {
            // This item is added only in create mode, so the list for an edited goal has one item
            // fewer and no status field.
            goalData.item { GoalStatusField(currency, descriptionState, categories, statusState) }
        }
        goalData.item {
            GoalImageField(
                editingRecord, filePicker, imageState, imageUri, descriptionState, pickerState,
            )
        }
        goalData.item { GoalDeadlineField(descriptionState, deadlineState) }
        goalData.item { GoalFormSpacer() }
        goalData.item { GoalSubmitAction(onSubmit) }
    }
}
