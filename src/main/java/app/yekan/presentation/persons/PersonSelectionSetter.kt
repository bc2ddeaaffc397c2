/*
 * Marks a person as chosen and turns the visibility flag on, setting the person first so it is
 * already present once the flag is true.
 */
package app.yekan.presentation.persons

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Person

class PersonSelectionSetter(
    val personState: MutableState<Person?>,
    val visibilityState: MutableState<Boolean>
) : (Person) -> Unit {
    override fun invoke(person: Person) {
        personState.value = person
        visibilityState.value = true
    }
}
