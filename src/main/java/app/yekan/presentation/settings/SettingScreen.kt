/*
 * Builds the settings UI in Compose from the SettingsViewModel's uiState flow. One SettingScreen
 * overload lays out plain text rows that call its caller's callbacks; the other builds the full
 * settings tab from section labels, navigation rows, choice rows and switches. Choice rows don't
 * save on their own: they store a title, labelled actions and the selected index in one state
 * value, which ChoiceDialog renders, clears, and then runs the picked action on a view model.
 * Other rows open bottom sheets through one shared sheet manager, and the helpers below generate
 * fake categories, clear the cache and show results in the snackbar.
 */
package app.yekan.presentation.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.rounded.CleaningServices
import androidx.compose.material.icons.rounded.Tag
import android.content.Context
import app.yekan.data.models.CategoryType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.Switch
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Label
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.Brush
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.DeleteSweep
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material.icons.rounded.FormatSize
import androidx.compose.material.icons.rounded.ImportExport
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Reorder
import androidx.compose.material.icons.rounded.People
import androidx.compose.material.icons.rounded.Science
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.SupportAgent
import android.content.Intent
import android.net.Uri
import app.yekan.ui.components.ShareTextAction
import app.yekan.ui.components.ColorThemeBottomSheet
import app.yekan.ui.components.RateReviewCard
import app.yekan.ui.components.ShareAppCard
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.presentation.main.SettingsActionCallback
import app.yekan.presentation.main.BooleanChoiceCallback
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import app.yekan.ui.theme.AppColorTheme
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.FontSizeScale
import app.yekan.ui.theme.ThemeMode
import app.yekan.ui.utils.SafeAppRestartUtils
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.yekan.presentation.categories.CategoryViewModel
import app.yekan.presentation.persons.PersonViewModel
import app.yekan.presentation.tags.TagViewModel
import app.yekan.presentation.transactions.TransactionViewModel
import app.yekan.presentation.wallets.WalletViewModel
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
    // A passed view model is used as given; null falls back to the Hilt view model of the current
    // owner.
    val vm = viewModel ?: hiltViewModel()
    // Every row's subtitle is read from this collected state, so a saved setting redraws its row.
    val uiState by vm.uiState.collectAsState()
    // Only the logout row is handled here instead of by a plain callback: it sets this flag, and
    // the dialog below resets it.
    var showLogoutDialog by remember { mutableStateOf(false) }
    // A null modifier falls back to the empty Modifier; the column scrolls because the rows can
    // exceed the screen's height.
    Column((modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState())) {
        // With no user, or a user without full_name, the row shows the edit title instead.
        SettingsRow(uiState.user?.full_name ?: stringResource(R.string.profile_edit_title), null, onEditName)
        SettingsRow(stringResource(R.string.profile_username), uiState.user?.username, onEditUsername)
        // These subtitles show the enum constants' names and the raw language code, not localized
        // labels.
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
    // Drawn after the column so the dialog sits over the list; LogoutDialog calls onDismiss before
    // onConfirm, so the flag is cleared before vm.logout is called.
    if (showLogoutDialog) {
        LogoutDialog({ showLogoutDialog = false }) { vm.logout(BooleanChoiceCallback(onLogoutClick) { _: Any? -> onLogoutClick() }) }
    }
}

/** Asks before logging out; confirming closes the dialog, then runs [onConfirm]. */
@Composable
internal fun LogoutDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // No dismiss button is given, so besides confirming, the dialog closes only through its
    // dismiss request.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.logout_title)) },
        text = { Text(stringResource(R.string.logout_message)) },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                onConfirm()
            }) { Text(stringResource(R.string.logout_confirm)) }
        },
    )
}

/**
 * A plain text row for the first overload: the whole padded column is the click target, and a null
 * subtitle leaves out the second line.
 */
@Composable
private fun SettingsRow(title: String, subtitle: String?, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(title, style = MaterialTheme.typography.body1)
        if (subtitle != null) {
            Text(subtitle, style = MaterialTheme.typography.caption)
        }
    }
}

/**
 * The settings tab: the screens the main screen opens over the tabs, the app lock, then the
 * appearance, language and calendar choices, each picked in a dialog and saved by the view model.
 */
