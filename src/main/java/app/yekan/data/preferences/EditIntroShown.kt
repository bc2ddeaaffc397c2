/*
 * Records in the given mutable preferences that the intro was shown.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

suspend fun editIntroShown(
    prefs: MutablePreferences,
) {
    prefs[UserPreferences.introShown] = true
}
