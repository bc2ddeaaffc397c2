/*
 * Builds the home tab from three sources: the widget configs from SettingsViewModel, the unread
 * count from NotificationsViewModel, and the update info read through a Hilt entry point. Two
 * saveable flags, blogUrl and showNotifications, replace the whole tab with a full-screen blog or
 * notifications view; otherwise a scaffold draws the top bar and a lazy list of the enabled
 * widgets. Every sheet, whether widget settings, summary filter or forced update, goes through the
 * shared bottomSheetManager, so only one is visible at a time. The settings sheet gets the same
 * SettingsViewModel, so its toggles and reorders come back here through homeWidgetConfigs.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.BuildConfig
import app.yekan.R
import app.yekan.data.preferences.AnalyticsCardType
import app.yekan.data.preferences.HomeWidgetConfig
import app.yekan.data.preferences.HomeWidgetType
import app.yekan.presentation.analytics.AnalyticsFilterSettingsBottomSheet
import app.yekan.presentation.analytics.WidgetCashFlowTrend
import app.yekan.presentation.analytics.WidgetCategoryInsight
import app.yekan.presentation.analytics.WidgetFinancialSummary
import app.yekan.presentation.analytics.WidgetFinancialSummaryViewModel
import app.yekan.presentation.analytics.WidgetWalletOverview
import app.yekan.presentation.blog.BlogWebViewScreen
import app.yekan.presentation.blog.WidgetBlog
import app.yekan.presentation.notifications.NotificationsScreen
import app.yekan.presentation.notifications.NotificationsViewModel
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.EdgeToEdgeScaffold
import app.yekan.ui.components.ForceUpdateBottomSheet
import app.yekan.ui.components.UpdateCard
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.YekanBottomSheet
import app.yekan.ui.components.YekanReorderList
import app.yekan.ui.components.YekanBottomSheetManager
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * The home tab: a top bar (account switch, notifications with the unread badge) over the enabled
 * home widgets in their saved order. A blog post or the notifications list opens over the tab.
 * The app update check runs here: a newer version shows the update card, an unsupported one the
 * force-update sheet.
 */
