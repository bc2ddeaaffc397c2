package app.yekan

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.yekan.billing.BillingReturnBus
import app.yekan.data.local.dao.AccountDao
import app.yekan.data.preferences.IsIntroShownFlow
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.SecurityRepository
import app.yekan.data.sync.BackgroundSyncManager
import app.yekan.presentation.security.AppLockScreen
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.theme.AppSettingsProvider
import app.yekan.ui.theme.AppTheme
import app.yekan.ui.theme.LocalAppSettings
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** The app lock's repository, for screens under [MainActivity] that check or change the PIN. */
val LocalAppLockRepository = staticCompositionLocalOf<SecurityRepository?> { null }

/**
 * The single activity: decides the start route, gates the app behind the lock, takes the billing
 * return link and the account-shared notification, and hosts the app graph.
 */
@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var accountDao: AccountDao

    @Inject
    lateinit var backgroundSyncManager: BackgroundSyncManager

    @Inject
    lateinit var securityRepository: SecurityRepository

    @Inject
    lateinit var bottomSheetManager: YekanBottomSheetManager

    /** A route of the main graph to open once the main screen is up (from a notification). */
    @JvmField
    val pendingNavigationRoute: MutableState<String?> = mutableStateOf(null)

    @JvmField
    val showLockScreen: MutableState<Boolean> = mutableStateOf(false)

    /** An account another user shared with this one, announced in a dialog. */
    @JvmField
    val pendingShareAccountName: MutableState<AccountShareNotification?> = mutableStateOf(null)

    override fun attachBaseContext(newBase: Context) {
        // The language the settings saved before the restart, as the application reads it.
        val language = newBase.getSharedPreferences("yekan_language", Context.MODE_PRIVATE)
            .getString("language", "fa") ?: "fa"
        val locale = Locale(if (language in listOf("en", "fa", "ar")) language else "fa")
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        // The application's own texts and the default locale follow too, as LocaleManager sets them at start.
        Locale.setDefault(locale)
        @Suppress("DEPRECATION")
        newBase.applicationContext.resources.updateConfiguration(config, newBase.resources.displayMetrics)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Read once before the first frame, so the graph starts at the right route.
        val startDestination = runBlocking {
            val loggedIn = userPreferences.isLoggedIn.first()
            showLockScreen.value = loggedIn && userPreferences.isFeatureLockEnabled.first() &&
                userPreferences.pin.first().isNotEmpty()
            when {
                !loggedIn && !IsIntroShownFlow(userPreferences.dataStore.data).first() -> "intro"
                !loggedIn -> "auth"
                !userPreferences.isInitialSyncCompleted.first() -> "sync_progress"
                else -> "main"
            }
        }
        // A re-created activity (rotation) has handled its intent already; a share not yet answered is asked again, and a
        // route not yet opened (behind the lock) is kept. A task reopened from recents carries the tap that began it, done.
        if (savedInstanceState == null) {
            if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 0) handleIntent(intent)
        } else {
            savedInstanceState.getString(EXTRA_SHARED_ACCOUNT_ID)?.let {
                pendingShareAccountName.value = AccountShareNotification(it, savedInstanceState.getString(EXTRA_SHARED_ACCOUNT_NAME))
            }
            pendingNavigationRoute.value = savedInstanceState.getString(EXTRA_NAVIGATE_TO)
        }
        // The app-wide sheet's content belongs to the old activity's screens, whose states no longer show.
        bottomSheetManager.hide()

        setContent {
            AppSettingsProvider {
                val settings = LocalAppSettings.current
                AppTheme(settings.themeMode, settings.flavour, settings.language, settings.customAccentHex, settings.fontSize) {
                    CompositionLocalProvider(LocalAppLockRepository provides securityRepository) {
                        AppNavigation(
                            startDestination, userPreferences, accountDao, backgroundSyncManager,
                            pendingShareAccountName.value, MainActivityCallback(this, 3),
                            showLockScreen.value, MainActivityCallback(this, 2),
                            pendingNavigationRoute.value, MainActivityCallback(this, 1),
                            Modifier.fillMaxSize(),
                        )
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pendingShareAccountName.value?.let {
            outState.putString(EXTRA_SHARED_ACCOUNT_ID, it.accountId)
            outState.putString(EXTRA_SHARED_ACCOUNT_NAME, it.accountName)
        }
        pendingNavigationRoute.value?.let { outState.putString(EXTRA_NAVIGATE_TO, it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        BillingReturnBus.handleUri(intent.data)
        intent.getStringExtra(EXTRA_NAVIGATE_TO)?.let { pendingNavigationRoute.value = it }
        intent.getStringExtra(EXTRA_SHARED_ACCOUNT_ID)?.let {
            pendingShareAccountName.value = AccountShareNotification(it, intent.getStringExtra(EXTRA_SHARED_ACCOUNT_NAME))
        }
    }

    companion object {
        const val EXTRA_NAVIGATE_TO = "navigate_to"
        const val EXTRA_SHARED_ACCOUNT_ID = "shared_account_id"
        const val EXTRA_SHARED_ACCOUNT_NAME = "shared_account_name"
    }
}

/**
 * The app graph from [startDestination]; while [showLockScreen] is set only the lock is shown.
 * A shared account is announced in a dialog; opening it makes it the active account and syncs it.
 */
@Composable
fun AppNavigation(
    startDestination: String,
    userPreferences: UserPreferences,
    accountDao: AccountDao,
    backgroundSyncManager: BackgroundSyncManager,
    sharedAccount: AccountShareNotification?,
    onSharedAccountHandled: () -> Unit,
    showLockScreen: Boolean,
    onUnlock: () -> Unit,
    pendingRoute: String?,
    onPendingRouteConsumed: () -> Unit,
    modifier: Modifier,
) {
    if (showLockScreen) {
        AppLockWrapper(onUnlock, modifier)
        return
    }
    val navController = rememberNavController()
    NavHost(
        navController, startDestination, modifier,
        builder = AppNavGraph(navController, pendingRoute, onPendingRouteConsumed),
    )
    if (sharedAccount != null) {
        AlertDialog(
            onDismissRequest = onSharedAccountHandled,
            title = { Text(stringResource(R.string.account_shared_title)) },
            text = { Text(stringResource(R.string.account_shared_message, sharedAccount.accountName ?: "")) },
            confirmButton = {
                TextButton(onClick = {
                    // In the process's scope, so a rotation while the account syncs does not cancel the opening.
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        // The account sync pulls the ledger list first (after any full sync under way, the push's own
                        // say), so a ledger not yet pulled is fetched before it is looked up.
                        backgroundSyncManager.syncAccountData(sharedAccount.accountId)
                        // Still unknown, it is not this login's (a share for another login on this device): the active one stays.
                        if (accountDao.getAccountById(sharedAccount.accountId) == null) return@launch
                        userPreferences.saveActiveAccountId(sharedAccount.accountId)
                    }
                    onSharedAccountHandled()
                }) { Text(stringResource(R.string.account_shared_open)) }
            },
            dismissButton = {
                TextButton(onClick = onSharedAccountHandled) { Text(stringResource(R.string.close)) }
            },
        )
    }
}

/**
 * The lock of the app lock's repository, biometric where the user turned it on and the device can;
 * back on it leaves the app instead of passing the gate.
 */
@Composable
fun AppLockWrapper(onUnlocked: () -> Unit, modifier: Modifier) {
    val repository = LocalAppLockRepository.current ?: return
    val activity = LocalContext.current as MainActivity
    val useBiometric = repository.userPreferences.isFeatureLockUseBiometric.collectAsState(false).value && repository.canUseBiometrics()
    AppLockScreen(onUnlocked, modifier, repository, hiltViewModel(), rememberYekanSnackbarManager(), useBiometric, MainActivityCallback(activity, 0))
}
