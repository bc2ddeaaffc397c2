/*
 * Hands the picked value to the callback before popping, choosing by kind. Kind 0 casts it to
 * Long. Any other kind converts a date string to English digits, passes it through padMonthInDate,
 * and converts it again.
 */
package app.yekan.presentation.wallets

import androidx.navigation.NavHostController
import app.yekan.utils.padMonthInDate
import app.yekan.utils.toEnglishDigits

// Passes the picked value to the callback and navigates back
class PopWithCallback(
    private val callback: (Any?) -> Unit,
    private val navController: NavHostController,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { callback(value as Long); navController.popBackStack() }
            else -> { callback(padMonthInDate((value as String).toEnglishDigits()).toEnglishDigits()); navController.popBackStack() }
        }
    }
}