@Composable
fun HomeScreen(
    onNavigateToWalletTransactions: (String) -> Unit,
    onNavigateToWalletTransfer: (String) -> Unit,
    onNavigateToCalendar: () -> Unit,
    onNavigateToReports: () -> Unit,
    onNavigateToConflictResolutionForConflict: (String) -> Unit,
    onNavigateToConflictResolution: () -> Unit,
    onMenuClick: () -> Unit,
    bottomSheetManager: YekanBottomSheetManager,
    viewModel: MainViewModel,
) {
    // Scoped to the nearest ViewModelStoreOwner, and handed to HomeWidgetSettingsSheet at the
    // widget-settings action, so both read and write one config stream.
    val settingsViewModel: SettingsViewModel = hiltViewModel()
    // Until the first emission the list is empty, so the first frame draws no widgets at all.
    val configs by settingsViewModel.homeWidgetConfigs.collectAsState(initial = emptyList())
    val notificationsViewModel: NotificationsViewModel = hiltViewModel()
    // Reading .value from the collected state still recomposes on each uiState change; this same
    // view model backs the notifications overlay, so the badge and the list share one state.
    val unread = notificationsViewModel.uiState.collectAsState().value.unreadCount
    // A non-null value means the blog overlay is open; rememberSaveable keeps it across
    // configuration changes, so a rotation stays on the post.
    var blogUrl by rememberSaveable { mutableStateOf<String?>(null) }
    var showNotifications by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps a single entry-point lookup for the life of this composition instead of one
    // per recomposition.
    val updates = remember { EntryPointAccessors.fromApplication(context, UpdatePreferencesEntryPoint::class.java) }
    // Null until the update preferences emit; while null neither the update card nor the
    // forced-update sheet appears.
    val update by updates.getUpdatePreferences().updateInfo.collectAsState(initial = null)
    // Keyed on Unit, so the check runs once each time HomeScreen enters composition. Like the
    // effect below, it is declared before the overlay early returns, so it keeps running while the
    // blog or notifications are shown.
    LaunchedEffect(Unit) { updates.getCheckAppUpdateUseCase()("DIRECT", BuildConfig.VERSION_CODE, false, 6 * 3_600_000L) }
    // Used as an effect key, so the forced-update effect restarts whenever any sheet opens or
    // closes.
    val sheetShown by bottomSheetManager.visible.collectAsState()
    // A required update is not put away: dismissed by back or a tap outside, the sheet comes back.
    LaunchedEffect(update?.isSupported, sheetShown) {
        // Example: isSupported false and no sheet visible, so the sheet is shown; the user
        // dismisses it, sheetShown turns false, the effect restarts and shows it again. A
        // supported version, a null update, or any other sheet already open makes it return
        // without showing.
        val u = update?.takeIf { !it.isSupported && !sheetShown } ?: return@LaunchedEffect
        bottomSheetManager.show {
            ForceUpdateBottomSheet(u.latestVersionName, u.latestVersionCode, u.description.orEmpty(), u.downloadUrl.orEmpty(), {}, Modifier)
        }
    }

    // Copied to a local because a delegated var can't be smart-cast; url is then a non-null String
    // below.
    val url = blogUrl
    // Blog is checked before notifications, so if both flags are set the blog wins. The return
    // skips the scaffold and the sheet host entirely.
    if (url != null) {
        // Closing clears blogUrl; the next recomposition falls through to the notifications check
        // or the tab.
        BlogWebViewScreen(url, { blogUrl = null })
        return
    }
    if (showNotifications) {
        // Passes the screen's own NotificationsViewModel, so marks made in the overlay update the
        // badge as soon as it closes.
        NotificationsScreen({ showNotifications = false }, null, null, notificationsViewModel)
        return
    }
    // Rebuilt on each recomposition; the sheet is dismissed through the manager's hide, the same
    // manager that shows it.
    val showWidgetSettings = { bottomSheetManager.show { HomeWidgetSettingsSheet(settingsViewModel, bottomSheetManager::hide) } }
    // The home's sheets (the account switch, the widgets' and the cards' settings) show over the tab.
    GlobalYekanBottomSheetHost(bottomSheetManager) {
        EdgeToEdgeScaffold(topBar = {
            Column {
                // The trailing lambda is the bell: load() is called before the flag flips, so the
                // list refreshes each time it is opened.
                HomeTopBar(onMenuClick, unread, showWidgetSettings) {
                    notificationsViewModel.load()
                    showNotifications = true
                }
                // Above the widgets' list, whose scroll position keeps to the first widget when an item is put before it.
                update?.takeIf { it.hasUpdate }?.let { u ->
                    UpdateCard(u.latestVersionName, u.latestVersionCode, u.downloadUrl.orEmpty(), u.updateType == "force", {
                        // Runs in the composition's coroutine scope; the card disappears once the
                        // preferences re-emit updateInfo without hasUpdate.
                        scope.launch { updates.getUpdatePreferences().dismissUpdate(u.latestVersionCode) }
                    })
                }
            }
        }) { padding ->
            LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                // Filtering keeps the configs' saved order. The key is the type's name, so configs
                // must hold each HomeWidgetType at most once; two entries of one type would give
                // LazyColumn duplicate keys.
                items(configs.filter { it.enabled }, key = { it.type.name }) { config ->
                    Box(Modifier.padding(vertical = 6.dp)) {
                        // One branch per HomeWidgetType; a new type also needs its title in
                        // HomeWidgetSettingsSheet's when, which is an expression and stops
                        // compiling until it is mapped.
                        when (config.type) {
                            HomeWidgetType.FINANCIAL_CALENDAR -> FinancialCalendarHomeWidget(onNavigateToCalendar)
                            HomeWidgetType.FINANCIAL_SUMMARY -> {
                                // hiltViewModel here resolves from the same owner as the screen,
                                // so the summary's period and currency survive the item scrolling
                                // out and back.
                                val summaryViewModel: WidgetFinancialSummaryViewModel = hiltViewModel()
                                WidgetFinancialSummary(
                                    stringResource(R.string.financial_summary),
                                    summaryViewModel,
                                    summaryViewModel.selectedPeriod.collectAsState().value,
                                    summaryViewModel.selectedCurrency.collectAsState().value,
                                    summaryViewModel.availableCurrencies.collectAsState().value,
                                    {
                                        // Opens the shared filter sheet for the SUMMARY card type;
                                        // hide is its dismissal.
                                        bottomSheetManager.show {
                                            AnalyticsFilterSettingsBottomSheet(AnalyticsCardType.SUMMARY, bottomSheetManager::hide)
                                        }
                                    },
                                    Modifier.padding(horizontal = 12.dp),
                                )
                            }
                            // The widget hands back a wallet, and only its id is passed on to the
                            // caller's navigation.
                            HomeWidgetType.WALLET_OVERVIEW -> WidgetWalletOverview({ onNavigateToWalletTransactions(it.id) }, null)
                            HomeWidgetType.CASH_FLOW_TREND -> WidgetCashFlowTrend(onClick = onNavigateToReports)
                            HomeWidgetType.CATEGORY_INSIGHT -> WidgetCategoryInsight(onNavigateToReports, Modifier)
                            // Both callbacks only set blogUrl; the next recomposition replaces the
                            // whole tab with the web view at that address. The slug is inserted
                            // into the path as given.
                            HomeWidgetType.BLOG -> WidgetBlog(
                                hiltViewModel(),
                                { slug -> blogUrl = "https://budget-site.example/blog/$slug?app=1" },
                                { blogUrl = "https://budget-site.example/blog?app=1" },
                                Modifier.padding(horizontal = 12.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}

/** The home widgets' settings: a switch per widget in the home's order; a long-press drag reorders them. */
@Composable
fun HomeWidgetSettingsSheet(settingsViewModel: SettingsViewModel, onDismiss: () -> Unit) {
    // Collected on its own, so a toggle or reorder saved from this sheet is redrawn once the
    // config flow re-emits.
    val configs by settingsViewModel.homeWidgetConfigs.collectAsState(initial = emptyList())
    YekanBottomSheet(stringResource(R.string.edit), onDismiss) {
        // Lists every config, including disabled ones, so a hidden widget can be switched back on.
        // Items are keyed by HomeWidgetConfig::id, and a finished drag hands the new order to
        // saveHomeWidgetOrder.
        YekanReorderList(configs, HomeWidgetConfig::id, settingsViewModel::saveHomeWidgetOrder, Modifier.padding(16.dp)) { config ->
            val title = when (config.type) {
                HomeWidgetType.FINANCIAL_CALENDAR -> R.string.financial_calendar
                HomeWidgetType.FINANCIAL_SUMMARY -> R.string.financial_summary
                HomeWidgetType.WALLET_OVERVIEW -> R.string.wallets
                HomeWidgetType.CASH_FLOW_TREND -> R.string.cash_flow_trend
                HomeWidgetType.CATEGORY_INSIGHT -> R.string.category_insights
                HomeWidgetType.BLOG -> R.string.blog
            }
            Text(stringResource(title), Modifier.weight(1f).padding(start = 12.dp))
            // The switch reflects config.enabled, so it only moves once setHomeWidgetEnabled's
            // write comes back through homeWidgetConfigs.
            Switch(config.enabled, { settingsViewModel.setHomeWidgetEnabled(config.type, it) })
        }
    }
}

/** The home bar: the account switch, the app's name, the widgets' settings, the notifications bell with its unread count. */
@Composable
fun HomeTopBar(onMenuClick: () -> Unit, unreadCount: Int, onWidgetSettingsClick: () -> Unit, onNotificationsClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null content description leaves the account icon unnamed for accessibility services.
        IconButton(onClick = onMenuClick) { Icon(Icons.Rounded.AccountCircle, null) }
        // weight(1f) takes the free width, pushing the settings and bell icons to the row's end.
        Text(stringResource(R.string.app_name), Modifier.weight(1f), style = MaterialTheme.typography.h6)
        IconButton(onClick = onWidgetSettingsClick) { Icon(Icons.Rounded.Tune, stringResource(R.string.edit)) }
        Box {
            IconButton(onClick = onNotificationsClick) {
                Icon(Icons.Rounded.Notifications, stringResource(R.string.notifications_title))
            }
            // The badge is drawn only for a count above zero; zero or a negative count shows the
            // bare bell.
            if (unreadCount > 0) {
                // The Box's TopEnd alignment overlaps the 18 dp badge on the bell's corner instead
                // of placing it beside the icon.
                Surface(Modifier.size(18.dp).align(Alignment.TopEnd), shape = CircleShape, color = Color(0xFFF44336)) {
                    UnreadBadgeContent(unreadCount)
                }
            }
        }
    }
}

/** The calendar card: opens the financial calendar. */
@Composable
fun FinancialCalendarHomeWidget(onClick: () -> Unit) {
    // clickable comes after the horizontal padding, so the 12 dp side margins are not part of the
    // tap target.
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp).clickable(onClick = onClick), elevation = 2.dp) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Rounded.CalendarMonth, null, tint = MaterialTheme.colors.primary)
            Column(Modifier.padding(start = 12.dp)) {
                Text(stringResource(R.string.financial_calendar), style = MaterialTheme.typography.subtitle1)
            }
        }
    }
}

/** The home tab's places while its widgets load: a grey card of each widget's height. */
@Composable
fun HomeSkeleton(modifier: Modifier) {
    Column(modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        // Example: three cards whose boxes are 120, 96 and 180 dp square, each card with 6 dp
        // above and below, so the column is about 420 dp tall.
        listOf(120, 96, 180).forEach { height ->
            Card(Modifier.fillMaxWidth().padding(vertical = 6.dp), backgroundColor = Color.LightGray.copy(alpha = 0.3f), elevation = 0.dp) {
                Box(Modifier.size(height.dp))
            }
        }
    }
}
