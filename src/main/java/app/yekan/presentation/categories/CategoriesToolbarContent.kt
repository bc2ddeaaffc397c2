/*
 * Renders the categories screen toolbar with a fixed title, the active account's name as subtitle,
 * and back and subtitle-click callbacks supplied by the caller. The back chevron is mirrored for
 * right-to-left layouts. The container color switches between a fixed dark shade and the theme's
 * primary color, depending on isDarkTheme.
 */
package app.yekan.presentation.categories

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.ui.components.YekanToolbar
import app.yekan.ui.theme.isDarkTheme

import kotlin.Unit

internal class CategoriesToolbarContent(
    private val onBackClick: () -> Unit,
    private val onAccountClick: () -> Unit,
    private val uiState: State<CategoryUiState>
) {
    @Composable
    operator fun invoke() {
        val layoutDirection = LocalLayoutDirection.current
        // In RTL layouts "back" points right, so ChevronRight is used there and ChevronLeft
        // otherwise.
        val backIcon =
            if (layoutDirection == LayoutDirection.Rtl) Icons.Rounded.ChevronRight else Icons.Rounded.ChevronLeft
        val titleColor =
            if (isDarkTheme()) Color(0xFF1E1E1E) else MaterialTheme.colors.primary
        // The subtitle is null when there is no active account, yet onAccountClick is still passed
        // as the subtitle click handler.
        YekanToolbar(
            title = stringResource(R.string.categories),
            subtitle = uiState.value.activeAccount?.name,
            onNavigationClick = onBackClick,
            navigationIcon = backIcon,
            navigationIconDescription = stringResource(R.string.back),
            onSubtitleClick = onAccountClick,
            containerColor = titleColor,
            contentColor = Color.White,
            tonalElevation = 0.dp
        )
    }

}
