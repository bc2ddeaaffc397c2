/*
 * Draws the transactions screen toolbar with a back action, a single filter menu item and the
 * account name as subtitle. The container colour depends on the theme: a fixed dark colour in dark
 * theme, otherwise the theme's primary colour. Content is white in both cases.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FilterList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.presentation.settings.SettingsUiState
import app.yekan.ui.components.YekanToolbar
import app.yekan.ui.components.YekanChoiceMenuItem
import app.yekan.ui.theme.isDarkTheme

class TransactionToolbarContent(
    private val onFilterClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val settingsState: State<SettingsUiState>
) {
    @Composable
    operator fun invoke() {
        val actions = listOf(
            YekanChoiceMenuItem(Icons.Rounded.FilterList, R.string.llt_screen_filter, onFilterClick),
        )

        val isDarkTheme = isDarkTheme()

        val containerColor = if (isDarkTheme) Color(0xFF1E1E1E) else MaterialTheme.colors.primary

        YekanToolbar(
            title = stringResource(R.string.ltl_screen_title),
            subtitle = settingsState.value.account?.name,
            onNavigationClick = onBackClick,
            actions = actions,
            containerColor = containerColor,
            contentColor = Color.White
        )
    }

}
