/*
 * Records the currencies version, then has UserPreferences store the active session into that same
 * edit.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun saveCurrenciesVersionEdit(
    preferences: MutablePreferences,
    currenciesVersion: Int,
    userPreferences: UserPreferences
) {
    preferences[UserPreferences.currenciesVersion] = currenciesVersion
    userPreferences.storeActiveSession(preferences)
}
