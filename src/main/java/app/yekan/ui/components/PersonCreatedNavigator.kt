/*
 * Wraps a person submit callback so that the six person fields are passed on first and the app
 * then returns to personList.
 */
package app.yekan.ui.components

import androidx.navigation.NavHostController

class PersonCreatedNavigator(private val onSubmit: (String, String?, String?, String?, String?, String?) -> Unit, private val navController: NavHostController) : (String, String?, String?, String?, String?, String?) -> Unit {
    override fun invoke(fullName: String, lastName: String?, phone: String?, email: String?, address: String?, note: String?) {
        onSubmit(fullName, lastName, phone, email, address, note)
        navController.navigate("personList") {
            // Popping personList inclusively before navigating there leaves a single list entry on
            // the back stack, with the create screen removed.
            popUpTo("personList") { inclusive = true }
        }
    }
}
