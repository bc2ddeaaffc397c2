/*
 * Records in the given mutable preferences that the share app prompt was dismissed.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

suspend fun editShareAppPromptDismissed(
    prefs: MutablePreferences,
) {
    prefs[UserPreferences.shareAppPromptDismissed] = true
}
