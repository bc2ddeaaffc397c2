/*
 * Returns null for any valid index, while items[index] still throws for an index outside the list.
 */
package app.yekan.presentation.calendar

import app.yekan.data.local.entities.FinancialReminderEntity

internal class ItemIndexLookupLambda(private val items: List<FinancialReminderEntity>) :
    (Int) -> Any? {

    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
