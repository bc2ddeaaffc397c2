/*
 * Shows the filter flow's person list, narrowed to the selected account, and passes each tapped
 * person to onPersonSelect.
 */
package app.yekan.presentation.filter

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.yekan.data.models.Person

class PersonSelectionScreen(
    private val uiState: FilterUiState,
    private val onPersonSelect: (Person) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // With no selected account every person is listed; otherwise only persons with a matching
        // accountId. selectedPersons is passed whole, so earlier picks from another account stay
        // in the selection.
        filterPersonSelectionContent(
            persons = uiState.availablePersons.filter { person ->
                uiState.selectedAccount == null || person.accountId == uiState.selectedAccount.id
            },
            selectedPersons = uiState.selectedPersons,
            onPersonClick = onPersonSelect
        )
    }
}
