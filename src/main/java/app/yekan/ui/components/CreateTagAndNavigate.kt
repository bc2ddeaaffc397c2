package app.yekan.ui.components

import androidx.navigation.NavHostController

// Hands the new tag to [onNameEntered], then returns to the tag list.

internal class CreateTagAndNavigate(
    private val onNameEntered: (String, String?) -> Unit,
    private val navController: NavHostController
) : (String, String?) -> Unit {
    override fun invoke(name: String, value: String?) {
        onNameEntered(name, value)
        // Navigation runs after the callback, so the tag is handed over first; popUpTo(0) clears
        // the back stack so Back cannot reopen the create screen.
        navController.navigate("tagList") { popUpTo(0) }
    }
}
