/*
 * Adds one lazy-list row per person. Every row gets the same click, long-click, select and delete
 * callbacks, and the selection and compact flags are passed on unchanged.
 */
package app.yekan.presentation.persons

import androidx.compose.foundation.lazy.LazyListScope
import app.yekan.data.models.Person
import app.yekan.presentation.main.NavConfigFunction

class PersonsListBuilder(
    val persons: List<Person>,
    val onClick: (Person) -> Unit,
    val onLongClick: (Person) -> Unit,
    val onSelect: (Person) -> Unit,
    val onDelete: (Person) -> Unit,
    val selectionMode: Boolean,
    val compact: Boolean
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val itemKey = NavConfigFunction(27)
        // Keys come from NavConfigFunction built with 27, and a null key throws from the !!.
        // Compose lazy lists need distinct keys, so each person must map to its own non-null key.
        scope.items(
            count = persons.size,
            key = { index -> itemKey(persons[index])!! },
            contentType = { null }
        ) { index ->
            val person = persons[index]
            PersonsListItem(
                person = person,
                onClick = onClick,
                onLongClick = onLongClick,
                onSelect = onSelect,
                onDelete = onDelete,
                selectionMode = selectionMode,
                compact = compact
            )
        }
    }
}
