/*
 * Records the wallet types version, then has UserPreferences store the active session into that
 * same edit.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun saveWalletTypesVersionEdit(
    preferences: MutablePreferences,
    walletTypesVersion: Int,
    userPreferences: UserPreferences
) {
    preferences[UserPreferences.walletTypesVersion] = walletTypesVersion
    userPreferences.storeActiveSession(preferences)
}
