/*
 * A key function that returns null for every item.
 */
package app.yekan.presentation.billing

internal class PlansItemsKeyLambda : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
