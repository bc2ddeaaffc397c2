/*
 * Returns a null key for every index inside the list; any other index throws.
 */
package app.yekan.presentation.transactionpage

class ItemsIndexedNoKey(
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }

}
