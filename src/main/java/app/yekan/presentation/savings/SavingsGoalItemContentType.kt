package app.yekan.presentation.savings

import app.yekan.data.repository.savings.SavingsGoalRecord

internal class SavingsGoalItemContentType(
    private val items: List<SavingsGoalRecord>,
) : Function1<Int, Any?> {
    // Items have no content type; the lookup still checks the index.
    override fun invoke(index: Int): Any? {
        // Reading the item makes a bad index fail here even though the content type is always
        // null.
        items[index]
        return null
    }
}
