/*
 * Builds a live preview card of YekanToolbar from the playground settings. It picks up to four
 * stock actions, adds selection or search data depending on the mode, and hands everything to the
 * toolbar. Only onToggleSearch reaches the caller; every other click handler here is an empty
 * lambda, so taps in the preview change nothing. inputFieldState goes to the toolbar directly and,
 * in search mode, to SearchData as well.
 */
package app.yekan.presentation.toolbarplayground

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.ui.components.YekanToolbarAction

@OptIn(ExperimentalToolbarApi::class)
@Composable
private fun PreviewSection(
    mode: ToolbarType,
    actionCount: Int,
    toolbarStyle: ToolbarStyle,
    searchPlaceholder: String,
    inputFieldState: SearchWidgetState,
    selectedCount: Int,
    onToggleSearch: () -> Unit,
) {
    Card {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The column itself has no padding so the toolbar spans the card edge to edge; the
            // label carries its own padding instead.
            Text(
                text = "Live Preview",
                style = MaterialTheme.typography.overline,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colors.primary,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            )

            // Generate actions based on count
            val baseActions =
                listOf(
                    // Using Rounded icons
                    YekanToolbarAction(
                        icon = Icons.Rounded.Search,
                        description = "Search",
                        onClick = { },
                    ),
                    YekanToolbarAction(
                        icon = Icons.Rounded.Favorite,
                        description = "Favorite",
                        onClick = { },
                    ),
                    YekanToolbarAction(
                        icon = Icons.Rounded.Share,
                        description = "Share",
                        onClick = { },
                    ),
                    YekanToolbarAction(
                        icon = Icons.Rounded.Settings,
                        description = "Settings",
                        onClick = { },
                    ),
                )

            // These two actions reach the toolbar only through SelectionData, never through the
            // main actions list.
            val selectionActions =
                listOf(
                    YekanToolbarAction(
                        icon = Icons.Rounded.Edit,
                        description = "Edit",
                        onClick = { },
                    ),
                    YekanToolbarAction(
                        icon = Icons.Rounded.Delete,
                        description = "Delete",
                        onClick = { },
                    ),
                )

            // take clamps to the list size: actionCount 2 gives Search and Favorite, 0 gives no
            // actions, 9 gives all four; a negative count throws IllegalArgumentException.
            val actions = baseActions.take(actionCount)

            // Use the toolbar style selected by the user
            val effectiveToolbarStyle = toolbarStyle

            // Selection data if in selection mode
            val selectionData =
                if (mode
                        == ToolbarType.Select && selectedCount > 0
                ) {
                    // Selection data exists only in Select mode with at least one selected item,
                    // e.g. Select with selectedCount 3 gives a count of 3 with Edit and Delete.
                    SelectionData(
                        count = selectedCount,
                        actions = selectionActions,
                        onClearSelection = { },
                    )
                } else {
                    // Select mode with selectedCount 0 also lands here, so the toolbar gets no
                    // selection data at all.
                    null
                }

            // Search data when in search mode
            val searchData =
                if (mode == ToolbarType.Search) {
                    // Only Search mode builds search data, wiring in the placeholder and the
                    // caller's toggle callback.
                    SearchData(
                        placeholder = searchPlaceholder,
                        onSearch = { },
                        onToggleSearch = onToggleSearch,
                        scenarioState = inputFieldState,
                    )
                } else {
                    null
                }

            // Outside Select and Search modes, both selectionData and searchData are null, so the
            // toolbar gets only the style, back handler and actions.
            YekanToolbar(
                toolbarStyle = effectiveToolbarStyle,
                onBackClick = { },
                actions = actions,
                scenarioState = inputFieldState,
                selectionData = selectionData,
                searchData = searchData,
            )
        }
    }
}
