/*
 * Sends one-argument person-screen callbacks, chosen by type, to the view model. For any other
 * type it calls a function field with the person's id.
 */
package app.yekan.presentation.persons

import app.yekan.data.models.Person

class PersonFavoriteHandler(
    val field3: Any,
    val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                val person = result as Person
                // The flag is read before toggling, so it holds the old value; favoriteAdded is
                // set only when a person who was not a favorite becomes one.
                val isFav = person.is_favorite
                (field3 as PersonViewModel).toggleFavorite(person.id)
                if (!isFav) {
                    val mutableState = (field3 as PersonViewModel).uiState
                    mutableState.value = mutableState.value.copy(favoriteAdded = true)
                }
            }
            1 -> (field3 as PersonViewModel).updateSearchQuery(result as String)
            2 -> (field3 as PersonViewModel).toggleSelection(result as String)
            3 -> (field3 as PersonViewModel).toggleSelection(result as String)
            else -> (field3 as Function1<String, Unit>).invoke((result as Person).id)
        }
    }
}
