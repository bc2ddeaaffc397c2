/*
 * Holds one contact's display data and whether it is currently selected.
 */
package app.yekan.data.models

data class Contact(
    val `id`: String,
    val `displayName`: String,
    val `phone_number`: String? = null,
    val `email`: String? = null,
    val `photoUri`: String? = null,
    val isSelected: Boolean = false
) {
    /**
     * A null phone_number renders as the text null before the colon.
     */
    val selectionKey: String
        get() = "$phone_number:$id"
}