@Composable
fun SettingScreen(
    onOpenPinSetup: () -> Unit,
    onOpenTags: () -> Unit,
    onOpenCategories: () -> Unit,
    onOpenPersons: () -> Unit,
    onOpenAccounts: () -> Unit,
    onOpenWallets: () -> Unit,
    onOpenImportExport: () -> Unit,
    onOpenPlans: () -> Unit,
    snackbarManager: YekanSnackbarManager,
) {
    // This overload always takes the Hilt view model; unlike the first, it accepts no override.
    val vm: SettingsViewModel = hiltViewModel()
    val state by vm.uiState.collectAsState()
    // The context starts the store intent, the share actions and the restart after a language
    // change, and is handed to the cache-clearing action.
    val context = LocalContext.current
    // A scope bound to this composition, handed only to the cache-clearing action.
    val scope = rememberCoroutineScope()
    // The open choice dialog: its title, the labels with their actions, and the selected index.
    var choice by remember { mutableStateOf<Triple<String, List<Pair<String, () -> Unit>>, Int>?>(null) }
    // Set by the clear data row in SettingsPage; ClearDataDialog resets it through its dismiss
    // callback.
    var showClearData by remember { mutableStateOf(false) }
    // The switch rows' icon tint, read once from the theme.
    val tint = MaterialTheme.colors.primary
    // One sheet manager shared by the colour, tab order and developer rows; each passes the
    // content to show, and sheets::hide closes it.
    val sheets = rememberYekanBottomSheetManager()
    // collectAsState(true) treats both prompts as dismissed until the stored flags arrive, so the
    // cards stay hidden rather than appearing and vanishing.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // The rate and share prompts stay until their close buttons dismiss them for good.
        SettingsPage(
            state, stringResource(R.string.settings_section_security),
            !vm.rateReviewPromptDismissed.collectAsState(true).value, !vm.shareAppPromptDismissed.collectAsState(true).value,
            SettingsActionCallback(vm, 0) as () -> Unit, SettingsActionCallback(vm, 1) as () -> Unit,
            onOpenPinSetup, { vm.setFeatureLockEnabled(!state.isFeatureLockEnabled) },
            { vm.setFeatureLockUseBiometric(!state.isFeatureLockUseBiometric) }, { showClearData = true },
        )
        // The data section: each row only navigates, through the callbacks the main screen passed
        // in.
        SettingLabel(stringResource(R.string.settings_section_data), Modifier)
        SettingActionRow(Icons.AutoMirrored.Rounded.Label, stringResource(R.string.tags), null, onOpenTags, Modifier)
        SettingActionRow(Icons.Rounded.Category, stringResource(R.string.categories), null, onOpenCategories, Modifier)
        SettingActionRow(Icons.Rounded.People, stringResource(R.string.persons), null, onOpenPersons, Modifier)
        SettingActionRow(Icons.Rounded.AccountBalance, stringResource(R.string.accounts), null, onOpenAccounts, Modifier)
        SettingActionRow(Icons.Rounded.AccountBalanceWallet, stringResource(R.string.wallets), null, onOpenWallets, Modifier)
        SettingActionRow(Icons.Rounded.ImportExport, stringResource(R.string.import_export_title), null, onOpenImportExport, Modifier)
        SettingActionRow(Icons.Rounded.WorkspacePremium, stringResource(R.string.current_plan), null, onOpenPlans, Modifier)
        SettingLabel(stringResource(R.string.settings_section_appearance), Modifier)
        // These labels are indexed by ThemeMode.ordinal, so they must stay in the enum's order
        // (system, light, dark) and match its count; a mode added to the enum would index past the
        // list.
        val modeLabels = listOf(stringResource(R.string.mode_system), stringResource(R.string.mode_light), stringResource(R.string.mode_dark))
        val themeTitle = stringResource(R.string.theme_mode)
        // Example: with themeMode at ordinal 2 the subtitle is the dark label and the dialog opens
        // with index 2 ticked.
        SettingRow(Icons.Rounded.DarkMode, themeTitle, modeLabels[state.themeMode.ordinal], {
            // Each lambda captures its own entry, so picking the second label calls
            // updateThemeMode with the second ThemeMode entry.
            choice = Triple(themeTitle, ThemeMode.entries.map { modeLabels[it.ordinal] to { vm.updateThemeMode(it) } }, state.themeMode.ordinal)
        }, Modifier)
        // Labels come from the enum's own resources in entry order, so an ordinal always indexes
        // its own label.
        val flavours = AppearanceFlavour.entries.map { stringResource(it.labelRes) }
        val flavourTitle = stringResource(R.string.appearance_flavour)
        SettingRow(Icons.Rounded.Brush, flavourTitle, flavours[state.flavour.ordinal], {
            choice = Triple(flavourTitle, AppearanceFlavour.entries.map { flavours[it.ordinal] to { vm.updateFlavour(it) } }, state.flavour.ordinal)
        }, Modifier)
        // Same ordinal indexing as the flavours, with each colour theme's title resource.
        val colors = AppColorTheme.entries.map { stringResource(it.titleRes) }
        val colorTitle = stringResource(R.string.color_theme)
        // The colour row opens the colour theme sheet, whose swatches also set the custom accent.
        SettingRow(Icons.Rounded.Palette, colorTitle, colors[state.colorTheme.ordinal], {
            // The sheet collects uiState itself, so its swatches reflect each change made while it
            // is open.
            sheets.show {
                val s by vm.uiState.collectAsState()
                // Picks go straight to the view model's update methods; the sheet closes only
                // through sheets::hide.
                ColorThemeBottomSheet(colorTitle, s.colorTheme, s.customAccentHex, s.flavour, vm::updateColorTheme, vm::updateCustomAccentHex, SettingsActionCallback(vm, 2) as () -> Unit, sheets::hide)
            }
        }, Modifier)
        SettingActionRow(Icons.Rounded.Reorder, stringResource(R.string.settings_tab_order), null, SettingsActionDispatcher(context, sheets) as () -> Unit, Modifier)
        // Font size labels are built from the enum in entry order, so fontSizeScale.ordinal picks
        // the current one.
        val sizes = FontSizeScale.entries.map { stringResource(it.labelResId) }
        val sizeTitle = stringResource(R.string.settings_font_size)
        SettingRow(Icons.Rounded.FormatSize, sizeTitle, sizes[state.fontSizeScale.ordinal], {
            choice = Triple(sizeTitle, FontSizeScale.entries.map { sizes[it.ordinal] to { vm.updateFontSize(it) } }, state.fontSizeScale.ordinal)
        }, Modifier)
        // A new language takes effect through a restart, after it is saved.
        val languages = listOf("fa" to stringResource(R.string.lang_farsi), "en" to stringResource(R.string.lang_english), "ar" to stringResource(R.string.lang_arabic))
        val languageTitle = stringResource(R.string.language)
        // indexOfFirst gives -1 for a stored code other than fa, en or ar; getOrNull then leaves
        // the subtitle empty and the dialog opens with no row ticked.
        val languageIndex = languages.indexOfFirst { it.first == state.languageCode }
        SettingRow(Icons.Rounded.Language, languageTitle, languages.getOrNull(languageIndex)?.second, {
            // Picking the language already stored skips both the save and the restart.
            choice = Triple(languageTitle, languages.map { (code, label) ->
                label to { if (code != state.languageCode) vm.updateLanguage(code) { SafeAppRestartUtils.restartSafely(context) } }
            }, languageIndex)
        }, Modifier)
        // The switch passes its new value to updateCalendarType, and tapping the row passes the
        // opposite of isPersianCalendar, so both give the same value.
        SwitchSetting(Icons.Rounded.CalendarMonth, stringResource(R.string.shamsi_calendar), null, state.isPersianCalendar, vm::updateCalendarType, Modifier, tint)
        // The developer's tools: the fake data sheet, the app's SMS hash and clearing the app's cache.
        val developerTools by vm.featureFlags.developerToolsEnabled.collectAsState()
        // The flag is a collected flow, so switching it shows or hides the three rows without
        // leaving the screen.
        if (developerTools) {
            // The developer rows use fixed English titles, not string resources.
            SettingItem(Icons.Rounded.Science, "Fake data", null, { sheets.show { SettingsSheetContent(snackbarManager, sheets::hide) } })
            SettingItem(Icons.Rounded.Tag, "App hash", null, { sheets.show { AppHashCodeBottomSheet(snackbarManager, sheets::hide) } })
            SettingItem(Icons.Rounded.CleaningServices, "Clear cache", null, SettingsCommandAction(snackbarManager, context, scope))
        }
        // The support and share rows both go through ShareTextAction, told apart by the text they
        // pass and the last argument.
        SettingItem(Icons.Rounded.SupportAgent, stringResource(R.string.settings_support), null, ShareTextAction(context, "https://t.me/example_helpdesk", 0))
        SettingItem(Icons.Rounded.Star, stringResource(R.string.rate_review_card_rate_button), null, {
            // The store link is built from this app's package name; runCatching swallows the
            // exception when no app handles the market scheme, so the tap then does nothing.
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))) }
        })
        SettingItem(Icons.Rounded.Share, stringResource(R.string.share), null, ShareTextAction(context, stringResource(R.string.app_name), 1))
    }
    // Destructures the stored triple into the dialog's arguments; dismissing sets choice to null,
    // which removes the dialog on the next composition.
    choice?.let { (title, options, selected) -> ChoiceDialog(title, options, selected) { choice = null } }
    // The clear data dialog reuses ChoiceDialog; dismissing or picking resets showClearData.
    if (showClearData) ClearDataDialog(vm, snackbarManager) { showClearData = false }
}

