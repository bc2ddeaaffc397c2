/*
 * Turns an index into a call on itemContent with that index and the list element at that index.
 */
package app.yekan.presentation.transactionpage

import androidx.credentials.playservices.controllers.identityauth.beginsignin.BeginSignInDispatcher

class ItemsIndexedItemContent(
    private val itemContent: BeginSignInDispatcher,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException before itemContent is called.
        return itemContent.invoke(p1, items[p1])
    }

}
