/*
 * Builds the share screen's toolbar: a back chevron that points toward the start edge, a
 * background chosen by theme, and white content. Back clicks go to the caller's callback.
 */
package app.yekan.presentation.accounts

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.ui.components.YekanToolbar
import app.yekan.ui.theme.isDarkTheme
import app.yekan.utils.appSettingsModifier

@Composable
internal fun ShareAccountNavigationIcon(onNavigateBack: () -> Unit) {
    val layoutDirection = LocalLayoutDirection.current
    // In right-to-left layouts the start edge is on the right, so the chevron flips and still
    // points back.
    val backIcon = if (layoutDirection == LayoutDirection.Rtl) {
        Icons.Rounded.ChevronRight
    } else {
        Icons.Rounded.ChevronLeft
    }

    val isDark = isDarkTheme()
    // Dark theme uses a fixed color and light theme uses the theme's primary color. Either one
    // fills the toolbar behind white icon and text.
    val onPrimaryColor = if (isDark) Color(0xFF1E1E1E) else MaterialTheme.colors.primary

    YekanToolbar(
        title = stringResource(R.string.clock_title),
        navigationIcon = backIcon,
        navigationIconDescription = stringResource(R.string.back),
        onNavigationClick = onNavigateBack,
        containerColor = onPrimaryColor,
        contentColor = Color.White,
        tonalElevation = 0.dp,
        modifier = Modifier.appSettingsModifier()
    )
}
