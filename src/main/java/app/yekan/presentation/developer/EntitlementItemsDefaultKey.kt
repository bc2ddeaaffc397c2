/*
 * This key function returns null for every item it is given.
 */
package app.yekan.presentation.developer

object EntitlementItemsDefaultKey : (Any?) -> Any?  {
    override fun invoke(item: Any?): Any? = null
}
