/*
 * Registers three navigation routes, "form", "icons" and "parent_selection", each rendering a
 * screen built from the same MutableState holders. The icons and parent-selection screens receive
 * the very iconState and parentState objects the form holds, so anything they store there is what
 * the form reads when navigation returns to it. Every screen gets navController for moving between
 * these routes.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType

class AddEditCategoryContentNavGraph(
    val isEditing: Boolean,
    val title: String,
    val navController: NavHostController,
    val isReadOnly: Boolean,
    val onSave: (String, CategoryType, String?, String?) -> Unit,
    val nameState: MutableState<String>,
    val typeState: MutableState<CategoryType>,
    val iconState: MutableState<String?>,
    val parentState: MutableState<Category?>,
    val parentOptions: ArrayList<Category>
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // Only the form route receives title, onSave and the isEditing and isReadOnly flags. The
        // route strings here must match the strings passed to navController.navigate.
        builder.composable("form") {
            AddEditCategoryContentFormScreen(
                nameState,
                typeState,
                iconState,
                parentState,
                navController,
                title,
                onSave,
                isEditing,
                isReadOnly
            )
        }
        builder.composable("icons") {
            AddEditCategoryContentIconsScreen(navController, iconState)
        }
        builder.composable("parent_selection") {
            // parentOptions is passed as the ArrayList object itself, so the screen sees whatever
            // the list holds when it composes.
            AddEditCategoryContentParentSelectionScreen(
                parentOptions,
                navController,
                parentState
            )
        }
    }
}
