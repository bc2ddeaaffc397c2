/*
 * Shows the color-theme bottom sheet from the settings view model's current UI state, and hands
 * each user action straight to a view-model method. Closing the sheet goes to the sheet manager's
 * animated dismiss.
 */
package app.yekan.presentation.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.colorThemeBottomSheet

private class ColorSheetContent(
    private val viewModel: SettingsViewModel,
    private val sheetManager: YekanBottomSheetManager,
) {
    @Composable
    fun Content() {
        // Collecting the flow makes this recompose whenever the settings state changes, so the
        // sheet reflects the current theme, accent hex and flavour.
        val state by viewModel.uiState.collectAsState()
        colorThemeBottomSheet(
            title = stringResource(R.string.color_theme),
            colorTheme = state.colorTheme,
            customAccentHex = state.customAccentHex,
            flavour = state.flavour,
            onColorThemeChange = viewModel::setColorTheme,
            onCustomColorSave = viewModel::setCustomAccentHexAndActivate,
            onUseCustom = viewModel::setCustomAsActive,
            onDismiss = sheetManager::dismissAnimated,
        )
    }
}
