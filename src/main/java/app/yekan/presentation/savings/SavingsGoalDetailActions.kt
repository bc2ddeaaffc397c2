/*
 * One class serves two callbacks of the savings goal detail screen, chosen by kind. Kind 0 handles
 * an image picker result, and any other value fills the detail lazy list. The untyped source,
 * target and holder fields are cast differently for each kind, so the constructor must receive
 * values that match the kind, or invoke throws ClassCastException. Both paths use pageState.
 */
package app.yekan.presentation.savings

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.presentation.main.NavConfigFunction
import app.yekan.ui.components.YekanBottomSheetManager

class SavingsGoalDetailActions(
    private val record: SavingsGoalRecord?,
    private val source: Any?,
    private val target: Any?,
    private val holder: Any?,
    private val pageState: State<*>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Image picker result: apply the first picked image and return to the form page
            0 -> {
                // p1 must be a List<Uri>, and only its first element is used. An empty list is
                // handled the same as no pick.
                val it = p1 as List<Uri>
                val selected = it.firstOrNull()
                val imageState = target as MutableState<Uri?>
                val keepCoverState = holder as MutableState<Boolean>
                // With no pick, the new image is cleared and the cover is kept only if the goal
                // already has a coverImagePath. A null record, meaning a new goal, gets false.
                if (selected == null) {
                    imageState.value = null
                    keepCoverState.value = record?.goal?.coverImagePath != null
                } else if (selected == source as Uri?) {
                    // If the picked Uri equals source, the new image is cleared and the existing
                    // cover is not kept.
                    imageState.value = null
                    keepCoverState.value = false
                } else {
                    imageState.value = selected
                    keepCoverState.value = false
                }
                (pageState as MutableState<GoalFormPage>).value = GoalFormPage.FORM
            }

            // Content of the goal detail list
            else -> {
                val goalData = p1 as LazyListScope
                // Non-zero kinds require a non-null record, and a null one throws
                // NullPointerException here.
                val rec = record!!
                goalData.item { SavingsGoalHeroItem(rec) }
                val viewModel = target as SavingsGoalsViewModel
                val label = holder as String
                val sheetManager = source as YekanBottomSheetManager
                goalData.item { GoalDetailActionsRow(rec, sheetManager, viewModel, label, pageState) }
                goalData.item { ContributionsSectionHeader() }
                // An empty contribution list gets a single placeholder text item in place of the
                // contribution rows.
                if (rec.contributions.isEmpty()) {
                    goalData.item { Text(text = "هنوز واریزی ثبت نشده است.", style = MaterialTheme.typography.bodyMedium) }
                } else {
                    goalData.items(
                        rec.contributions,
                        key = NavConfigFunction(29) as (SavingsGoalContributionEntity) -> Any,
                    ) { contribution ->
                        GoalContributionItem(contribution, rec, sheetManager, viewModel, label, pageState)
                    }
                }
            }
        }
    }
}
