/*
 * Builds the filter screen's toolbar. The hideActions flag switches it between a normal mode and a
 * search mode. In normal mode it offers export and search actions; export opens the shared bottom
 * sheet with the export choices. In search mode the query is read from the state holder and each
 * edit goes to the view model.
 */
package app.yekan.presentation.filter

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Downloading
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanToolbar
import app.yekan.ui.components.YekanToolbarAction
import app.yekan.ui.theme.isDarkTheme

@Composable
fun FilterTopBar(
    state: State<FilterUiState>,
    viewModel: FilterViewModel,
    sheetManager: YekanBottomSheetManager,
    onBack: () -> Unit,
    hideActions: Boolean,
) {
    val layoutDirection = LocalLayoutDirection.current
    // The chevron points right in a right-to-left layout and left otherwise.
    val backIcon =
        if (layoutDirection == LayoutDirection.Rtl) {
            Icons.Rounded.ChevronRight
        } else {
            Icons.Rounded.ChevronLeft
        }
    // Both actions are built on every composition but reach the toolbar only when hideActions is
    // false; export passes the same sheet manager so its content can dismiss itself.
    val actions =
        listOf(
            YekanToolbarAction(
                icon = Icons.Rounded.Downloading,
                contentDescription = stringResource(id = R.string.export),
                onClick = { sheetManager.show { FilterActionsContent(viewModel, sheetManager) } },
            ),
            YekanToolbarAction(
                icon = Icons.Rounded.Search,
                contentDescription = stringResource(id = R.string.search),
                onClick = { viewModel.enterSearchMode() },
            ),
        )

    // hideActions also serves as the search-mode switch; the placeholder names the selected
    // account, or the "all" string when none is selected.
    YekanToolbar(
        title = stringResource(id = R.string.filter),
        navigationIcon = backIcon,
        navigationContentDescription = stringResource(id = R.string.back),
        onNavigationClick = {
            if (hideActions) {
                // In search mode, back only leaves search and stays on the screen.
                viewModel.exitSearchMode()
            } else {
                onBack()
            }
        },
        actions = if (hideActions) emptyList() else actions,
        containerColor = if (isDarkTheme()) Color(0xFF1E1E1E) else MaterialTheme.colors.primary,
        contentColor = Color.White,
        collapsedTonalElevation = 0.dp,
        searchMode = hideActions,
        searchQuery = state.value.searchQuery,
        searchPlaceholder =
            stringResource(
                R.string.what_do_you_wanna_search_in,
                state.value.selectedAccount?.name ?: stringResource(R.string.all),
            ),
        onSearchQueryChange = viewModel::updateSearchQuery,
        onCloseSearch = { viewModel.exitSearchMode() },
    )
}
