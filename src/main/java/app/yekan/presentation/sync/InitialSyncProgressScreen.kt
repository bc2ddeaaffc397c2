/*
 * Renders a full-screen initial sync progress view from a view model's state flow.
 * InitialSyncProgressScreen collects uiState, starts the sync keyed on syncSource and calls
 * onSyncComplete once isComplete is true. It then stacks a header, an error card with retry when
 * an error is present, an overall progress summary, and a scrolling list of per-item rows. Both
 * the overall bar and each item bar animate toward targets derived from state instead of jumping
 * to them. Every item label goes through syncItemDisplayName, which uses a string resource of that
 * name when one exists and the raw text otherwise.
 */
package app.yekan.presentation.sync

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import kotlin.math.roundToInt
import androidx.compose.foundation.shape.CircleShape
import app.yekan.R

@Composable
fun InitialSyncProgressScreen(
    model: InitialSyncProgressViewModel = hiltViewModel(),
    syncSource: String? = null,
    onSyncComplete: () -> Unit,
) {
    // collectAsState turns the flow into Compose state, so every new emission recomposes the
    // screen and all children that read state.
    val state by model.uiState.collectAsState()

    // The effect relaunches only when isComplete changes, and the check inside makes the callback
    // fire only for a true value. A launch with false does nothing, and re-entering composition
    // while already complete fires the callback again.
    LaunchedEffect(state.isComplete) {
        if (state.isComplete) onSyncComplete()
    }

    // Runs on first composition and again whenever syncSource changes, so a new source restarts
    // the sync. A null source is passed straight to startSync, and ordinary recompositions do not
    // call it again.
    LaunchedEffect(syncSource) {
        model.startSync(syncSource)
    }

    // Clamps the percentage before scaling it to the 0..1 range the progress bar expects: 42
    // becomes 0.42, 130 becomes 1.0 and -5 becomes 0.0.
    val targetOverallProgress = state.overallProgress.coerceIn(0, 100) / 100f
    // Moves the shown value smoothly to each new target over 700 ms, so large jumps in reported
    // progress look like a steady fill.
    val overallProgress by animateFloatAsState(
        targetValue = targetOverallProgress,
        animationSpec = tween(durationMillis = 700, easing = FastOutSlowInEasing),
        label = "overallSyncProgress",
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SyncScreenHeader()

        // The card appears only while error is non-null. SystemSyncError reads its text from state
        // itself rather than from this lambda's value, and retry is routed to the view model.
        state.error?.let { error ->
            SystemSyncError(
                state = state,
                onRetry = model::retrySync,
                modifier = Modifier.padding(horizontal = 20.dp),
            )
            Spacer(modifier = Modifier.height(10.dp))
        }

        OverallProgressSection(
            state = state,
            progress = overallProgress,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
        )

        Spacer(modifier = Modifier.height(10.dp))

        // weight(1f) gives the list whatever height the header, error card and summary leave, so
        // only the item rows scroll.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(bottom = 20.dp),
        ) {
            // Keys give each row a stable identity, so a row keeps its running progress animation
            // when items are reordered or inserted. LazyColumn requires these keys to be unique
            // within the list.
            items(
                items = state.syncItems,
                key = { it.key },
            ) { item ->
                SystemSyncItemRow(item)
            }
        }
    }
}

@Composable
fun OverallProgressSection(
    state: SyncProgressUiState,
    progress: Float,
    modifier: Modifier,
) {
    // The first IN_PROGRESS item names the current stage. With no active item, including when
    // every item is completed or the list is empty, the label falls back to the preparing string.
    val activeItem = state.syncItems.firstOrNull { it.status == SyncStatus.IN_PROGRESS }
    val completedCount = state.syncItems.count { it.status == SyncStatus.COMPLETED }
    val currentLabel = activeItem?.let { item ->
        syncItemDisplayName(item)
    } ?: stringResource(id = R.string.sync_progress_stage_preparing)

    Column(
        modifier = modifier.padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = currentLabel,
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2,
                )
            }
            // Uses the animated value, so the number counts up in step with the bar: 0.426 shows
            // as 43%.
            Text(
                text = "${(progress * 100).roundToInt()}%",
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.h6,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // While statistics are loading there is no meaningful fraction yet, so an indeterminate
        // bar is shown instead of a stuck 0%.
        if (state.isLoadingStatistics) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp)
                    .clip(CircleShape),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.78f),
                backgroundColor = MaterialTheme.colors.onSurface.copy(alpha = 0.09f),
            )
        } else {
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp)
                    .clip(CircleShape)
                    .semantics {
                        // Reports the same fraction and its 0..1 range to accessibility services,
                        // so screen readers announce the value the bar draws.
                        progressBarRangeInfo = ProgressBarRangeInfo(
                            current = progress,
                            range = 0f..1f,
                        )
                    },
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.78f),
                backgroundColor = MaterialTheme.colors.onSurface.copy(alpha = 0.09f),
            )
        }

        // The completed-steps counter is hidden for an empty list, which would otherwise read 0 /
        // 0.
        if (state.syncItems.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.sync_progress_steps),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.48f),
                    style = MaterialTheme.typography.caption,
                )
                Text(
                    text = "$completedCount / ${state.syncItems.size}",
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.48f),
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}

@Composable
fun SyncScreenHeader() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.sync_progress_preparing),
            color = MaterialTheme.colors.onBackground,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.h6,
        )
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = stringResource(id = R.string.sync_progress_status_sync),
            color = MaterialTheme.colors.onBackground.copy(alpha = 0.58f),
            maxLines = 2,
            style = MaterialTheme.typography.body2,
        )
    }
}

