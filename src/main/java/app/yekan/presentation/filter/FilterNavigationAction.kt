package app.yekan.presentation.filter

import androidx.navigation.NavHostController

/**
 * Creates a navigation action for the given [route].
 *
 * @param navController The navigation controller.
 * @param route The destination route to navigate to.
 * @return A lambda that navigates to [route] when invoked.
 */
internal fun filterNavigationAction(
    navController: NavHostController,
    route: String
): () -> Unit = {
    navController.navigate(route)
}

/**
 * Creates an action that returns to the previous destination.
 *
 * @param navController The navigation controller.
 * @return A lambda that pops the back stack when invoked.
 */
internal fun filterBackAction(
    navController: NavHostController
): () -> Unit = {
    navController.popBackStack()
}
