/*
 * Receives a picked value as a Long, stores it in valueState and then leaves the picker. Kinds 0
 * and 1 set a form page back to FORM, and any other kind hides a bottom sheet.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.MutableState
import app.yekan.ui.components.YekanBottomSheetManager

class SavingsPickerCallback private constructor(
    private val target: Any,
    private val valueState: MutableState<Long?>,
    private val kind: Int,
) : Function3<Long, String, String, Unit> {
    // kind 0: goal form page, kind 1: contribution form page
    constructor(goal: MutableState<Long?>, target: MutableState<*>, kind: Int) : this(
        target,
        goal,
        kind,
    )

    /**
     * This constructor fixes kind at 2, so invoke takes the branch that hides this sheet manager.
     */
    constructor(target: YekanBottomSheetManager, goal: MutableState<Long?>) : this(target, goal, 2)

    override fun invoke(p1: Long, p2: String, p3: String) {
        when (kind) {
            0 -> {
                valueState.value = p1
                (target as MutableState<GoalFormPage>).value = GoalFormPage.FORM
            }

            1 -> {
                valueState.value = p1
                (target as MutableState<ContributionPage>).value = ContributionPage.FORM
            }

            else -> {
                valueState.value = p1
                (target as YekanBottomSheetManager).hide()
            }
        }
    }
}
