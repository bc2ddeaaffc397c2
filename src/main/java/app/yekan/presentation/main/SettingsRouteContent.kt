/*
 * Renders the settings destination. It takes a SettingsViewModel from Hilt and wraps it with the
 * bottom sheet and snackbar managers into update actions. It then passes those actions, the
 * constructor's click handlers and setters for caller-owned MutableState holders into
 * SettingScreen, so values the screen sets stay readable by whoever built this class.
 */
package app.yekan.presentation.main

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.yekan.StateSetter
import app.yekan.presentation.settings.SettingScreen
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

class SettingsRouteContent(
    private val onRestoreClick: () -> Unit,
    private val onThemeClick: () -> Unit,
    private val onLanguageSelected: (String) -> Unit,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val context: Context,
    private val snackbarManager: YekanSnackbarManager,
    private val onSupportClick: () -> Unit,
    private val onAboutClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onLogoutClick: () -> Unit,
    private val onDeleteAccountClick: () -> Unit,
    private val onRateClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val dialogState: MutableState<Boolean>,
    private val sheetState: MutableState<Boolean>,
    private val nameState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val colorState: MutableState<Any?>,
    private val languageState: MutableState<String>,
    private val themeState: MutableState<Any?>,
    private val fontState: MutableState<Any?>,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so the same
        // instance comes back across recompositions while that owner lives.
        val vm = hiltViewModel<SettingsViewModel>()
        // Keyed on the manager and view model, so if either changes, these actions are recreated
        // rather than holding the old instance.
        val updateName = remember(bottomSheetManager, vm) { ScreenUpdateAction(bottomSheetManager, vm, 0) }
        val updateEmail = remember(bottomSheetManager, vm) { ScreenUpdateAction(bottomSheetManager, vm, 1) }
        val updateColor = remember(bottomSheetManager, vm, context) { AddEditPersonViewRestarter(bottomSheetManager, vm, context, 3) }
        val updateLanguage = remember(bottomSheetManager, vm) { ScreenUpdateAction(bottomSheetManager, vm, 2) }
        val updateTheme = remember(bottomSheetManager, vm) { ScreenUpdateAction(bottomSheetManager, vm, 3) }
        // This action also captures onLanguageSelected and onRestoreClick, so it is keyed on those
        // in addition to the manager and view model.
        val updateFont = remember(bottomSheetManager, vm, onLanguageSelected, onRestoreClick) { FilterSheetCallback(bottomSheetManager, vm, onLanguageSelected, onRestoreClick, 0) }
        val showImportSheet = remember(vm, bottomSheetManager, snackbarManager) { AddEditPersonViewRestarter(vm, bottomSheetManager, snackbarManager) }
        // Keyless remember creates each setter once per composition of this destination, and the
        // setter keeps writing to the state object it first received.
        val setDialogOpen = remember { StateSetter(dialogState, 26) }
        val setSheetOpen = remember { StateSetter(sheetState, 27) }
        val setBackName = remember { StateSetter(nameState, 28) }
        val setBackEmail = remember { StateSetter(emailState, 29) }
        val setBackColor = remember { StateSetterAction(colorState, 0) }
        val setBackLanguage = remember { StateSetterAction(languageState, 1) }
        val setBackTheme = remember { StateSetterAction(themeState, 2) }
        val setBackFont = remember { StateSetterAction(fontState, 3) }
        // Every value is passed by position, not by name, so the order must match SettingScreen's
        // parameter list; swapping two lambdas of the same type would still compile.
        SettingScreen(onRestoreClick, onThemeClick, onLanguageSelected, updateName, updateEmail, updateColor, updateLanguage, updateTheme, updateFont, showImportSheet, onSupportClick, setDialogOpen, setSheetOpen, setBackName, setBackEmail, setBackColor, setBackLanguage, setBackTheme, setBackFont, onAboutClick, onPrivacyClick, onLogoutClick, onDeleteAccountClick, onRateClick, onShareClick, snackbarManager, null, null)
    }
}
