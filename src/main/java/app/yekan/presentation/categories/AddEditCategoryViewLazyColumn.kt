/*
 * Adds three or four items to a lazy list in a fixed order, passing each item only the shared
 * state holders and values it uses. The list length depends on isNew and isLocked.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType

class AddEditCategoryViewLazyColumn(
    val nameState: MutableState<String>,
    val typeState: MutableState<CategoryType>,
    val iconState: MutableState<String?>,
    val parentState: MutableState<Category?>,
    val navController: NavHostController,
    val title: String,
    val onSave: (String, CategoryType) -> Unit,
    val isNew: Boolean,
    val isLocked: Boolean,
    val isReadOnly: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            AddEditCategoryViewLazyItem1(
                isReadOnly,
                title,
                nameState,
                typeState
            )
        }
        scope.item {
            AddEditCategoryViewLazyItem2(navController, iconState)
        }
        // The third item appears only for a category that is neither new nor locked. If either
        // flag is true, the list has three items and no item receives parentState.
        if (!this.isNew && !this.isLocked) {
            scope.item {
                AddEditCategoryViewLazyItem3(typeState, parentState)
            }
        }
        scope.item {
            // onSave here takes only name and type, unlike the four-argument callback used by the
            // content variant.
            AddEditCategoryViewLazyItem4(onSave)
        }
    }
}
