/*
 * Renders a bottom sheet listing a user's sessions, with confirmation dialogs for ending one
 * session or all other sessions, plus the row and shimmer placeholder composables for list
 * entries. SessionsBottomSheet picks an error state from connectivity, the error message, list
 * emptiness and compact mode, and passes its content to YekanBottomSheet. Two remembered state
 * holders decide which confirmation dialog shows, and both are handed to SessionsListContent.
 * Confirming a dialog calls the delete or terminate callback only while connected, and the dialog
 * closes either way.
 */
package app.yekan.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.data.models.UserSession
import app.yekan.presentation.main.NetworkViewModel
import kotlin.math.min

/**
 * Bottom sheet for displaying Session list.
 * Uses YekanBottomSheet for consistent styling across the app.
 */
@Composable
fun SessionsBottomSheet(
    sessions: List<UserSession>,
    isCompact: Boolean,
    onDismiss: () -> Unit,
    onDeleteSession: (UserSession) -> Unit,
    onTerminateAllOtherSessions: () -> Unit,
    onRefresh: (() -> Unit)?,
    errorMessage: String?,
    modifier: Modifier?,
    viewModel: NetworkViewModel?
) {
    // The parameter is shadowed here: a caller may pass its own NetworkViewModel, and null falls
    // back to the one Hilt resolves for the current ViewModelStoreOwner.
    val viewModel = viewModel ?: hiltViewModel<NetworkViewModel>()
    // A non-null value shows the single-session termination dialog for that session. Confirming or
    // dismissing that dialog sets it back to null, which removes the dialog on the next
    // recomposition.
    val selectedSession = remember { mutableStateOf<UserSession?>(null) }

    val showEndAllDialog = remember { mutableStateOf(false) } // End-all confirmation

    // collectAsState recomposes the sheet whenever connectivity flips. This one value feeds the
    // error state, the list content and the gate on both destructive callbacks.
    val isConnected by viewModel.isConnected.collectAsState()

    // Determine error state based on state parameters.
    val errorState = when {
        // Show NoInternet when not connected AND no cached sessions AND not in compact mode.
        !isConnected && sessions.isEmpty() && !isCompact -> BottomSheetErrorState.NoInternet

        // Show NetworkError when we have an error message AND no cached sessions AND not in compact mode.
        errorMessage != null && sessions.isEmpty() && !isCompact ->
            BottomSheetErrorState.NetworkError(errorMessage)

        // Show None when we have cached sessions (show them regardless of connectivity).
        else -> BottomSheetErrorState.None
    }

    // Dismiss the sheet on back press
    BackHandler {
        // While this sheet is composed, the system back press is consumed here and goes only to
        // onDismiss, not to any outer back handling.
        onDismiss()
    }
    val title = stringResource(R.string.sessions_title)
    // When onRefresh is null, onRetry becomes a no-op lambda, so YekanBottomSheet always receives
    // a callable retry action.
    YekanBottomSheet(
        title = title,
        onDismiss = onDismiss,
        errorState = errorState,
        onRetry = onRefresh ?: {},
        networkViewModel = viewModel
    ) {
        // Sessions list content.
        SessionsListContent(sessions, isCompact, rememberUpdatedState(isConnected), selectedSession, showEndAllDialog)
    }

    // End All Sessions Confirmation Dialog
    if (showEndAllDialog.value) {
        // The count leaves out the current session. For example, four sessions where one is
        // current show 3 in the dialog.
        val count = sessions.count { !it.isCurrent }
        YekanDialog(
            title = stringResource(R.string.sessions_end_all_title),
            confirmText = stringResource(R.string.sessions_yes),
            dismissText = stringResource(R.string.sessions_no),
            onConfirm = {
                if (isConnected) {
                    // When offline, confirming does not call onTerminateAllOtherSessions; the line
                    // below still closes the dialog.
                    onTerminateAllOtherSessions()
                }
                showEndAllDialog.value = false
            },
            onDismissRequest = { showEndAllDialog.value = false },
            onDismissButton = { showEndAllDialog.value = false },
            isDestructive = true,
            content = { Column { SessionCountTitle(count) } }
        )
    }

    // Individual Session Termination Dialog
    selectedSession.value?.let { session ->
        YekanDialog(
            title = stringResource(R.string.sessions_end_session_title),
            confirmText = stringResource(R.string.sessions_end_session_confirm),
            dismissText = stringResource(R.string.sessions_no),
            onConfirm = {
                if (isConnected) {
                    // The session passed here is the one captured when the dialog was composed. As
                    // with end-all, nothing is deleted while offline, but the selection is still
                    // cleared.
                    onDeleteSession(session)
                }
                selectedSession.value = null
            },
            onDismissRequest = { selectedSession.value = null },
            onDismissButton = { selectedSession.value = null },
            isDestructive = true,
            content = { Column { SessionDeviceNameTitle(session) } }
        )
    }
}

/**
 * Row for individual session display.
 * Shows device info and termination action.
 * In compact mode the Terminate action is disabled.
 */
