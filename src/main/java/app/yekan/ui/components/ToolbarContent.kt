/*
 * Chooses between a search toolbar and a normal toolbar and animates the switch between them.
 * ToolbarContent keeps every input as a constructor value. Because it is itself a composable
 * function value, it can be passed wherever a @Composable () -> Unit is expected. Float dimensions
 * become dp only when forwarded to either branch. The normal toolbar reads and writes searchActive
 * through a current value and a setter lambda.
 */
package app.yekan.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal class ToolbarContent(
    private val searching: Boolean,
    private val elevation: Float,
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val iconPadding: Float,
    private val showNavIcon: Boolean,
    private val title: String,
    private val subtitle: String,
    private val focusRequester: FocusRequester,
    private val onQueryChange: (String) -> Unit,
    private val onBack: () -> Unit,
    private val query: String,
    private val placeholder: String,
    private val onAction: () -> Unit,
    private val icon: ImageVector,
    private val contentDescription: String,
    private val onNavigate: () -> Unit,
    private val menuItems: List<YekanChoiceMenuItem>,
    private val actions: List<YekanChoiceMenuItem>,
    private val showMenu: Boolean,
    private val showSearch: Boolean,
    private val searchActive: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The branch follows the constructor value searching, not searchActive. Writing
        // searchActive therefore does not switch branches here by itself.
        AnimatedContent(
            targetState = searching,
            transitionSpec = { NavigationTransitions(4)(this) as ContentTransform },
            label = "searchToolbar",
        ) { isSearching ->
            if (isSearching) {
                // Elevation and iconPadding are converted with .dp here; for example, elevation 4f
                // becomes 4.dp.
                SearchTopAppBarContent(
                    elevation.dp,
                    backgroundColor,
                    contentColor,
                    iconPadding.dp,
                    showNavIcon,
                    title,
                    subtitle,
                    focusRequester,
                    onQueryChange,
                    onBack,
                )
            } else {
                // searchActive is passed as its current value plus a lambda that writes it back.
                // This lets the normal toolbar change the state held in the caller's MutableState.
                NormalTopAppBarContent(
                    query,
                    placeholder,
                    onAction,
                    icon,
                    contentDescription,
                    onNavigate,
                    menuItems,
                    actions,
                    showMenu,
                    searchActive.value,
                    { searchActive.value = it },
                    showSearch,
                    elevation.dp,
                    backgroundColor,
                    contentColor,
                    iconPadding.dp,
                )
            }
        }
    }
}
