/*
 * Presents a bottom sheet with one item per ThemeMode and marks the mode held in the settings
 * state. Picking an item saves that mode through the view model and then starts the animated
 * dismiss.
 */
package app.yekan.presentation.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.SelectionBottomSheet
import app.yekan.ui.components.SelectionItem
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.theme.ThemeMode

private class ThemeModeSheetContent(
    private val viewModel: SettingsViewModel,
    private val sheetManager: YekanBottomSheetManager,
) {
    @Composable
    fun Content() {
        val state by viewModel.uiState.collectAsState()
        // Items are keyed by the enum constant's name, so onItemSelected can rebuild the mode with
        // valueOf. Dismissing without a pick leaves the theme mode unchanged.
        SelectionBottomSheet(
            title = stringResource(R.string.theme_mode),
            items = ThemeMode.entries.map { mode ->
                SelectionItem(
                    key = mode.name,
                    label = when (mode) {
                        // This when lists every ThemeMode constant and has no else branch. Adding
                        // a constant to the enum therefore stops this from compiling until it gets
                        // a label here.
                        ThemeMode.LIGHT -> stringResource(R.string.mode_light)
                        ThemeMode.DARK -> stringResource(R.string.mode_dark)
                        ThemeMode.SYSTEM -> stringResource(R.string.mode_system)
                    },
                )
            },
            selectedKey = state.themeMode.name,
            onItemSelected = { key ->
                viewModel.setThemeMode(ThemeMode.valueOf(key))
                sheetManager.dismissAnimated()
            },
            onDismiss = sheetManager::dismissAnimated,
        )
    }
}
