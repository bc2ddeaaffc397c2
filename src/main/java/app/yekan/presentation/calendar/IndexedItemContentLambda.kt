/*
 * Turns a list index into its reminder and returns whatever itemContent returns for that reminder.
 */
package app.yekan.presentation.calendar

import app.yekan.data.local.entities.FinancialReminderEntity

private class IndexedItemContentLambda(
    private val itemContent: (FinancialReminderEntity) -> Any?,
    private val items: List<FinancialReminderEntity>,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // An argument that is not a Number fails this cast.
        val intValue = (p1 as Number).toInt()
        val item = items[intValue]
        return itemContent(item)
    }
}
