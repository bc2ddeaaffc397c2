package app.yekan.ui.components

import app.yekan.data.models.UserSession

/** Puts the current session before all others. */
internal class SessionCurrentComparator : Comparator<UserSession> {
    /**
     * compareValues orders false before true, so passing session2 first puts a session with
     * isCurrent true ahead of one without.
     */
    override fun compare(
        session1: UserSession,
        session2: UserSession,
    ): Int = compareValues(session2.isCurrent, session1.isCurrent)
}
