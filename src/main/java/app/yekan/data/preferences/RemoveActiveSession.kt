/*
 * Signs out the active user by dropping their entry from the session list, then switches to the
 * most recently used remaining session that has a token, or clears the session keys when none
 * does.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

private suspend fun UserPreferences.removeActiveSession(
    preferences: MutablePreferences,
    sessionRef: Ref.ObjectRef<String?>
) {
    // Falls back to the legacy userId key when no active user id is stored.
    val activeUserId = preferences[UserPreferences.activeUserId] ?: preferences[UserPreferences.userId]
    val remainingSessions = readSessionList(preferences)
        .filter { it.userId != activeUserId }
        .sortedByDescending { it.lastUsedAt }

    writeSessionList(preferences, remainingSessions)

    val nextSession = remainingSessions.firstOrNull { it.accessToken.isNotBlank() }
    if (nextSession != null) {
        writeSession(
            preferences = preferences,
            session = nextSession.copy(lastUsedAt = System.currentTimeMillis()),
        )
        sessionRef.element = nextSession.userId
    } else {
        clearSessionPreferences(
            preferences = preferences
        )
    }
}
