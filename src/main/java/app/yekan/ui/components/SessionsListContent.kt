/*
 * Renders a sessions section: an optional banner, then a lazy list whose content comes from a
 * SessionListBuilder. The caller owns the selection and revoke-dialog MutableState holders, and
 * the builder receives those same holders, so writes made through them reach every reader. The
 * refreshing flag is passed as a State object rather than a plain value.
 */
package app.yekan.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.UserSession

@Suppress("ParameterWrapping", "LongParameterList")
@Composable
internal fun SessionsListContent(
    sessions: List<UserSession>,
    isCompact: Boolean,
    isRefreshing: State<Boolean>,
    selectedSessionState: MutableState<UserSession?>,
    showRevokeDialogState: MutableState<Boolean>,
) {
    // The banner appears only when refreshing is false and there is at least one session. Reading
    // isRefreshing.value here makes this composable recompose when that value changes.
    if (!isRefreshing.value && sessions.isNotEmpty()) {
        Surface(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ),
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.05f),
            elevation = 0.dp,
        ) {
            Row(
                modifier = Modifier.padding(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.offline_text),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                )
            }
        }
    }

    // Counts sessions that are not current, so three sessions with one current gives 2.
    val pendingVerificationSessionCount = sessions.count { !it.isCurrent }

    // The remember keys hold the isRefreshing State object, not its value. A change in the
    // refreshing value alone therefore reuses the same builder, which still holds the State and
    // can read the new value.
    LazyColumn(
        modifier =
            Modifier
                .wrapContentHeight()
                .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        contentPadding = PaddingValues(bottom = 24.dp),
        reverseLayout = false,
        content =
            remember(isCompact, sessions, isRefreshing, pendingVerificationSessionCount) {
                // Argument names differ from the inputs: isCompact feeds showEmptyState,
                // isRefreshing feeds canCreate, and the revoke-dialog state feeds createExpanded.
                SessionListBuilder(
                    showEmptyState = isCompact,
                    sessions = sessions,
                    pendingCount = pendingVerificationSessionCount,
                    selectedSession = selectedSessionState,
                    canCreate = isRefreshing,
                    createExpanded = showRevokeDialogState,
                )
            },
    )
}
