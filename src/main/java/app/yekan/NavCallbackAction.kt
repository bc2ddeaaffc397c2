/*
 * Runs one NavHostController call chosen by actionId, so a single class can back every no-argument
 * navigation callback. Several ids share a behavior: 1 to 6, 24, 25, 27 and 28 each pop the back
 * stack, and 9, 12 and 18 each push developer. Any id outside 0 to 28 falls to the else branch,
 * which does the same as 26. In popUpTo, inclusive also removes the named route; without it, that
 * route stays beneath the new one.
 */
package app.yekan

import androidx.navigation.NavHostController

/** Navigation callbacks shared by several screens; [actionId] selects which one runs. */
internal class NavCallbackAction(
    private val navController: NavHostController,
    private val actionId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (this.actionId) {
            // Unlike 16, intro stays under auth, and restoreState brings back any state saved for
            // auth.
            0 -> navController.navigate("auth") { popUpTo("intro"); launchSingleTop = true; restoreState = true }
            1 -> navController.popBackStack()
            2 -> navController.popBackStack()
            3 -> navController.popBackStack()
            4 -> navController.popBackStack()
            5 -> navController.popBackStack()
            6 -> navController.popBackStack()
            7 -> navController.navigate("main") { popUpTo(0); launchSingleTop = true }
            // auth is removed, so Back during the first sync cannot return to sign-in.
            8 -> navController.navigate("sync_progress") { popUpTo("auth") { inclusive = true }; launchSingleTop = true }
            9 -> navController.navigate("developer")
            10 -> navController.navigate("main") { popUpTo("app_lock") { inclusive = true }; launchSingleTop = true }
            // Same as 8, but starting from add_user, which is removed.
            11 -> navController.navigate("sync_progress") { popUpTo("add_user") { inclusive = true }; launchSingleTop = true }
            12 -> navController.navigate("developer")
            13 -> navController.navigate("main") { popUpTo(0) { inclusive = true }; launchSingleTop = true }
            14 -> navController.navigate("main") { popUpTo("auth") { inclusive = true }; launchSingleTop = true }
            15 -> navController.navigate("settings")
            16 -> navController.navigate("auth") { popUpTo("intro") { inclusive = true }; launchSingleTop = true }
            // Replaces auth with add_user; launchSingleTop stops a second add_user entry from
            // being stacked.
            17 -> navController.navigate("add_user") { popUpTo("auth") { inclusive = true }; launchSingleTop = true }
            18 -> navController.navigate("developer")
            19 -> navController.navigate("developer_entitlements")
            20 -> navController.navigate("developer_database")
            21 -> navController.navigate("developer_http_logs")
            22 -> navController.navigate("developer_pending_sync_events")
            23 -> navController.navigate("developer_bank_icon_diagnostics")
            24 -> navController.popBackStack()
            25 -> navController.popBackStack()
            26 -> navController.navigate("icons")
            27 -> navController.popBackStack()
            28 -> navController.popBackStack()
            else -> navController.navigate("icons")
        }
    }
}
