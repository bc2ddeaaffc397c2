package app.yekan.presentation.wallets

import app.yekan.persiancalendar.utils.formatNumber
import app.yekan.ui.components.YekanSnackbarManager

// Shared Function1 for the wallet screens: formats a number for the language,
// maps a value through a label function, or shows a snackbar message.
class ConfirmHandler(
    private val value: Any, // language code (mode 0), (Int) -> String (mode 1) or YekanSnackbarManager
    private val mode: Int
) : Function1<Any, Any> {
    /**
     * p1 and value must match the mode, or the casts throw at call time.
     */
    override fun invoke(p1: Any): Any = when (mode) {
        0 -> {
            val day = p1 as Int
            // Only the "fa" language code gets formatNumber; every other code uses plain toString.
            if (value as String == "fa") formatNumber(day) else day.toString()
        }
        // Mode 1 forwards the Int unchanged to the stored label function.
        1 -> (value as (Int) -> String)(p1 as Int)
        else -> {
            (value as YekanSnackbarManager).showSuccess(p1 as String)
            // Returns Unit so the snackbar mode still satisfies the Any result.
            Unit
        }
    }
}
