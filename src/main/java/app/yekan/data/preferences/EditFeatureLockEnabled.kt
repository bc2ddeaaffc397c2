/*
 * Sets the feature lock enabled flag in the given mutable preferences.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

suspend fun editFeatureLockEnabled(
    prefs: MutablePreferences,
    enabled: Boolean,
) {
    prefs[UserPreferences.featureLockEnabled] = enabled
}
