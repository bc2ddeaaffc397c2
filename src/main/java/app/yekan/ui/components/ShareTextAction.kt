package app.yekan.ui.components

import android.content.Context
import android.content.Intent

/**
 * Opens [message] as a link, or for kind 1 shares it as plain text with the app link appended.
 */
class ShareTextAction(val context: Context, val message: String, val kind: Int) : () -> Unit {

    override fun invoke() {
        // Kinds 0 and every unknown kind both open message as a URL.
        when (kind) {
            0 -> context.openUrl(url = message)
            1 -> {
                // The chooser with a null title lets the user pick the target app each time.
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(
                                Intent.EXTRA_TEXT,
                                message + "\n" + "https://calendar-app.example"
                            )
                        },
                        null
                    )
                )
            }
            else -> context.openUrl(url = message)
        }
    }
}
