package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

/**
 * Switches the active session to userId; a no-op unless the pool holds that user with a non-blank
 * access token.
 */
internal suspend fun UserPreferences.activateSessionEdit(
    preferences: MutablePreferences,
    userId: String,
    activatedFlag: Ref.BooleanRef,
) {
    val sessions = readSessionList(preferences)
    val targetSession = sessions.firstOrNull { it.userId == userId && it.accessToken.isNotBlank() } ?: return
    // Park the current session back in the pool (if there is one).
    sessionFromPreferences(preferences)?.let { current ->
        val withoutCurrent = sessions.filter { it.userId != current.userId }
        // Dropping the current user's entry first keeps one entry per userId in the pool.
        writeSessionList(preferences, withoutCurrent + current)
    }
    // Re-read the pool since we just mutated it.
    val refreshed = readSessionList(preferences)
    // Activate the target.
    val target =
        refreshed.firstOrNull { it.userId == userId } ?: targetSession
    // Target goes last with a fresh lastActiveTime, and becomes the active session; the flag
    // reports success.
    val withoutTarget = refreshed.filter { it.userId != userId }
    val bumped = target.copy(lastUsedAt = System.currentTimeMillis())
    writeSessionList(preferences, withoutTarget + bumped)
    writeSession(preferences, bumped)
    activatedFlag.element = true
}
