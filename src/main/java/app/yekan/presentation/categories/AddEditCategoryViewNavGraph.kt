/*
 * Registers the "form", "icons" and "parent_selection" routes, each rendering a screen that shares
 * one set of MutableState holders. The icons and parent screens receive the same iconState and
 * parentState objects as the form, so whatever they store there is what the form reads afterwards.
 * Only the form gets the flags isEditing, isReadOnly and showParent.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType

class AddEditCategoryViewNavGraph(
    val isEditing: Boolean,
    val title: String,
    val navController: NavHostController,
    val isReadOnly: Boolean,
    val showParent: Boolean,
    val onSave: (String, CategoryType) -> Unit,
    val nameState: MutableState<String>,
    val typeState: MutableState<CategoryType>,
    val iconState: MutableState<String?>,
    val parentState: MutableState<Category?>,
    val parentOptions: List<Category>
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("form") {
            // Arguments are positional, so this order (states, controller, title, onSave, then
            // three flags) must match the screen's parameter list. Swapping two Boolean flags
            // would still compile.
            AddEditCategoryViewFormScreen(
                nameState,
                typeState,
                iconState,
                parentState,
                navController,
                title,
                onSave,
                isEditing,
                isReadOnly,
                showParent
            )
        }
        builder.composable("icons") {
            AddEditCategoryViewIconsScreen(navController, iconState)
        }
        builder.composable("parent_selection") {
            // This screen takes parentState first and parentOptions last, the reverse of the
            // content variant's order.
            AddEditCategoryViewParentSelectionScreen(
                parentState,
                navController,
                parentOptions
            )
        }
    }
}
