/*
 * Builds the accounts toolbar: a back button whose chevron follows the layout direction, the
 * accounts title, and one info menu item that updates showInfoDialog through StateSetterAction.
 * The background depends on the theme, and the content is always white with no tonal elevation.
 */
package app.yekan.presentation.accounts

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.yekan.R
import app.yekan.ui.components.YekanToolbar
import app.yekan.ui.components.YekanChoiceMenuItem
import app.yekan.ui.theme.isDarkTheme
import app.yekan.utils.applyAppSettings

@Composable
internal fun AccountsTopBarContent(onBackClick: () -> Unit, showInfoDialog: MutableState<Boolean>) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // In right-to-left layouts, back points right, so the chevron flips to match the reading
    // direction.
    val backIcon = if (isRtl) Icons.Rounded.ChevronRight else Icons.Rounded.ChevronLeft
    val isDark = isDarkTheme()
    // The dark theme uses a fixed dark gray in place of the primary color. White content sits on
    // either background.
    val backgroundColor = if (isDark) Color(0xFF1E1E1E) else MaterialTheme.colors.primary

    YekanToolbar(
        modifier = Modifier.applyAppSettings(),
        title = stringResource(R.string.accounts),
        navigationIcon = backIcon,
        navigationIconDescription = stringResource(R.string.content_desc_back),
        onNavigationClick = onBackClick,
        actions = listOf(
            YekanChoiceMenuItem(
                icon = Icons.Outlined.Info,
                title = R.string.info,
                onSelected = remember { StateSetterAction(showInfoDialog, 8) }
            )
        ),
        containerColor = backgroundColor,
        contentColor = Color.White,
        tonalElevation = Dp(0f)
    )
}
