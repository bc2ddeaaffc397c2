package app.yekan

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.yekan.presentation.main.MainDestinations
import java.net.URLEncoder

/** Navigation callbacks that take one argument; [routeId] selects which one runs. */
internal class NavRouteAction(
    private val navController: NavHostController,
    private val routeId: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (this.routeId) {
            // p1 must be a non-null Boolean, or the cast throws. Either target replaces the whole
            // stack, as a user switch does, so no screen of the previous user stays.
            0 -> navController.navigate(if (p1 as Boolean) "sync_progress" else "main") { popUpTo(0) { inclusive = true }; launchSingleTop = true }
            // A null wallet id yields the bare "filter" route, which the optional query pattern
            // still matches.
            1 -> navController.navigate((p1 as String?)?.let { "filter?wallet_id=$it" } ?: "filter")
            2 -> navController.navigate("edit_transaction/${p1 as String}")
            // Configures the options builder passed in and does not navigate. State saved under
            // the start destination can be restored by a later restoreState navigation.
            3 -> { p1 as NavOptionsBuilder; p1.popUpTo(navController.graph.startDestinationId) { saveState = true }; p1.launchSingleTop = true }
            4 -> navController.navigate("edit_transaction/${p1 as String}")
            5 -> navController.navigate("edit_transaction/${p1 as String}")
            6 -> navController.navigate("edit_transaction/${p1 as String}")
            7 -> navController.navigate("obligations/${p1 as String}")
            8 -> navController.navigate((p1 as String?)?.let { "${MainDestinations.Filter.route}?wallet_id=$it" } ?: MainDestinations.Filter.route) { launchSingleTop = true }
            // The slug is URL-encoded so slashes or spaces cannot split the path segment.
            // URLEncoder turns spaces into '+'.
            9 -> navController.navigate("blog_post/${URLEncoder.encode(p1 as String, "UTF-8")}")
            10 -> navController.navigate("obligations/${p1 as String}")
            11 -> navController.navigate("obligations/${p1 as String}")
            else -> navController.navigate("savings_goals/${p1 as String}")
        }
    }
}
