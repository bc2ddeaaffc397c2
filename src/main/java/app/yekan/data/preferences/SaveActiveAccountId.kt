/*
 * Stores the chosen account id in the active-account key, then calls storeActiveSession.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

private suspend fun UserPreferences.saveActiveAccountId(
    preferences: MutablePreferences,
    accountId: String
) {
    preferences[UserPreferences.activeAccountId] = accountId
    storeActiveSession(
        preferences = preferences
    )
}
