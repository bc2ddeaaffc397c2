/*
 * Toggles person.id in a new mutable copy of selectedIds and passes that copy to
 * onSelectionChange. For example, {a, b} with person b gives {a}, and {a} with person b gives {a,
 * b}.
 */
package app.yekan.presentation.filter

import app.yekan.data.models.Person

private fun PersonSelectionToggleAction(
    selectedIds: Set<String>,
    person: Person,
    onSelectionChange: (Set<String>) -> Unit
) {
    val updated = selectedIds.toMutableSet()
    if (updated.contains(person.id)) {
        updated.remove(person.id)
    } else {
        updated.add(person.id)
    }
    onSelectionChange(updated)
}
