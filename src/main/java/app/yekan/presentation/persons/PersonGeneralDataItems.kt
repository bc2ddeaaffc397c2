/*
 * Fills a lazy list with a person's detail rows in a fixed order: the general header, then an
 * optional section with its keyed currency items and record actions, then contact details, then
 * notes. A closing divider is always added at the end.
 */
package app.yekan.presentation.persons

import androidx.compose.foundation.lazy.LazyListScope
import app.yekan.data.models.Person
import app.yekan.presentation.main.NavConfigFunction

class PersonGeneralDataItems(
    val sectionIndex: Int,
    val person: Person,
    val recordId: Long?,
    val items: List<PersonCurrencySummary>,
    val showSections: Boolean
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item { PersonGeneralDataHeader(person) }
        // The section header and items need both the flag and at least one item, but the record
        // actions below need only the flag.
        if (showSections && items.isNotEmpty()) {
            scope.item { PersonSectionHeader(sectionIndex) }

            // Each item's key comes from this function and is forced non-null with !!, so a null
            // key throws.
            val itemKey = NavConfigFunction(25)
            scope.items(
                count = items.size,
                key = { index -> itemKey(items[index])!! },
                contentType = { null }
            ) { index -> PersonItemContent(items[index]) }
        }
        if (showSections) {
            scope.item { PersonRecordActions(sectionIndex, recordId) }
        }
        val hasContact =
            !person.mobile_number.isNullOrBlank() ||
                    !person.phone_number.isNullOrBlank() ||
                    !person.email.isNullOrBlank()
        if (hasContact) {
            scope.item { PersonContactDetails(person) }
        }
        val hasNotes = !person.address.isNullOrBlank() || !person.note.isNullOrBlank()
        // Example: a person with only an email, with showSections false, gets the header, the
        // contact details and the divider.
        if (!hasNotes) {
            scope.item { PersonDetailDivider() }
        } else {
            scope.item { PersonNotesDetails(person) }
            scope.item { PersonDetailDivider() }
        }
    }
}
