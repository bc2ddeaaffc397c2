/*
 * Renders one savings contribution row in a lazy list and links its click to a chain of bottom
 * sheets. Tapping a row opens a detail sheet. Its edit action hides the sheet and sends an edit
 * event to the view model. Its delete action shows a confirmation sheet, which sends a delete
 * event and then reads the shared UI state to decide whether to close.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * Implements the composable item-content function type, so an instance can be passed directly as a
 * lazy list item lambda.
 */
internal class ItemComposable(
    private val items: List<SavingsGoalContributionEntity>,
    private val record: app.yekan.data.repository.savings.SavingsGoalRecord,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val viewModel: SavingsGoalsViewModel,
    private val tag: String,
    private val uiState: State<SavingsGoalsUiState>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
            // The index comes from the lazy list and must lie within items. The lambdas below
            // capture this item, so the sheets act on the tapped contribution.
            val item = items[index]
            ContributionRow(
                contribution = item,
                currency = record.currency,
                onClick = {
                    bottomSheetManager.show {
                        ContributionDetailBottomSheet(
                            contribution = item,
                            currency = record.currency,
                            onHide = { bottomSheetManager.hide() },
                            onEdit = {
                                bottomSheetManager.hide()
                                viewModel.onEvent(SavingsGoalsUiEvent.ShowEditContributionDialog(item))
                            },
                            onDelete = {
                                bottomSheetManager.show {
                                    // The label shows the contribution's savedAt with time and
                                    // English digits. The delete event carries the goal's currency
                                    // along with the item.
                                    GenericDeleteBottomSheet(
                                        title = "حذف واریزی",
                                        message = "این واریزی از تاریخچه پس‌انداز حذف شود؟ مانده هدف نیز دوباره محاسبه می‌شود.",
                                        isErrorVisible = false,
                                        errorMessageRes = null,
                                        itemLabel = item.savedAt.localizedPersianDate(digitsLocale = PersianDigitsLocale.English, includeTime = true),
                                        onConfirm = {
                                            viewModel.onEvent(SavingsGoalsUiEvent.DeleteContributionClicked(item, record.currency))
                                            if (uiState.value.pendingDeleteContribution == null) {
                                                // The sheet closes only if pendingDeleteContribution
                                                // is null when it is read right after the event. If
                                                // the view model has recorded a pending
                                                // contribution, the sheet stays open.
                                                bottomSheetManager.hide()
                                            }
                                        },
                                        onHide = { bottomSheetManager.hide() },
                                    )
                                }
                            },
                        )
                    }
                },
            )
        }
}
