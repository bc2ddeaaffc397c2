/*
 * Renders the savings-goal form body as a full-width lazy list and hands the goal, every state
 * holder, the file picker and the confirm slot to DateTimePickerAction, which builds the rows. It
 * holds no logic of its own: each field is captured at construction and forwarded on every invoke.
 */
package app.yekan.presentation.savings

import android.net.Uri

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.yekan.data.models.Currency
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.presentation.filepicker.FilePickerController
import app.yekan.ui.theme.YekanUiContract

/**
 * The MutableState holders are shared with the caller, so edits made inside the form land where
 * the caller reads them and invoke returns nothing.
 */
internal class GoalFormBottomSheetLambda(
    private val pickerOpenState: MutableState<String>,
    private val noteState: MutableState<String>,
    private val currency: Currency,
    private val dateState: MutableState<*>,
    private val categories: List<*>,
    private val isEditing: Boolean,
    private val targetState: MutableState<*>,
    private val goal: SavingsGoalRecord,
    private val deadlineState: MutableState<*>,
    private val attachmentState: MutableState<*>,
    private val amountState: MutableState<*>,
    private val filePicker: FilePickerController,
    private val imageUri: Uri?,
    private val errorState: MutableState<*>,
) {
    /**
     * confirm is not drawn here; it is passed down so the form places it among its rows.
     */
    @Composable
    fun invoke(confirm: @Composable () -> Unit) {
        // The 16 dp bottom content padding adds space after the last row when the list is scrolled
        // to its end.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = YekanUiContract.Spacing.extraLargeSpacing),
            verticalArrangement = Arrangement.spacedBy(YekanUiContract.Spacing.mediumSpacing),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            // The form's rows are the list's own items, laid out by DateTimePickerAction.
            run {
                // dateState is passed as transactionDateState and pickerOpenState as pickerOpen;
                // all other fields keep their names.
                DateTimePickerAction(
                    goal = goal,
                    pickerOpen = pickerOpenState,
                    currency = currency,
                    amountState = amountState,
                    categories = categories,
                    noteState = noteState,
                    isEditing = isEditing,
                    targetState = targetState,
                    deadlineState = deadlineState,
                    filePicker = filePicker,
                    attachmentState = attachmentState,
                    imageUri = imageUri,
                    transactionDateState = dateState,
                    errorState = errorState,
                    confirm = confirm,
                )
            }
        }
    }

}
