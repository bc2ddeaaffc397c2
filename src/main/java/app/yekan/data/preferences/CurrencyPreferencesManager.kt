package app.yekan.data.preferences

import kotlinx.coroutines.CoroutineScope
import app.yekan.data.models.Currency
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IWalletRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Singleton
class CurrencyPreferencesManager @Inject constructor(
    private val analyticsFilterPreferences: AnalyticsFilterPreferences,
    private val currencyRepository: CurrencyRepository,
    private val walletRepository: IWalletRepository,
) {
    /**
     * بررسی و پاکسازی ترجیحات ارز در صورت حذف ارزها
     *
     * @param currencies لیست ارزهای موجود
     */
    suspend fun validateAndCleanCurrencyPreferences(currencies: List<Currency>) {
        // A set makes each membership test below constant time; an empty list resets every stored
        // preference that is not null.
        val currencyIds = currencies.map { it.id }.toSet()

        // بررسی ارز خلاصه
        val currentSummaryCurrencyId = analyticsFilterPreferences.summaryCardCurrencyId.first()
        // A null id means no preference is stored, so there is nothing to reset.
        if (currentSummaryCurrencyId != null && currentSummaryCurrencyId !in currencyIds) {
            analyticsFilterPreferences.clearSummaryCardCurrencyId()
        }

        // بررسی ارز دسته‌بندی
        val currentCategoryCurrencyId = analyticsFilterPreferences.categoryCardCurrencyId.first()
        if (currentCategoryCurrencyId != null && currentCategoryCurrencyId !in currencyIds) {
            analyticsFilterPreferences.clearCategoryCardCurrencyId()
        }

        // بررسی ارز نمودار خطی
        val currentLineCurrencyId = analyticsFilterPreferences.lineChartCurrencyId.first()
        if (currentLineCurrencyId != null && currentLineCurrencyId !in currencyIds) {
            analyticsFilterPreferences.clearLineChartCurrencyId()
        }
    }

    /**
     * شروع گوش دادن به تغییرات ارزها و کیف پول‌ها
     */
    fun startMonitoring(scope: CoroutineScope) {
        // The launched job runs until the given scope is closed; the collector is empty because
        // the work happens inside the combine transform as a side effect.
        scope.launch {
            // ترکیب تغییرات کیف پول‌ها و ارزها
            combine(
                walletRepository.observeWallets(),
                currencyRepository.getCurrencies(),
            ) { wallets, allCurrencies ->
                // فیلتر کردن ارزهایی که در کیف پول‌ها استفاده شده‌اند
                val usedCurrencyIds = wallets.map { it.currencyId }.distinct()
                // Only currencies referenced by at least one wallet count as active, so a currency
                // that still exists but has no wallet also has its chart preferences reset.
                val filteredCurrencies = allCurrencies.filter { it.id in usedCurrencyIds }
                // حتی با تغییر لیست ارزها، تغییرات در لیست کیف‌پول‌ها را نیز ارزیابی می‌کنیم.
                // اگر ارزی دیگر در گستره ارزهای فعال نباشد، باید ترجیحات نمایش آن هم پاک شود.
                validateAndCleanCurrencyPreferences(filteredCurrencies)
                // The emitted list is discarded by the empty collector.
                filteredCurrencies
            }.collect { }
        }
    }
}
