/*
 * Returns null for every input, whatever item is passed.
 */
package app.yekan.presentation.filter

class CategoryItemTypeLambda : @Suppress("RemoveRedundantFunctionModifier") (Any?) -> Any? {
    public override fun invoke(item: Any?): Any? = null
}
