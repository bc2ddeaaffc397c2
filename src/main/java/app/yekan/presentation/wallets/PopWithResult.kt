/*
 * Chooses by kind how the value is cast or normalised before it is written to state. Kinds 0 and 1
 * both cast to Long. Kind 2 runs a date string through toEnglishDigits and padMonthInDate. Other
 * kinds store a plain String. In every branch, state is written before the back stack is popped.
 */
package app.yekan.presentation.wallets

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.yekan.utils.padMonthInDate
import app.yekan.utils.toEnglishDigits

// Stores the picked value in the given state and navigates back
class PopWithResult(
    private val navController: NavHostController,
    private val state: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { state.value = value as Long; navController.popBackStack() }
            1 -> { state.value = value as Long; navController.popBackStack() }
            2 -> { state.value = padMonthInDate((value as String).toEnglishDigits()).toEnglishDigits(); navController.popBackStack() }
            else -> { state.value = value as String; navController.popBackStack() }
        }
    }
}
