/*
 * Reads the item at index, which throws when index is out of range, then returns null for every
 * item.
 */
package app.yekan.presentation.filter

import app.yekan.data.models.Person

private fun PersonSelectionItemTypeLambda(items: List<Person>, index: Int): Any? {
    items[index]
    return null
}
