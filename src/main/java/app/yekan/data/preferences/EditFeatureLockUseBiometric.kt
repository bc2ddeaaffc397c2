/*
 * Sets whether the feature lock should use biometrics, in the given mutable preferences.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

suspend fun editFeatureLockUseBiometric(
    prefs: MutablePreferences,
    useBiometric: Boolean,
) {
    prefs[UserPreferences.featureLockUseBiometric] = useBiometric
}
