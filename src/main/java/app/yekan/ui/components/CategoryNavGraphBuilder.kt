/*
 * Registers two category screens in a navigation graph: the list at categoryList and the creation
 * form at createCategory. Both screens receive the same navController, categories list and
 * onCreate callback. As a result, the form and the list it returns to work from the same captured
 * objects.
 */
package app.yekan.ui.components

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.yekan.data.models.CategoryType

class CategoryNavGraphBuilder(private val navController: NavHostController, private val categoryType: CategoryType, private val title: String, private val categories: ArrayList<Any>, private val entries: List<Any>, private val onSelect: (Any?) -> Unit, private val onCreate: (Any?, Any?, Any?, Any?) -> Unit) : (NavGraphBuilder) -> Unit {
    override fun invoke(it: NavGraphBuilder) {
        // NavigateToRouteAction and CategoryCreatedNavigator navigate by these route strings, so
        // renaming a route means renaming it there as well.
        it.composable(route = "categoryList") { _ ->
            CategoryListScreen(
                categories,
                title,
                onSelect,
                onCreate,
                navController
            )
        }
        it.composable(route = "createCategory") { _ ->
            CategoryCreateScreen(
                onCreate,
                categoryType,
                entries,
                categories,
                navController
            )
        }
    }
}
