/*
 * Maps an index to a lazy-list key by applying key to items[index].
 */
package app.yekan.presentation.billing

internal class PlanItemKeyLambda(
    private val key: (PlanOffer) -> Any,
    private val items: ArrayList<PlanOffer>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
