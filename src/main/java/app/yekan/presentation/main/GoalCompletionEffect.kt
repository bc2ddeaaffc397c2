/*
 * When modalData is non-null, closes the multiline dialog and the sheet, opens the plain dialog
 * with that text, then calls onGoalCompleted; null modalData changes nothing.
 */
package app.yekan.presentation.main

import androidx.compose.runtime.MutableState

internal class GoalCompletionEffect(
    private val modalData: String?,
    private val onGoalCompleted: () -> Unit,
    private val isMultilineDialogVisible: MutableState<Boolean>,
    private val isSheetVisible: MutableState<Boolean>,
    private val isDialogVisible: MutableState<Boolean>,
    private val dialogValue: MutableState<String?>
) {

    suspend operator fun invoke() {
        modalData?.let { data ->
            isMultilineDialogVisible.value = false
            isSheetVisible.value = false
            isDialogVisible.value = true
            dialogValue.value = data
            // The callback runs after all four state writes, so it already sees the dialog open.
            onGoalCompleted()
        }
    }
}
