/*
 * Records in the given mutable preferences that the rate and review prompt was dismissed.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

suspend fun editRateReviewPromptDismissed(
    prefs: MutablePreferences,
) {
    prefs[UserPreferences.rateReviewPromptDismissed] = true
}
