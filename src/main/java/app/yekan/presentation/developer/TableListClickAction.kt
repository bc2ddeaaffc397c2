/*
 * Turns a table's click into a no-argument callback that passes its name to onTableClick.
 */
package app.yekan.presentation.developer

internal class TableListClickAction(
    private val onTableClick: (String) -> Unit,
    private val table: DatabaseTable
) : () -> Unit {
    override fun invoke() {
        onTableClick(table.name)
    }
}
