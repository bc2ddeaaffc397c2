/*
 * Records a sign-in by replacing or adding the user's entry in the session list and writing the
 * same session into the single-session keys.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import app.yekan.data.models.LocalUserSession
import app.yekan.data.models.LocalUserSessionLimitException
import app.yekan.data.models.User

private suspend fun UserPreferences.saveAuthenticatedSession(
    preferences: MutablePreferences,
    user: User,
    accessToken: String,
    activeAccountId: String?,
    isInitialSyncCompleted: Boolean
) {
    val sessions = readSessionList(preferences)
    val existingSession = sessions.firstOrNull { it.userId == user.id }
    // At most three users can be signed in on the device.
    if (existingSession == null && sessions.size >= 3) {
        throw LocalUserSessionLimitException()
    }

    // For a returning user the stored account, device, sync and version fields override the
    // arguments, while a new user gets the passed account id and sync flag, false and zeros.
    val session = LocalUserSession(
        user = user,
        accessToken = accessToken,
        activeAccountId = existingSession?.activeAccountId ?: activeAccountId,
        isDeviceRegistered = existingSession?.isDeviceRegistered ?: false,
        isInitialSyncCompleted = existingSession?.isInitialSyncCompleted ?: isInitialSyncCompleted,
        lastSyncCompletionTime = existingSession?.lastSyncCompletionTime ?: 0,
        walletTypesVersion = existingSession?.walletTypesVersion ?: 0,
        currenciesVersion = existingSession?.currenciesVersion ?: 0,
        banksVersion = existingSession?.banksVersion ?: 0,
        lastUsedAt = System.currentTimeMillis()
    )
    writeSessionList(
        preferences = preferences,
        sessions = sessions.filterNot { it.userId == user.id } + session
    )
    writeSession(
        preferences = preferences,
        session = session
    )
}
