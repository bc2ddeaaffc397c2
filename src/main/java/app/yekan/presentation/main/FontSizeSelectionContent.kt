/*
 * Renders a single-choice bottom sheet of font size scales, reading the current choice from the
 * settings view model's UI state and handing selection and dismissal to callback objects. Each
 * option's id is its enum constant's name, so the highlighted entry is found by comparing names
 * with the stored scale.
 */
package app.yekan.presentation.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.presentation.categories.DismissSheetAction
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.SelectionBottomSheet
import app.yekan.ui.components.SelectionItem
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.theme.FontSizeScale

/**
 * Bottom sheet content for choosing the font size scale.
 */
internal class FontSizeSelectionContent(
    private val settingsViewModel: SettingsViewModel,
    private val bottomSheetManager: YekanBottomSheetManager,
) {
    @Composable
    fun Content() {
        // collectAsState recomposes this content whenever uiState emits, so the highlighted option
        // tracks the view model.
        val uiState by settingsViewModel.uiState.collectAsState()
        val title = stringResource(R.string.settings_font_size)
        // Options appear in the enum's declaration order, each labelled from its constant's
        // labelResId.
        val options = FontSizeScale.values().map {
            SelectionItem(
                id = it.name,
                title = stringResource(it.labelResId)
            )
        }
        val selectedId = uiState.fontSizeScale.name

        SelectionBottomSheet(
            title = title,
            items = options,
            selectedId = selectedId,
            onSelect = remember(settingsViewModel, bottomSheetManager) {
                SettingsSelectionAction(bottomSheetManager, settingsViewModel, 2)
            },
            onDismiss = remember(bottomSheetManager) {
                DismissSheetAction(bottomSheetManager, 9)
            },
            false,
            null,
        )
    }
}
