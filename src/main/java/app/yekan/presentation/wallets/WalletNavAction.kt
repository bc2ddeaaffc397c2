/*
 * Runs one navigation step on the given controller, chosen by the action code. Codes 0 and 3 open
 * bankDetails, 1 and 4 open smsService, 2 opens currencies, 5 opens calculator, 10 opens banks and
 * 11 opens expiry. Every other code pops the back stack. The route strings must match destinations
 * registered by the nav builders.
 */
package app.yekan.presentation.wallets

import androidx.navigation.NavHostController

/**
 * Navigation and back actions for the wallet screens' nav hosts.
 */
class WalletNavAction(
    private val controller: NavHostController,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> controller.navigate("bankDetails")
            1 -> controller.navigate("smsService")
            2 -> controller.navigate("currencies")
            3 -> controller.navigate("bankDetails")
            4 -> controller.navigate("smsService")
            5 -> controller.navigate("calculator")
            6 -> controller.popBackStack()
            7 -> controller.popBackStack()
            8 -> controller.popBackStack()
            9 -> controller.popBackStack()
            10 -> controller.navigate("banks")
            11 -> controller.navigate("expiry")
            12 -> controller.popBackStack()
            else -> controller.popBackStack()
        }
    }
}
