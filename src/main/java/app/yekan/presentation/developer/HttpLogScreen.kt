/*
 * Shows captured HTTP traffic as a list of cards, each of which can expand to show headers, bodies
 * and any error. HttpLogScreen turns the view model's logs into Compose state and owns the one
 * selected id, so at most one card is expanded at a time. HttpLogItem draws one entity and reports
 * taps upward through onClick. HttpLogSection draws one labelled block inside an expanded card.
 * The clear action calls the view model's clearLogs and is disabled while the list is empty.
 */
package app.yekan.presentation.developer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.DeleteSweep
import androidx.compose.material.icons.rounded.Http
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.data.local.entities.HttpLogEntity
import app.yekan.ui.components.TopBarScaffold
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun HttpLogScreen(
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    model: HttpLogViewModel = hiltViewModel(),
) {
    // collectAsState is called with no initial value, so logs must be a StateFlow; each value it
    // emits recomposes the screen and chooses between the empty state and the list.
    val logs by model.logs.collectAsState()
    // Holds the id of the one expanded card, or null when none is expanded. It uses remember
    // rather than rememberSaveable, so the selection is lost when the screen leaves composition or
    // the activity is recreated.
    var selectedId by remember { mutableStateOf<Long?>(null) }

    // Log content (URLs, headers) is always laid out left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        TopBarScaffold(
            title = { Text("HTTP traffic") },
            navigationIcon = {
                IconButton(onClick = onBackPressed) {
                    // An auto-mirrored icon would flip under right-to-left layout, but the forced
                    // Ltr direction above keeps this arrow pointing left in every locale.
                    Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back")
                }
            },
            actions = {
                IconButton(
                    onClick = model::clearLogs,
                    enabled = logs.isNotEmpty(),
                ) {
                    // Disabled while logs is empty, so clearLogs is only reached when there is at
                    // least one entry.
                    Icon(Icons.Rounded.DeleteSweep, contentDescription = "Clear logs")
                }
            },
        ) { paddingValues ->
            if (logs.isEmpty()) {
                // The caller's modifier is applied to whichever branch is showing, either this
                // empty-state box or the list below.
                Box(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(paddingValues = paddingValues)
                        .padding(24.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
                        Icon(
                            imageVector = Icons.Rounded.Http,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = MaterialTheme.colors.onSurface.copy(alpha = 0.35f),
                        )
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = "No HTTP requests captured yet",
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                        )
                    }
                }
            } else {
                LazyColumn(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(paddingValues = paddingValues),
                    contentPadding = PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Items have no key, so Compose tracks them by position, but expansion is
                    // decided by comparing entity.id with selectedId, so it stays with the entry.
                    // The handler toggles: with selectedId 5, tapping 5 sets null, and tapping 7
                    // sets 7, which also collapses 5.
                    items(logs) { entity ->
                        HttpLogItem(
                            entity = entity,
                            expanded = selectedId == entity.id,
                            onClick = {
                                selectedId = if (selectedId == entity.id) null else entity.id
                            },
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun HttpLogItem(
    entity: HttpLogEntity,
    expanded: Boolean,
    onClick: () -> Unit,
) {
    // Branches are checked in order, so an error wins over any code. For example, error set with
    // code 200 gives the error colour. A null code with no error is dimmed, 200–299 is green and
    // 400–599 uses the error colour. Anything else, such as 101 or 304, falls to secondary.
    val statusColor: Color = when {
        entity.error != null -> MaterialTheme.colors.error
        entity.responseCode == null -> MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
        entity.responseCode in 200..299 -> Color(0xFF2E7D32)
        entity.responseCode in 400..599 -> MaterialTheme.colors.error
        else -> MaterialTheme.colors.secondary
    }

    // Keyed on createdAt, so the formatter is only rebuilt when the entry's time changes.
    // Date(Long) reads createdAt as epoch milliseconds, and the default locale is captured at that
    // moment.
    val timestamp = remember(entity.createdAt) {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
            .format(Date(entity.createdAt))
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colors.surface,
        border = BorderStroke(1.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.12f)),
        elevation = 0.dp,
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            ) {
                Text(
                    text = entity.method,
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace,
                )
                // A null code shows "ERR" even when error is null; in that case statusColor is the
                // dimmed colour rather than the error colour.
                Text(
                    text = entity.responseCode?.toString() ?: "ERR",
                    color = statusColor,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 10.dp),
                )
                // weight(1f) gives the duration all space left in the row, which pushes the
                // timestamp to the far end.
                Text(
                    text = "${entity.durationMs} ms",
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.55f),
                    modifier = Modifier.weight(1f),
                )
                Text(
                    text = timestamp,
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.55f),
                )
            }
            Spacer(Modifier.height(6.dp))
            // When collapsed, the URL is cut to two lines with an ellipsis; expanding lifts the
            // limit so the full URL wraps.
            Text(
                text = entity.url,
                style = MaterialTheme.typography.body2,
                fontFamily = FontFamily.Monospace,
                maxLines = if (expanded) Int.MAX_VALUE else 2,
                overflow = TextOverflow.Ellipsis,
            )

            // Runs in the enclosing Column's scope, so showing and hiding animate as a vertical
            // expand and shrink of the card.
            AnimatedVisibility(visible = expanded) {
                Column {
                    Spacer(Modifier.height(12.dp))
                    Divider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.1f))
                    // Null fields are swapped for placeholders so each section always has a value.
                    // requestHeaders is passed as is, because its type needs no fallback here.
                    HttpLogSection("Request headers", entity.requestHeaders)
                    HttpLogSection("Request payload", entity.requestBody ?: "<empty>")
                    HttpLogSection("Response headers", entity.responseHeaders ?: "<none>")
                    HttpLogSection("Response body", entity.responseBody ?: "<empty>")
                    // The error section is added only when an error was recorded, and it uses the
                    // theme's error colour so it stands out from the other sections.
                    if (entity.error != null) {
                        HttpLogSection("Error", entity.error, MaterialTheme.colors.error)
                    }
                }
            }
        }
    }
}

/**
 * Each section starts with its own 12 dp spacer, which keeps it apart from the divider or the
 * previous section. The value sits in a SelectionContainer so the user can select and copy it. The
 * default valueColor is read from the theme each time the function is called.
 */
@Composable
@JvmName("HttpLogSection")
fun HttpLogSection(title: String, value: String, valueColor: Color = MaterialTheme.colors.onSurface) {
    Spacer(Modifier.height(12.dp))
    Text(title, style = MaterialTheme.typography.caption, color = MaterialTheme.colors.primary, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(4.dp))
    androidx.compose.foundation.text.selection.SelectionContainer {
        Text(
            text = value,
            style = MaterialTheme.typography.caption,
            fontFamily = FontFamily.Monospace,
            color = valueColor,
        )
    }
}
