package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.runtime.rememberUpdatedState
import app.yekan.data.models.UserSession

// Five placeholder rows while [showEmptyState] is set and there are no
// sessions yet; otherwise the sessions, newest first, with the create row
// after the first one when [pendingCount] is positive.

internal class SessionListBuilder(
    private val showEmptyState: Boolean,
    private val sessions: List<UserSession>,
    private val pendingCount: Int,
    private val selectedSession: MutableState<UserSession?>,
    private val canCreate: State<Boolean>,
    private val createExpanded: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (!showEmptyState || sessions.isNotEmpty()) {
            // Newest first by createdAt, with sessionId breaking ties, so equal timestamps keep a
            // stable order between recompositions.
            sessions
                .sortedWith(compareByDescending<UserSession> { it.createdAt }.thenByDescending { it.sessionId })
                .forEachIndexed { index, session ->
                    scope.item {
                        SessionsBottomSheetItemContent(session, selectedSession, rememberUpdatedState(showEmptyState))()
                    }
                    // The create row sits after the newest session only, needs a positive pending
                    // count and creation allowed, and is never shown while placeholders are on,
                    // even when sessions exist.
                    if (index == 0 && pendingCount > 0 && canCreate.value && !showEmptyState) {
                        scope.item { SessionsBottomSheetClearAllContent(createExpanded, pendingCount)() }
                    }
                }
        } else {
            // Five placeholders are used, versus four in the selection list.
            scope.items(5) { SessionSkeletonItem(Modifier) }
        }
    }
}