/** A dialog listing [options]; picking one closes it and runs the option's action. */
@Composable
private fun ChoiceDialog(title: String, options: List<Pair<String, () -> Unit>>, selected: Int, onDismiss: () -> Unit) {
    // buttons is empty, so the only ways out are picking an option or the dismiss request.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                // index == selected ticks at most one row; the -1 that ClearDataDialog passes
                // ticks none.
                options.forEachIndexed { index, (label, action) ->
                    Row(
                        Modifier.fillMaxWidth().selectable(index == selected) { onDismiss(); action() }.padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null onClick leaves the selectable row as the one click target.
                        RadioButton(index == selected, null)
                        Text(label, Modifier.padding(start = 8.dp))
                    }
                }
            }
        },
        buttons = {},
    )
}

/** Clears one kind of data: wallets, persons, tags, categories, transactions or the sync events. */
@Composable
private fun ClearDataDialog(vm: SettingsViewModel, snackbarManager: YekanSnackbarManager, onDismiss: () -> Unit) {
    // The five other view models are fetched here in composition, since hiltViewModel is
    // composable and the option actions are plain lambdas.
    ChoiceDialog(
        stringResource(R.string.settings_clear_data),
        clearDataOptions(vm, hiltViewModel(), hiltViewModel(), hiltViewModel(), hiltViewModel(), hiltViewModel(), snackbarManager),
        -1,
        onDismiss,
    )
}

