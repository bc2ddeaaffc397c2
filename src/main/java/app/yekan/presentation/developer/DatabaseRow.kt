/*
 * Holds one table row as a number and an ordered list of string pairs.
 */
package app.yekan.presentation.developer

data class DatabaseRow(
    val number: Int,
    val values: List<Pair<String, String>>
)
