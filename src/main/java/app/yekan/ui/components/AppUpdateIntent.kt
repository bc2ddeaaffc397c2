/*
 * Opens a URL through an ACTION_VIEW intent, falling back to a short error toast.
 */
package app.yekan.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import app.yekan.R

fun Context.openUrl(url: String?) {
    val context = this
    if (url.isNullOrBlank()) {
        Toast.makeText(context, context.getString(R.string.toast_error_opening_app), Toast.LENGTH_SHORT).show()
        return
    }
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Any failure to start the activity, such as no app handling the URL, shows the same toast
    // instead of crashing.
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        Toast.makeText(context, context.getString(R.string.toast_error_opening_app), Toast.LENGTH_SHORT).show()
    }
}
