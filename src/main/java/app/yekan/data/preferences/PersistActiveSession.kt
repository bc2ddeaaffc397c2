/*
 * Upserts the session held in the single-session keys into the session list, moving it to the end
 * while keeping its earlier lastUsedAt, and does nothing when no active session is readable.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

private suspend fun UserPreferences.persistActiveSession(
    preferences: MutablePreferences
) {
    val activeSession = sessionFromPreferences(preferences) ?: return
    val sessions = readSessionList(preferences)
    val storedSession = sessions.firstOrNull { it.userId == activeSession.userId }
    val otherSessions = sessions.filter { it.userId != activeSession.userId }
    writeSessionList(
        preferences = preferences,
        sessions = otherSessions + activeSession.copy(
            lastUsedAt = storedSession?.lastUsedAt ?: System.currentTimeMillis()
        )
    )
}