/** Each kind of data that can be cleared, with the action that clears it. */
@Composable
internal fun clearDataOptions(
    vm: SettingsViewModel,
    wallets: WalletViewModel,
    persons: PersonViewModel,
    tags: TagViewModel,
    categories: CategoryViewModel,
    transactions: TransactionViewModel,
    snackbarManager: YekanSnackbarManager,
): List<Pair<String, () -> Unit>> {
    // List order is the dialog's order; the first five entries are bound truncate methods, and the
    // sync events entry wraps the settings view model in a SettingsCommandAction.
    return listOf(
        stringResource(R.string.wallets) to wallets::truncateWallets,
        stringResource(R.string.persons) to persons::truncatePersons,
        stringResource(R.string.tags) to tags::truncateTags,
        stringResource(R.string.categories) to categories::truncateCategories,
        stringResource(R.string.transactions) to transactions::truncateTransactions,
        stringResource(R.string.settings_sync_events) to SettingsCommandAction(vm, snackbarManager) {},
    )
}

/** A settings row: its icon in [tint], the title and an optional subtitle; a tap calls [onClick]. */
@JvmName("SettingItem")
@Composable
fun SettingItem(icon: ImageVector, title: String, subtitle: String?, onClick: () -> Unit, modifier: Modifier = Modifier, tint: Color = MaterialTheme.colors.primary) {
    // The row takes the click and the padding; the text column takes the width left after the
    // icon.
    Row(modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description, so accessibility services read only the row's text.
        Icon(icon, null, tint = tint)
        Column(Modifier.weight(1f).padding(start = 16.dp)) {
            Text(title, style = MaterialTheme.typography.body1)
            if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.caption)
        }
    }
}