@Composable
fun SystemSyncError(
    state: SyncProgressUiState,
    onRetry: () -> Unit,
    modifier: Modifier,
) {
    // One error colour drives the tinted background, the icon, both text lines and the retry
    // button.
    val errorColor = MaterialTheme.colors.error
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = errorColor.copy(alpha = 0.10f),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                imageVector = Icons.Rounded.ErrorOutline,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = errorColor,
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A network error gets fixed title and message strings. Any other error shows the
                // retry string as the title and the raw error text as the message.
                Text(
                    text = if (state.hasNetworkError) {
                        stringResource(id = R.string.sync_error_network_title)
                    } else {
                        stringResource(id = R.string.sync_retry)
                    },
                    color = errorColor,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.body2,
                )
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = if (state.hasNetworkError) {
                        stringResource(id = R.string.sync_error_network_message)
                    } else {
                        // orEmpty keeps the Text call valid if error is read as null here.
                        state.error.orEmpty()
                    },
                    color = errorColor.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.caption,
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The minimum height keeps the retry button at least a 48 dp touch target, even though
            // the caption text is small.
            TextButton(
                onClick = onRetry,
                colors = ButtonDefaults.textButtonColors(contentColor = errorColor),
                modifier = Modifier.heightIn(min = 48.dp),
            ) {
                Text(stringResource(R.string.retry))
            }
        }
    }
}

@Composable
fun SystemSyncItemRow(item: SyncItem) {
    val status = item.status
    val count = item.count
    val total = item.total
    // COMPLETED forces a full bar whatever the counts say. Otherwise count over total is clamped
    // to 0..1, with a null count treated as 0: 30 of 120 gives 0.25 and 150 of 100 gives 1.0. A
    // null or zero total gives 0, which avoids dividing by zero.
    val targetProgress = when {
        status == SyncStatus.COMPLETED -> 1f
        total != null && total > 0 -> ((count ?: 0).toFloat() / total.toFloat())
            .coerceIn(0f, 1f)
        else -> 0f
    }
    // The label includes the item key so each row's animation is named separately in tooling. The
    // 500 ms tween smooths count updates.
    val animatedProgress by animateFloatAsState(
        targetValue = targetProgress,
        animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing),
        label = "${item.key}Progress",
    )
    // The status text is chosen in order. Completed shows 100%, error shows the retry string, and
    // in-progress shows the counts when the total is known. An in-progress item without a total
    // shows the preparing string, and any other status shows nothing.
    val statusText =
        when {
            status == SyncStatus.COMPLETED -> "100%"
            status == SyncStatus.ERROR -> stringResource(id = R.string.sync_retry)
            // The total may be zero here, so a row can read "5 / 0" while its bar stays empty
            // because the progress target falls back to 0.
            status == SyncStatus.IN_PROGRESS && total != null && total >= 0 ->
                "${count ?: 0} / $total"

            status == SyncStatus.IN_PROGRESS ->
                stringResource(id = R.string.sync_progress_stage_preparing)

            else -> ""
        }

    val displayName = syncItemDisplayName(item)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 9.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Pending items are dimmed to 0.48 alpha and the in-progress item uses medium weight,
            // so the active step stands out in the list.
            Text(
                text = displayName,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.onSurface.copy(
                    alpha = if (status == SyncStatus.PENDING) 0.48f else 0.90f,
                ),
                fontWeight = if (status == SyncStatus.IN_PROGRESS) {
                    FontWeight.Medium
                } else {
                    FontWeight.Normal
                },
                maxLines = 1,
                style = MaterialTheme.typography.body2,
            )
            // An empty status text drops both the text and its spacer, so pending rows show only
            // the name.
            if (statusText.isNotEmpty()) {
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = statusText,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.52f),
                    style = MaterialTheme.typography.caption,
                )
            }
        }

        // The bar appears only when a non-negative total is known. Items with no total show no
        // bar, and items with a zero total show an empty one unless completed.
        if (total != null && total >= 0) {
            Spacer(modifier = Modifier.height(6.dp))
            LinearProgressIndicator(
                progress = animatedProgress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .clip(CircleShape),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.68f),
                backgroundColor = MaterialTheme.colors.onSurface.copy(alpha = 0.07f),
            )
        }
    }
}

@Composable
fun SystemSyncItemSkeleton() {
    // The infinite transition pulses the placeholder alpha from 0.05 to 0.12 and back, taking 850
    // ms each way for as long as the row stays composed.
    val transition = rememberInfiniteTransition(label = "syncSkeleton")
    val alpha by transition.animateFloat(
        initialValue = 0.05f,
        targetValue = 0.12f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 850, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "syncSkeletonAlpha",
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The placeholder bar covers 42% of the row width, roughly the size of an item name.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.42f)
                .height(10.dp)
                .background(
                    color = MaterialTheme.colors.onSurface.copy(alpha = alpha),
                    shape = RoundedCornerShape(3.dp),
                ),
        )
    }
}

@Composable
fun syncItemDisplayName(item: SyncItem): String {
    val context = LocalContext.current
    // The display name may be a string resource name; fall back to the raw value otherwise.
    val displayName = remember(item.displayName, context) {
        val resourceId = context.resources.getIdentifier(
            item.displayName,
            "string",
            context.packageName,
        )
        // getIdentifier returns 0 when no string resource with that name exists in the app
        // package.
        if (resourceId == 0) {
            item.displayName
        } else {
            context.getString(resourceId)
        }
    }
    return displayName
}
