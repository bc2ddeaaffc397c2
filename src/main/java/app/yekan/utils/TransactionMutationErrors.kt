/*
 * Turns a mutation error into user text. Settlement-source messages and null get localized
 * strings, and any other message is returned unchanged.
 */
package app.yekan.utils

import android.content.Context
import app.yekan.R

fun localizeMutationError(context: Context, error: String?): String = when {
    error?.contains("Settlement transaction must be", ignoreCase = true) == true ->
        context.getString(R.string.error_settlement_source_required)

    error == null ->
        context.getString(R.string.unexpected_error_before_save)

    else -> error
}