@Composable
fun SessionItem(
    session: UserSession,
    onClick: () -> Unit,
    isCompact: Boolean,
    modifier: Modifier = Modifier
) {
    // onClick is wired only to the terminate button further down, not to the whole row, so tapping
    // the device details does nothing.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(16.dp)
    ) {
        // Circular Icon background
        Surface(
            shape = CircleShape,
            color = if (session.isCurrent) {
                // The current session's icon circle gets a faint primary tint at 10% alpha, which
                // sets it apart from the neutral 8% background used for other sessions.
                MaterialTheme.colors.primary.copy(alpha = 0.1f)
            } else {
                MaterialTheme.colors.onSurface.copy(alpha = 0.08f)
            },
            modifier = Modifier.size(40.dp),
            elevation = 0.dp
        ) {

            // SessionItemIconContent(session) returns a composable lambda, and the trailing ()
            // invokes it right away inside the Surface.
            SessionItemIconContent(session)()
        }
        Spacer(modifier = Modifier.width(12.dp))
        // Device information column
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Device name and current-session badge
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The device name is held to one line and ellipsized, so long names do not wrap
                // the header.
                Text(
                    text = session.deviceName,
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = if (session.isCurrent) FontWeight.Medium else FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.archivo_bold)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Only the current session gets the badge and its 8dp gap, so other rows show the
                // name alone.
                if (session.isCurrent) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = MaterialTheme.colors.primary,
                        elevation = 0.dp
                    ) {
                        Text(
                            text = stringResource(R.string.sessions_current),
                            color = MaterialTheme.colors.onPrimary,
                            style = MaterialTheme.typography.caption,
                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(4.dp))

            // When deviceOS is null, the OS line is left out entirely and the IP line moves up
            // under the name.
            session.deviceOS?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    fontFamily = FontFamily(Font(R.font.archivo_semibold)),
                )
            }

            // IP address and app version are put into a fixed label string and shown on one
            // caption line.
            Text(
                text = "Ip: ${session.ipAddress} - app version : ${session.appVersion}",
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                fontFamily = FontFamily(Font(R.font.archivo_semibold)),
            )

            // The raw lastUsedAt text is the fallback and is shown unchanged when the trimming
            // below does not apply.
            var formattedTime: String = session.lastUsedAt

            // The text is split on spaces and keeps the first token plus at most five characters
            // of the second. For example, "A 12:34:56.789 x" becomes "A 12:34", and later tokens
            // are dropped. A value with no space has fewer than two tokens and stays as it is. min
            // keeps the substring in range, so a short second token such as "9:05" is kept whole.
            try {
                // just show day and hm
                formattedTime.split(" ").let {
                    if (it.count() >= 2) {
                        formattedTime =
                            (it[0] + " " + it[1].substring(0, min(5, it[1].length)))
                    }
                }
            } catch (_: Exception) {

            }
            // The trimmed or raw time is shown under a fixed "Last use:" label.
            Text(
                text = "Last use: $formattedTime",
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                fontFamily = FontFamily(Font(R.font.archivo_semibold)),
            )

        }
        // Terminate button: only show for non-current sessions
        if (!session.isCurrent) {
            // There is no terminate button for the current session. In compact mode the button is
            // disabled and dimmed to onSurface at 50% instead of the error color.
            TextButton(
                onClick = onClick,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = if (isCompact) MaterialTheme.colors.onSurface.copy(alpha = 0.5f) else MaterialTheme.colors.error
                ),
                enabled = !isCompact
            ) {
                // The button label is also chosen by isCompact, and it is returned as a composable
                // lambda that is invoked here.
                SessionItemLabelContent(isCompact)()
            }
        }
    }
}

/**
 * Skeleton loading item for session shimmer effect.
 * Shows circular icon placeholder, device info text blocks, and Terminate button placeholder.
 */
@Composable
fun SessionSkeletonItem(
    modifier: Modifier
) {
    // Shimmer animation for skeleton loading
    val infiniteTransition = rememberInfiniteTransition()
    // shimmerAlpha ramps linearly from 0.05 to 0.15 over 1200 ms and then back, so one full pulse
    // takes 2.4 s. The placeholders below scale it: text bars at 0.8 peak at 0.12, and the button
    // at 0.5 peaks at 0.075.
    val shimmerAlpha by infiniteTransition.animateFloat(
        initialValue = 0.05f,  // Very light - barely visible
        targetValue = 0.15f,   // Light - subtle highlight
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),  // 1.2s
            repeatMode = RepeatMode.Reverse
        )
    )

    // The row repeats SessionItem's layout metrics: 16dp padding, a 40dp circle, a 12dp gap, a
    // weighted column and a trailing button-sized block. This keeps rows from shifting when real
    // items replace skeletons.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // Circular icon placeholder with shimmer
        Surface(
            shape = CircleShape,
            color = MaterialTheme.colors.onSurface.copy(alpha = shimmerAlpha),
            modifier = Modifier.size(40.dp)
        ) {}

        Spacer(modifier = Modifier.width(12.dp))

        // Device info column with shimmer text blocks
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            // This row holds only the name bar and a trailing spacer, with no badge placeholder,
            // since the skeleton does not know which session is current.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Device name placeholder
                Box(
                    modifier = Modifier
                        .width(120.dp)
                        .height(16.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            MaterialTheme.colors.onSurface.copy(alpha = shimmerAlpha)
                        )
                )

                Spacer(modifier = Modifier.width(8.dp))
            }

            Spacer(modifier = Modifier.height(4.dp))

            // IP / App info placeholder
            Box(
                modifier = Modifier
                    .width(140.dp)
                    .height(12.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(
                        MaterialTheme.colors.onSurface.copy(alpha = shimmerAlpha * 0.8f)
                    )
            )
            // A 2dp gap separates the two caption-height bars that stand in for the IP/version
            // line and the last-use line.
            Spacer(modifier = Modifier.height(2.dp))

            // Last activity placeholder
            Box(
                modifier = Modifier
                    .width(160.dp)
                    .height(12.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(
                        MaterialTheme.colors.onSurface.copy(alpha = shimmerAlpha * 0.8f)
                    )
            )
        }

        // Terminate button placeholder
        Box(
            modifier = Modifier
                .width(60.dp)
                .height(32.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    MaterialTheme.colors.onSurface.copy(alpha = shimmerAlpha * 0.5f)
                )
        )
    }
}