/** A row that shows a value (its subtitle) and opens a choice for it. */
@Composable
fun SettingRow(icon: ImageVector, title: String, subtitle: String?, onClick: () -> Unit, modifier: Modifier) {
    // Only forwards to SettingItem, so the icon always uses the default primary tint.
    SettingItem(icon, title, subtitle, onClick, modifier)
}

/** A row that opens another screen, marked with a chevron. */
@Composable
fun SettingActionRow(icon: ImageVector, title: String, subtitle: String?, onClick: () -> Unit, modifier: Modifier) {
    // The inner row's weight leaves room for the chevron, which sits outside the clickable item
    // and takes no taps.
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Row(Modifier.weight(1f)) { SettingItem(icon, title, subtitle, onClick) }
        Icon(Icons.Rounded.ChevronRight, null, Modifier.padding(end = 16.dp))
    }
}

/** A row with a switch; toggling the row or the switch calls [onCheckedChange]. */
@JvmName("SwitchSetting")
@Composable
fun SwitchSetting(icon: ImageVector, title: String, subtitle: String?, checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier, tint: Color) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Tapping the row sends the negation of checked, and the Switch sends the value it toggled
        // to, so both paths pass the same new value.
        Row(Modifier.weight(1f)) { SettingItem(icon, title, subtitle, { onCheckedChange(!checked) }, tint = tint) }
        Switch(checked, onCheckedChange, Modifier.padding(end = 16.dp))
    }
}

/**
 * The top of the settings: the rate and share prompts while [showRateCard] and [showShareCard] are
 * set (their close buttons call [onDismissRateCard] and [onDismissShareCard]), then under [title]
 * the app lock of [uiState]: the PIN, the lock's switch once a PIN is set, the biometrics' switch
 * where the device has them, and clearing data.
 */
@Composable
fun SettingsPage(
    uiState: SettingsUiState,
    title: String,
    showRateCard: Boolean,
    showShareCard: Boolean,
    onDismissRateCard: () -> Unit,
    onDismissShareCard: () -> Unit,
    onOpenPinSetup: () -> Unit,
    onToggleAppLock: () -> Unit,
    onToggleBiometric: () -> Unit,
    onClearData: () -> Unit,
) {
    val tint = MaterialTheme.colors.primary
    // The prompt cards sit above the security section and disappear once their flags turn them
    // off.
    if (showRateCard) RateReviewCard(onDismissRateCard, Modifier)
    if (showShareCard) ShareAppCard(onDismissShareCard, Modifier)
    SettingLabel(title, Modifier)
    SettingActionRow(Icons.Rounded.Lock, stringResource(R.string.settings_pin), null, onOpenPinSetup, Modifier)
    // The app lock switch appears only once a PIN exists; both switch lambdas ignore the new value
    // and call a toggle that flips the value from uiState.
    if (uiState.hasPin) {
        SwitchSetting(Icons.Rounded.Lock, stringResource(R.string.settings_app_lock), null, uiState.isFeatureLockEnabled, { onToggleAppLock() }, Modifier, tint)
    }
    // The biometric switch depends only on canUseBiometrics, not on hasPin.
    if (uiState.canUseBiometrics) {
        SwitchSetting(Icons.Rounded.Fingerprint, stringResource(R.string.settings_biometric), null, uiState.isFeatureLockUseBiometric, { onToggleBiometric() }, Modifier, tint)
    }
    // The clear data row only raises the caller's flag; the dialog itself is drawn by the caller.
    SettingItem(Icons.Rounded.DeleteSweep, stringResource(R.string.settings_clear_data), null, onClearData)
}

/** A section's heading in the settings list. */
@Composable
fun SettingLabel(text: String, modifier: Modifier) {
    // Headings use the primary colour and extra top padding to separate sections.
    Text(
        text,
        modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.subtitle2,
    )
}

/** The developer's fake data sheet: the language and count of the generated wallets, persons, tags and categories. */
@Composable
fun SettingsSheetContent(snackbarManager: YekanSnackbarManager, onDismiss: () -> Unit) {
    // Defaults are English and a count of ten, kept as text for the sheet's inputs and remembered
    // only while the sheet stays composed.
    val language = remember { mutableStateOf("english") }
    val count = remember { mutableStateOf("10") }
    // FakeDataSheetContent builds the list's content from these two states and the six Hilt view
    // models fetched here.
    LazyColumn(
        content = FakeDataSheetContent(
            language, count, hiltViewModel(), hiltViewModel(), hiltViewModel(), hiltViewModel(), hiltViewModel(), hiltViewModel(),
            snackbarManager, onDismiss,
        ),
    )
}

