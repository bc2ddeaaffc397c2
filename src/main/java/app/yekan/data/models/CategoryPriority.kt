/*
 * Enum telling ordinary categories apart from the transfer kind.
 */
package app.yekan.data.models

enum class CategoryPriority {
    NORMAL,
    TRANSFER
}
