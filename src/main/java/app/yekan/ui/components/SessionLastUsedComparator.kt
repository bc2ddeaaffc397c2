package app.yekan.ui.components

import app.yekan.data.models.UserSession

/** Falls back to the most recently used session when [first] considers two sessions equal. */
internal class SessionLastUsedComparator(
    private val first: SessionCurrentComparator,
) : Comparator<UserSession> {
    /**
     * Sorts the current session first, then the rest by lastUsedAt, newest first.
     */
    override fun compare(
        session1: UserSession,
        session2: UserSession,
    ): Int {
        val currentSessionComparison = first.compare(session1, session2)
        if (currentSessionComparison == 0) {
            // Arguments are swapped so that a later lastUsedAt sorts earlier; compareValues places
            // a null before any non-null value, so after the swap a null lastUsedAt sorts last.
            return compareValues(session2.lastUsedAt, session1.lastUsedAt)
        }
        return currentSessionComparison
    }
}
