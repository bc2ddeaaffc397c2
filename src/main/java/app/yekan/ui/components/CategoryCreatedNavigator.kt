/*
 * Wraps a category submit callback so that the name, type, colour and icon are passed on first and
 * the app then goes to the category list.
 */
package app.yekan.ui.components

import androidx.navigation.NavHostController
import app.yekan.data.models.CategoryType

class CategoryCreatedNavigator(private val onSubmit: (String, CategoryType, String?, String?) -> Unit, private val navController: NavHostController) : (String, CategoryType, String?, String?) -> Unit {
    override fun invoke(name: String, type: CategoryType, colorHex: String?, icon: String?) {
        onSubmit(name, type, colorHex, icon)
        navController.navigate("categoryList") {
            // Popping up to and including categoryList before navigating there leaves one list
            // entry on the back stack, with the create screen removed.
            popUpTo("categoryList") { inclusive = true }
        }
    }
}
