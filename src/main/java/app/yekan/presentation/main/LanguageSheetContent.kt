/*
 * Offers three interface languages in a bottom sheet and highlights the one in the settings state.
 * On a pick, it passes the Context and the chosen code to the view model, then closes the sheet.
 */
package app.yekan.presentation.main

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.yekan.R
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.SelectionBottomSheet
import app.yekan.ui.components.SelectionItem
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * The Context is kept only to pass to setLanguage, which takes it together with the language key.
 */
private class LanguageSheetContent(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val sheetManager: YekanBottomSheetManager,
) {
    @Composable
    fun Content() {
        val state by viewModel.uiState.collectAsState()
        // Keys are the codes en, fa and ar, and selectedKey passes state.language unchanged, so
        // the stored language shares these codes. Each sublabel is a literal rather than a string
        // resource, so it stays the same whatever the active locale; only the label above it is
        // localised. Each item carries its own preview font family: the English row uses one font,
        // and the other two share another.
        SelectionBottomSheet(
            title = stringResource(R.string.language),
            items = listOf(
                SelectionItem(
                    key = "en",
                    label = stringResource(R.string.lang_english),
                    sublabel = "English",
                    previewFontFamily = FontFamily(Font(R.font.digital_silver)),
                ),
                SelectionItem(
                    key = "fa",
                    label = stringResource(R.string.lang_farsi),
                    sublabel = "\u0641\u0627\u0631\u0633\u06cc",
                    previewFontFamily = FontFamily(Font(R.font.bro)),
                ),
                SelectionItem(
                    key = "ar",
                    label = stringResource(R.string.lang_arabic),
                    sublabel = "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
                    previewFontFamily = FontFamily(Font(R.font.bro)),
                ),
            ),
            selectedKey = state.language,
            onItemSelected = { languageKey ->
                viewModel.setLanguage(context, languageKey)
                sheetManager.dismissAnimated()
            },
            onDismiss = sheetManager::dismissAnimated,
        )
    }
}
