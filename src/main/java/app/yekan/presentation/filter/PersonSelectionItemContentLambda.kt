/*
 * Renders the lazy-list row for items[index]. It marks the row selected when the person's id is in
 * selectedIds and gives it a click that toggles that id.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.yekan.data.models.Person

@Composable
private fun LazyItemScope.PersonSelectionItemContentLambda(
    items: List<Person>,
    selectedIds: Set<String>,
    onSelectionChange: (Set<String>) -> Unit,
    index: Int
) {
    val person = items[index]
    val isSelected = selectedIds.contains(person.id)
    // Keyed on selectedIds, person and onSelectionChange, so a change in the selection rebuilds
    // the click lambda and it never toggles against a stale set.
    val onClick = remember(selectedIds, person, onSelectionChange) {
        {
            val updated = selectedIds.toMutableSet()
            if (updated.contains(person.id)) {
                updated.remove(person.id)
            } else {
                updated.add(person.id)
            }
            onSelectionChange(updated)
        }
    }
    PersonFilterItem(
        person = person,
        isSelected = isSelected,
        onClick = onClick,
        null
    )
}
