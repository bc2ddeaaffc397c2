/*
 * Adapts one session to `SessionItem` for the bottom-sheet list. A tap records the session in the
 * shared `pendingRevoke` state rather than revoking it. The `busy` flag is forwarded as compact
 * mode.
 */
package app.yekan.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.models.UserSession

// ── Session List Items ────────────────────────────────────────────────────────

internal class SessionsBottomSheetItemContent(
    val userSession: UserSession,
    val pendingRevoke: MutableState<UserSession?>,
    val busy: State<Boolean>
) {
    @Composable
    operator fun invoke() {

        // Because `busy.value` is read during composition, this item recomposes whenever `busy`
        // changes.
        SessionItem(
            session = userSession,
            onClick = {
                pendingRevoke.value = userSession
            },
            isCompact = busy.value
        )
    }
}
