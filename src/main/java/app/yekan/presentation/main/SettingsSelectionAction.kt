package app.yekan.presentation.main

import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.SelectionItem
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.theme.FontSizeScale

// Applies the font size scale picked on the sheet (the item id is the scale's name; variant 2),
// then closes the sheet.
internal class SettingsSelectionAction(
    private val bottomSheetManager: YekanBottomSheetManager,
    private val settingsViewModel: SettingsViewModel,
    variant: Int,
) : (SelectionItem) -> Unit {
    override fun invoke(item: SelectionItem) {
        settingsViewModel.updateFontSize(FontSizeScale.valueOf(item.id))
        bottomSheetManager.hide()
    }
}
