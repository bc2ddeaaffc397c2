/*
 * Merges the session read from the single-session keys into the stored session list, then chooses
 * an active user id, stores it and hands it back through sessionRef.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import app.yekan.data.models.LocalUserSession
import kotlin.jvm.internal.Ref

private suspend fun UserPreferences.migrateLegacySessionIfNeeded(
    preferences: MutablePreferences,
    sessionRef: Ref.ObjectRef<String?>
) {
    val currentList = readSessionList(preferences)
    val legacySession = sessionFromPreferences(preferences)
    // A legacy user already in the list is not added twice; otherwise it is appended after the
    // existing entries.
    val migratedList = when {
        legacySession == null -> currentList
        currentList.isEmpty() -> mutableListOf(legacySession)
        currentList.any { it.userId == legacySession.userId } -> currentList
        else -> mutableListOf<LocalUserSession>().apply {
            addAll(currentList)
            add(legacySession)
        }
    }

    // Structural list equality skips the write when nothing was added.
    if (migratedList != currentList) {
        writeSessionList(preferences, migratedList)
    }

    // Falls back to the legacy user, then to the first stored session that still has a token.
    val activeUserId = preferences[UserPreferences.activeUserId]
        ?: legacySession?.userId
        ?: migratedList.firstOrNull { it.accessToken.isNotBlank() }?.userId

    sessionRef.element = activeUserId
    activeUserId?.let { preferences[UserPreferences.activeUserId] = it }
}
