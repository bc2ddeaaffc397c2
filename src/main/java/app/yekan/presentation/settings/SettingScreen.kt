package app.yekan.presentation.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.ui.components.YekanSnackbarManager

/**
 * The settings list: each row calls the callback its caller built for it (the sheets for name,
 * username, colour theme, language, theme mode and font size are opened by those callbacks).
 */
@Composable
fun SettingScreen(
    onRestoreClick: () -> Unit,
    onThemeClick: () -> Unit,
    onLanguageSelected: (String) -> Unit,
    onEditName: () -> Unit,
    onEditUsername: () -> Unit,
    onColorThemeClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onThemeModeClick: () -> Unit,
    onFontSizeClick: () -> Unit,
    onImportClick: () -> Unit,
    onSupportClick: () -> Unit,
    onDialogOpen: () -> Unit,
    onSheetOpen: () -> Unit,
    onBackName: () -> Unit,
    onBackUsername: () -> Unit,
    onBackColor: () -> Unit,
    onBackLanguage: () -> Unit,
    onBackTheme: () -> Unit,
    onBackFont: () -> Unit,
    onAboutClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onDeleteAccountClick: () -> Unit,
    onRateClick: () -> Unit,
    onShareClick: () -> Unit,
    snackbarManager: YekanSnackbarManager,
    modifier: Modifier?,
    viewModel: SettingsViewModel?,
) {
    val vm = viewModel ?: hiltViewModel()
    val uiState by vm.uiState.collectAsState()
    var showLogoutDialog by remember { mutableStateOf(false) }
    Column((modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState())) {
        SettingsRow(uiState.user?.full_name ?: stringResource(R.string.profile_edit_title), null, onEditName)
        SettingsRow(stringResource(R.string.profile_username), uiState.user?.username, onEditUsername)
        SettingsRow(stringResource(R.string.theme_mode), uiState.themeMode.name, onThemeModeClick)
        SettingsRow(stringResource(R.string.appearance_flavour), uiState.flavour.name, onThemeClick)
        SettingsRow(stringResource(R.string.color_theme), uiState.colorTheme.name, onColorThemeClick)
        SettingsRow(stringResource(R.string.settings_font_size), uiState.fontSizeScale.name, onFontSizeClick)
        SettingsRow(stringResource(R.string.language), uiState.languageCode, onLanguageClick)
        SettingsRow(stringResource(R.string.import_export_title), null, onRestoreClick)
        SettingsRow(stringResource(R.string.action_import), null, onImportClick)
        SettingsRow(stringResource(R.string.settings_support), null, onSupportClick)
        SettingsRow(stringResource(R.string.rate_review_card_rate_button), null, onRateClick)
        SettingsRow(stringResource(R.string.share), null, onShareClick)
        SettingsRow(stringResource(R.string.settings_about), null, onAboutClick)
        SettingsRow(stringResource(R.string.settings_privacy), null, onPrivacyClick)
        SettingsRow(stringResource(R.string.logout_title), null) { showLogoutDialog = true }
        SettingsRow(stringResource(R.string.settings_delete_account), null, onDeleteAccountClick)
    }
    if (showLogoutDialog) {
        AlertDialog(
            onDismissRequest = { showLogoutDialog = false },
            title = { Text(stringResource(R.string.logout_title)) },
            text = { Text(stringResource(R.string.logout_message)) },
            confirmButton = {
                TextButton(onClick = {
                    showLogoutDialog = false
                    vm.logout(onLogoutClick)
                }) { Text(stringResource(R.string.logout_confirm)) }
            },
        )
    }
}

@Composable
private fun SettingsRow(title: String, subtitle: String?, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(title, style = MaterialTheme.typography.body1)
        if (subtitle != null) {
            Text(subtitle, style = MaterialTheme.typography.caption)
        }
    }
}
