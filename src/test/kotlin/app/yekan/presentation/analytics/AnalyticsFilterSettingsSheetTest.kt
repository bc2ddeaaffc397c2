package app.yekan.presentation.analytics

import android.app.Application
import android.os.Looper
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.R
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.AnalyticsCardType
import app.yekan.data.preferences.AnalyticsFilterPreferences
import app.yekan.data.remote.api.CurrencyApiService
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IWalletRepository
import app.yekan.presentation.main.NetworkViewModel
import app.yekan.ui.theme.AppSettingsProvider
import app.yekan.utils.NetworkMonitor
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The summary card's settings sheet opens on the saved period; picking another and tapping Done saves it for the card and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsFilterSettingsSheetTest {
    @get:Rule val compose = createComposeRule()

    @Test fun periodChosenInTheSheetIsSavedForTheCard() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val currencies = CurrencyRepository(
            Retrofit.Builder().baseUrl("http://127.0.0.1:1/").build().create(CurrencyApiService::class.java),
            db.currencyDao, NetworkMonitor(context), context,
        )
        val wallets = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWalletRepository::class.java)) { _, _, _ ->
            flowOf(emptyList<Wallet>())
        } as IWalletRepository
        val preferences = AnalyticsFilterPreferences(context)
        runBlocking {
            preferences.saveSummaryCardPeriod(AnalyticsDataClasses.PREVIOUS_MONTH)
            preferences.saveSummaryCardCurrencyId(3L)
        }
        val vm = AnalyticsFilterSettingsViewModel(preferences, currencies, wallets)
        // The sheet's network view model stands in the store beforehand, as Hilt would give it.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        ViewModelProvider(owner.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = NetworkViewModel(NetworkMonitor(context)) as T
        })[NetworkViewModel::class.java]
        var dismissed = false
        var back: OnBackPressedDispatcher? = null
        compose.setContent {
            back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                AppSettingsProvider { AnalyticsFilterSettingsBottomSheet(AnalyticsCardType.SUMMARY, { dismissed = true }, vm) }
            }
        }
        // The sheet opens on the card's saved period and currency.
        compose.waitUntil(30_000) { vm.uiState.value.let { it.selectedPeriod == AnalyticsDataClasses.PREVIOUS_MONTH && it.selectedCurrencyId == 3L } }
        compose.onNodeWithText(context.getString(R.string.analytics_time_range)).performClick()
        // Back on a picker page leads to the sheet's main page, not out of the sheet.
        compose.waitForIdle()
        compose.runOnUiThread { back!!.onBackPressed() }
        compose.waitForIdle()
        assertEquals(false, dismissed)
        compose.onNodeWithText(context.getString(R.string.analytics_time_range)).performClick()
        compose.onNodeWithText(context.getString(R.string.this_year)).performClick()
        compose.waitForIdle()
        // A currency picked too is saved with the period (the period's save must not bring back the stored currency).
        compose.runOnIdle { vm.mutableUiState.value = vm.mutableUiState.value.copy(selectedCurrencyId = 7L) }
        compose.onNodeWithText(context.getString(R.string.YekanUiString_done)).performClick()
        compose.waitForIdle()
        // The main looper is run while waiting: the currency is saved once the period's save resumes there.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); runBlocking { preferences.summaryCardPeriod.first() } == AnalyticsDataClasses.THIS_YEAR }
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); runBlocking { preferences.summaryCardCurrencyId.first() } == 7L }
        assertEquals(true, dismissed)
        assertEquals(AnalyticsDataClasses.THIS_MONTH, runBlocking { preferences.categoryCardPeriod.first() })
        db.close()
    }
}
