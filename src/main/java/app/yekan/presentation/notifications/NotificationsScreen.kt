/*
 * Renders the notifications list from NotificationsViewModel's uiState, which supplies the
 * notifications, the unread count, a loading flag and an error message. Rendering picks one of
 * four states: a spinner, a full-screen error, an empty message or the list. Taps and "mark all
 * read" call the view model, and the redrawn list comes back through the same state. Both the home
 * overlay and the notifications route use this screen, passing their own back action.
 */
package app.yekan.presentation.notifications

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.data.models.NotificationItem
import app.yekan.ui.components.EdgeToEdgeTitleScaffold

/**
 * The notifications list: tapping an unread one marks it read; "mark all read" shows while any is
 * unread. A failed load is reported to [onApiResponseReceived].
 */
@Composable
fun NotificationsScreen(
    onBack: () -> Unit,
    onBottomNavigate: ((String) -> Unit)?,
    onApiResponseReceived: ((String) -> Unit)?,
    viewModel: NotificationsViewModel = hiltViewModel(),
) {
    // Catches system back with the same action as the arrow; in the home overlay that clears
    // showNotifications instead of leaving the tab.
    BackHandler(onBack = onBack)
    val state by viewModel.uiState.collectAsState()
    // Keyed on the error value, so each distinct message is reported once; the same message twice
    // in a row is not reported again, and null or a null callback reports nothing.
    LaunchedEffect(state.error) { state.error?.let { onApiResponseReceived?.invoke(it) } }
    EdgeToEdgeTitleScaffold(
        title = { Text(stringResource(R.string.notifications_title)) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
            }
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Shown from the state's unreadCount, not by counting unread items in the list.
            if (state.unreadCount > 0) {
                TextButton(onClick = viewModel::markAllAsRead, modifier = Modifier.align(Alignment.End)) {
                    Text(stringResource(R.string.notifications_mark_all_read))
                }
            }
            // A failed mark read leaves the list as it was: the error is told above it.
            state.error?.takeIf { state.notifications.isNotEmpty() }?.let {
                // The caption appears only when there are items; with an empty list the when below
                // shows the error full-screen instead, so it never appears twice.
                Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
            }
            when {
                // Order matters. Loading with an empty list shows the spinner, but loading with
                // items already present keeps the list visible. An error with an empty list shows
                // the message, not the empty text.
                state.isLoading && state.notifications.isEmpty() ->
                    Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
                // A failed load is told as such, not as an empty list.
                state.error != null && state.notifications.isEmpty() ->
                    Box(Modifier.fillMaxSize(), Alignment.Center) { Text(state.error.orEmpty()) }
                // Reached only when not loading and no error, so this really means the user has no
                // notifications.
                state.notifications.isEmpty() ->
                    Box(Modifier.fillMaxSize(), Alignment.Center) { Text(stringResource(R.string.notifications_empty)) }
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    // Keyed by id, so notification ids must be unique; marking one read keeps its
                    // row in place.
                    items(state.notifications, key = { it.id }) { item ->
                        NotificationCard(item) { viewModel.markAsRead(item) }
                    }
                }
            }
        }
    }
}

/** One notification as a card; unread ones have a bold title. */
@Composable
fun NotificationCard(item: NotificationItem, onClick: () -> Unit) {
    // Elevation marks the state: 0 dp once read, 2 dp while unread.
    Card(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp).clickable(onClick = onClick),
        elevation = if (item.isRead) 0.dp else 2.dp,
    ) {
        NotificationListItem(item, onClick)
    }
}

/**
 * Lays out title, body and optional time for one notification; the title is bold while unread, and
 * the time line is omitted when createdAt is null.
 */
@Composable
fun NotificationListItem(item: NotificationItem, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(
            item.title,
            style = MaterialTheme.typography.subtitle1,
            fontWeight = if (item.isRead) FontWeight.Normal else FontWeight.Bold,
        )
        Text(item.body, style = MaterialTheme.typography.body2)
        // createdAt is shown as received, with no date formatting.
        item.createdAt?.let { Text(it, style = MaterialTheme.typography.caption) }
    }
}
