/*
 * Writes the banks version into its key, then calls storeActiveSession, as saveActiveAccountId
 * does after its write.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

private suspend fun UserPreferences.saveBanksVersion(
    preferences: MutablePreferences,
    banksVersion: Int
) {
    preferences[UserPreferences.banksVersion] = banksVersion
    storeActiveSession(
        preferences = preferences
    )
}
