/*
 * Shows a single-choice bottom sheet with one item for each AppearanceFlavour and marks the
 * flavour held in the settings state. Picking an item stores the new flavour in the view model and
 * then closes the sheet.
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
import app.yekan.ui.theme.AppearanceFlavour

private class FlavourSheetContent(
    private val viewModel: SettingsViewModel,
    private val sheetManager: YekanBottomSheetManager,
) {
    @Composable
    fun Content() {
        val state by viewModel.uiState.collectAsState()
        // Each key is the enum constant's name, which is what lets onItemSelected turn it back
        // into a flavour with valueOf. The choice is written before the animated dismiss starts. A
        // plain dismiss does not touch the flavour.
        SelectionBottomSheet(
            title = stringResource(R.string.appearance_flavour),
            items = AppearanceFlavour.entries.map { flavour ->
                SelectionItem(
                    key = flavour.name,
                    label = stringResource(flavour.labelRes),
                )
            },
            selectedKey = state.flavour.name,
            onItemSelected = { key ->
                viewModel.setFlavour(AppearanceFlavour.valueOf(key))
                sheetManager.dismissAnimated()
            },
            onDismiss = sheetManager::dismissAnimated,
        )
    }
}
