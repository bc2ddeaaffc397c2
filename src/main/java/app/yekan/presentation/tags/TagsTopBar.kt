/*
 * Builds the tags screen toolbar with the title, a back button that calls back, and a single info
 * action. The active account's name appears as the subtitle only when there is one. Tapping the
 * subtitle calls onSecondaryClick. Choosing the info action only sets isDialogVisible to true, so
 * the caller must show the dialog and later reset the flag.
 */
package app.yekan.presentation.tags

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.components.YekanToolbar
import app.yekan.ui.components.YekanChoiceMenuItem
import app.yekan.ui.theme.isDarkTheme
import app.yekan.utils.appSettingsModifier

/**
 * Top app bar with title and description.
 */
@Composable
internal fun TagsTopBar(
    back: () -> Unit,
    onSecondaryClick: () -> Unit,
    uiState: State<TagUiState>,
    isDialogVisible: MutableState<Boolean>,
) {
    YekanToolbar(
        title = stringResource(R.string.tags),
        modifier = Modifier.appSettingsModifier(),
        subtitle = uiState.value.activeAccount?.name,
        onNavigationClick = back,
        navigationIcon =
        if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
            // In right-to-left layouts the back chevron points right, mirroring the left chevron
            // used in left-to-right layouts.
            Icons.Rounded.ChevronRight
        } else {
            Icons.Rounded.ChevronLeft
        },
        navigationIconDescription = stringResource(R.string.cancel),
        onSubtitleClick = onSecondaryClick,
        actions =
        listOf(
            YekanChoiceMenuItem(
                icon = Icons.Outlined.Info,
                title = R.string.tags_about_description,
                onSelected = {
                    isDialogVisible.value = true
                },
            ),
        ),
        containerColor = if (isDarkTheme()) {
            // Dark theme uses this fixed dark grey in place of the primary colour. The content
            // colour stays white in both themes.
            Color(0xFF1E1E1E)
        } else {
            MaterialTheme.colors.primary
        },
        contentColor = Color.White,
        tonalElevation = 0.dp,
    )
}
