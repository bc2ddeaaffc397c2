/*
 * Adapts one single-argument callback to three uses chosen by kind: opening the URL annotation
 * under a clicked character, or storing a picked note or creation time into a shared
 * CreateWalletState and popping the back stack. What first and second hold depends on kind, so
 * each branch casts them to the types it needs.
 */
package app.yekan.ui.components

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import androidx.navigation.NavHostController

/**
 * Kind 0 opens the URL annotation at the clicked position, only for web, mail and phone links.
 * The other kinds store a picked result in [CreateWalletState] and navigate back.
 */
class ActionHandler(val kind: Int, val first: Any, val second: Any) : Function1<Any, Unit> {

    override fun invoke(p1: Any): Unit {
        when (kind) {
            0 -> {
                val uriHandler = second as UriHandler
                val position = p1 as Int
                // Start and end are both the clicked offset, so only a URL annotation covering
                // that character is found; if several cover it, the first is used.
                val range = (first as AnnotatedString).getStringAnnotations(tag="URL", start=position,
                        end=position).firstOrNull()
                val safe = range?.item?.takeIf {
                    it.startsWith("https://", ignoreCase=true)
                        || it.startsWith("http://", ignoreCase=true)
                        || it.startsWith("mailto:", ignoreCase=true)
                        || it.startsWith("tel:", ignoreCase=true)
                }
                if (safe != null) {
                    // runCatching discards any exception thrown by openUri, so a failed open does
                    // not propagate out of the click.
                    runCatching { uriHandler.openUri(safe) }
                }
            }
            1 -> {
                (first as CreateWalletState).note.value = p1 as String
                (second as NavController).popBackStack()
            }
            else -> {
                (first as CreateWalletState).creationTime.value = p1 as Long
                (second as NavHostController).popBackStack()
            }
        }
        return Unit
    }
}
