/*
 * Sorts the sessions that UserPreferences.readSessionList reads from each Preferences snapshot and
 * emits the list downstream.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.yekan.data.models.LocalUserSession
import kotlinx.coroutines.flow.FlowCollector

internal class LocalUserSessionsFlowCollector(
    private val downstream: FlowCollector<List<LocalUserSession>>,
    private val userPreferences: UserPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefs = value
        val activeId = prefs[UserPreferences.activeUserId]
        // Descending on the boolean puts the active session first, then the newest lastUsedAt:
        // A(5), B(active, 1), C(9) becomes B, C, A.
        val sessions = userPreferences.readSessionList(prefs)
            .sortedWith(
                compareByDescending<LocalUserSession> { it.userId == activeId }
                    .thenByDescending { it.lastUsedAt },
            )
        downstream.emit(sessions)
    }
}
