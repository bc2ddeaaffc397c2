/*
 * One class stands in for several callbacks on the savings screens, with the constructor's kind
 * fixing the meaning of state, extra and the single argument. The picker kinds write the argument
 * into state and then set extra, a page state, back to its form page, so the write always happens
 * before the page switch. The list kind treats the argument as a LazyListScope and emits one goal
 * card per goal read from state. Every branch casts without checks, so a mismatched kind and
 * argument fails with ClassCastException.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.yekan.data.repository.savings.SavingsGoalRecord

// kind selects the action: 0-5 store a picked value and return to the form page, any other value builds the goal list
internal class SavingsPageLambda(
    private val kind: Int,
    private val state: State<*>,
    private val extra: Any?,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kinds 0 and 5 return to the contribution form, and kinds 1 to 4 return to the goal
            // form.
            0 -> {
                (state as MutableState<String>).value = p1 as String
                (extra as MutableState<ContributionPage>).value = ContributionPage.FORM
            }
            1 -> {
                (state as MutableState<String>).value = p1 as String
                (extra as MutableState<GoalFormPage>).value = GoalFormPage.FORM
            }
            2 -> {
                (state as MutableState<String>).value = p1 as String
                (extra as MutableState<GoalFormPage>).value = GoalFormPage.FORM
            }
            3 -> {
                (state as MutableState<String>).value = p1 as String
                (extra as MutableState<GoalFormPage>).value = GoalFormPage.FORM
            }
            // The only branch storing a Long, so the argument must be a Long, not a String.
            4 -> {
                (state as MutableState<Long>).value = p1 as Long
                (extra as MutableState<GoalFormPage>).value = GoalFormPage.FORM
            }
            5 -> {
                (state as MutableState<String>).value = p1 as String
                (extra as MutableState<ContributionPage>).value = ContributionPage.FORM
            }
            else -> {
                // Here state holds the whole SavingsGoalsUiState and extra is the goal click
                // callback.
                val scope = p1 as LazyListScope
                val goals = (state.value as SavingsGoalsUiState).workspace.goals
                val onGoalClick = extra as (SavingsGoalRecord) -> Unit
                // Goal ids serve as keys, and SavingsGoalItemContentType, built from the same
                // list, supplies each item's content type.
                scope.items(
                    count = goals.size,
                    key = { index -> goals[index].id },
                    contentType = SavingsGoalItemContentType(goals),
                ) { index ->
                    val goal = goals[index]
                    // The click lambda is remembered per callback and goal, so it is rebuilt only
                    // when either one changes.
                    SavingsGoalCard(
                        goal = goal,
                        onClick = remember(onGoalClick, goal) { { onGoalClick(goal) } },
                    )
                }
            }
        }
    }
}
