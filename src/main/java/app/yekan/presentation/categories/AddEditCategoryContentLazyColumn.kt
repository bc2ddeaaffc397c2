/*
 * Adds four add/edit category items to a lazy list in a fixed order. Each item gets only the
 * shared MutableState holders and values it uses. Because holders are passed rather than their
 * values, a change stored by one item is what any other item holding the same holder reads when it
 * recomposes.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType

class AddEditCategoryContentLazyColumn(
    val nameState: MutableState<String>,
    val iconState: MutableState<String?>,
    val typeState: MutableState<CategoryType>,
    val parentState: MutableState<Category?>,
    val navController: NavHostController,
    val title: String,
    val onSave: (String, CategoryType, String?, String?) -> Unit,
    val isEditing: Boolean,
    val showParent: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Item 1 receives isEditing, title, nameState and iconState. iconState is also handed to
        // items 3 and 4, so all three share one icon value.
        scope.item {
            AddEditCategoryContentLazyItem1(
                isEditing,
                title,
                nameState,
                iconState
            )
        }
        scope.item {
            AddEditCategoryContentLazyItem2(navController, typeState)
        }
        scope.item {
            AddEditCategoryContentLazyItem3(iconState)
        }
        scope.item {
            // Item 4 is the only one given onSave, which takes the name, the type and two nullable
            // strings, and the only one given parentState.
            AddEditCategoryContentLazyItem4(
                showParent,
                onSave,
                title,
                iconState,
                parentState,
                typeState
            )
        }
    }
}