/**
 * Generates [count] fake categories of [type] ("income" or "expense"), named in [language]
 * ("english", or Persian for any other), then reports it and calls [onDone].
 */
fun addCategory(type: String, language: String, count: Int, viewModel: CategoryViewModel, snackbarManager: YekanSnackbarManager, onDone: () -> Unit) {
    // Any type other than exactly "income" produces expense categories.
    val isIncome = type == "income"
    // The list is picked by language, then by type; any language other than "english" takes a
    // Persian list.
    val names = when {
        language == "english" && isIncome -> listOf("Salary", "Bonus", "Freelance", "Dividends", "Rent income", "Gifts received", "Refunds", "Interest")
        language == "english" -> listOf("Groceries", "Rent", "Transport", "Dining out", "Utilities", "Health", "Clothing", "Education", "Travel", "Phone")
        isIncome -> listOf("حقوق", "پاداش", "کار آزاد", "سود سهام", "اجاره دریافتی", "هدیه دریافتی", "بازپرداخت", "سود بانکی")
        else -> listOf("خواربار", "اجاره", "حمل‌ونقل", "رستوران", "قبوض", "سلامت", "پوشاک", "آموزش", "سفر", "تلفن")
    }
    // A count of zero or less creates nothing but still reports success and calls onDone.
    for (i in 0 until count) {
        // The suffix keeps the names of one batch apart from the categories already there.
        val suffix = ((System.currentTimeMillis() + i) % 10000).toInt()
        // Names cycle through the list: with 10 expense names and count 12, i = 10 and 11 reuse
        // the first two names, and the suffix always falls in 0 to 9999.
        viewModel.createCategory("${names[i % names.size]} $suffix", if (isIncome) CategoryType.INCOME else CategoryType.EXPENSE, null, null)
    }
    // The report is built from the requested count and sent right after the create calls are
    // issued.
    snackbarManager.showSuccess("$count ${if (language == "english") "English" else "Persian"} ${if (isIncome) "income" else "expense"} categories generated successfully")
    onDone()
}

/** The developer's clearing of the app's cache (downloaded and shared files), reported in a snackbar. */
internal suspend fun developerSettingsLoadingJob(context: Context, snackbarManager: YekanSnackbarManager) {
    // Deletion runs on the IO dispatcher; map is eager, so every top-level entry is attempted
    // before all checks the results, and a null listing counts as empty, which reports success.
    val cleared = withContext(Dispatchers.IO) { context.cacheDir.listFiles().orEmpty().map { it.deleteRecursively() }.all { it } }
    // The snackbar call runs back on the caller's context after withContext returns.
    if (cleared) snackbarManager.showSuccess(context.getString(R.string.cache_cleared)) else snackbarManager.showError(context.getString(R.string.error_generic))
}

/** Sets [state] to [value]; the settings' dialogs and sheets are opened and closed through it. */
fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Shows [message] in the settings' snackbar (the sheets' results and errors). */
fun showSnackbarMessage(snackbarManager: YekanSnackbarManager, message: String, context: android.content.Context) {
    // Always shown as info, whatever the message reports.
    snackbarManager.showInfo(message)
}

/** A signed-in user: their name over [subtitle], marked when [isSelected]. */
@Composable
fun UserInfoSection(user: app.yekan.data.models.User, subtitle: String, isSelected: Boolean) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // The name falls back from full_name to name, to username, to phone, then to an empty
            // string.
            Text(user.full_name ?: user.name ?: user.username ?: user.phone.orEmpty(), style = MaterialTheme.typography.subtitle1)
            // An empty subtitle is left out instead of drawing a blank line.
            if (subtitle.isNotEmpty()) Text(subtitle, style = MaterialTheme.typography.caption)
        }
        // A null onClick makes the radio display-only, showing isSelected without taking taps.
        androidx.compose.material.RadioButton(selected = isSelected, onClick = null)
    }
}
