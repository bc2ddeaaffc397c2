/*
 * Looks up a string resource by name at runtime, returning null when getIdentifier returns 0.
 */
package app.yekan.utils

import android.content.Context

fun Context.getStringByResourceName(resourceName: String): String? {
    val result = this.resources.getIdentifier(resourceName, "string", this.packageName)
    return if (result == 0) null else this.getString(result)
}
