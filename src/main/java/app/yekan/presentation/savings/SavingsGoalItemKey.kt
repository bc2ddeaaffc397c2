/*
 * Maps a list index to an item key by running keySelector on the record at that index.
 */
package app.yekan.presentation.savings

import app.yekan.data.repository.savings.SavingsGoalRecord

private class SavingsGoalItemKey(
    private val keySelector: SavingsMapper,
    private val items: List<SavingsGoalRecord>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = keySelector(items[index])
}
