/*
 * Renders the add-transaction destination. It turns an optional tab argument into an
 * AddTransactionTab and gives AddTransactionScreen callbacks that write its tab, color and title
 * into MutableState holders owned by this class's caller, so those values can be read outside this
 * route.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.StateValueSetter
import app.yekan.data.preferences.AddTransactionTab
import app.yekan.presentation.categories.CategoryNavigationAction
import app.yekan.presentation.transactions.AddTransactionScreen

class AddTransactionRouteContent(
    private val tabState: MutableState<AddTransactionTab?>,
    private val colorState: MutableState<Color>,
    private val textState: MutableState<String>,
    private val navController: NavHostController,
) {
    @Composable
operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val tabName = entry.arguments?.getString("tab")
        // Blank or unknown tab names leave no tab preselected
        val initialTab = tabName?.takeIf { it.isNotBlank() }?.let {
            // valueOf matches constant names exactly and throws otherwise, for example on a
            // different letter case; runCatching turns that throw into null.
            runCatching { AddTransactionTab.valueOf(it) }.getOrNull()
        }
        // remember keeps each callback instance across recompositions, and onClose is rebuilt only
        // when navController changes.
        val setBackTab = remember { StateValueSetter(tabState, 12) }
        val setBackColor = remember { TabColorSetter(colorState) }
        val setBackText = remember { StateValueSetter(textState, 13) }
        val onClose = remember(navController) { CategoryNavigationAction(navController, 0) }
        AddTransactionScreen(onTabChanged = setBackTab, onColorChanged = setBackColor, onTitleChanged = setBackText, initialTab = initialTab, onClose = onClose)
    }
}
