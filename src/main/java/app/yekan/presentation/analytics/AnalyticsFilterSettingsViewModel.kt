package app.yekan.presentation.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.preferences.AnalyticsCardType
import app.yekan.data.preferences.AnalyticsFilterPreferences
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * ViewModel for the Analytics filter settings
 * Supports all three analytics card types
 */
@HiltViewModel
class AnalyticsFilterSettingsViewModel
    @Inject
    constructor(
        private val preferences: AnalyticsFilterPreferences,
        private val currencyRepository: CurrencyRepository,
        private val walletRepository: IWalletRepository,
    ) : ViewModel() {
        // The default is this month, no selected currency, no available currencies, no most-used
        // currency, and not saving.
        val mutableUiState = MutableStateFlow(
            AnalyticsFilterSettingsUiState(AnalyticsDataClasses.THIS_MONTH, null, emptyList(), null, false),
        )
        val uiState = mutableUiState.asStateFlow()

        private var loadJob: Job? = null

        init {
            // Load available currencies (those used in wallets) and most used currency
            viewModelScope.launch {
                // combine emits only after both flows have emitted once, and after that on every
                // change of either. This collection runs until the ViewModel is cleared.
                combine(
                    walletRepository.observeWallets(),
                    currencyRepository.getCurrencies(),
                ) { wallets, currencies ->
                    // Extract currency IDs used in wallets
                    val walletCurrencyIds = wallets.map { it.currencyId }.distinct()

                    // Filter available currencies to only those used in wallets
                    val availableCurrencies = currencies.filter { it.id in walletCurrencyIds }

                    // Find the currency ID with the highest wallet count
                    val mostUsedCurrencyId = if (wallets.isNotEmpty()) {
                        // groupBy keeps first-seen order and maxByOrNull returns the first
                        // maximum, so a tie goes to the currency of the earliest wallet. For
                        // wallets in USD, EUR, EUR, USD, both counts are 2 and USD wins.
                        wallets.groupBy { it.currencyId }
                            .maxByOrNull { it.value.size }?.key
                    } else {
                        null
                    }

                    // Each emission replaces only the currency fields, so the selected period and
                    // currency chosen by the user are kept.
                    mutableUiState.value = mutableUiState.value.copy(
                        availableCurrencies = availableCurrencies,
                        mostUsedCurrencyId = mostUsedCurrencyId,
                    )
                }.collect()
            }
        }

        /**
         * Load user's current filter preferences for the specified card type
         */
        fun loadPreferences(cardType: AnalyticsCardType) {
            // Each call starts a collection that runs until the next call or until the ViewModel
            // is cleared. The previous collection is cancelled first, so only the latest card type
            // writes into the selected fields.
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                when (cardType) {
                    AnalyticsCardType.SUMMARY -> {
                        combine(
                            preferences.summaryCardPeriod,
                            preferences.summaryCardCurrencyId,
                        ) { period, currencyId ->
                            mutableUiState.value = mutableUiState.value.copy(
                                selectedPeriod = period,
                                selectedCurrencyId = currencyId,
                            )
                        }.collect()
                    }

                    AnalyticsCardType.CATEGORY_CHART -> {
                        combine(
                            preferences.categoryCardPeriod,
                            preferences.categoryCardCurrencyId,
                        ) { period, currencyId ->
                            mutableUiState.value = mutableUiState.value.copy(
                                selectedPeriod = period,
                                selectedCurrencyId = currencyId,
                            )
                        }.collect()
                    }

                    // selectedPeriod is left as it is, so it keeps whatever value an earlier state
                    // or call set.
                    AnalyticsCardType.LINE_CHART -> {
                        // Line chart only has a currency filter
                        preferences.lineChartCurrencyId.collect { currencyId ->
                            mutableUiState.value = mutableUiState.value.copy(
                                selectedCurrencyId = currencyId,
                            )
                        }
                    }
                }
            }
        }

        /**
         * Save the selected filters to the preferences
         * Saves to the appropriate preference set based on card type
         */
        fun savePreferences(cardType: AnalyticsCardType) {
            viewModelScope.launch {
                // The selection is read once, before the first save: the load's collector writes
                // the stored values back into the state as soon as the period is saved.
                val selected = mutableUiState.value
                mutableUiState.value = mutableUiState.value.copy(isSaving = true)
                try {
                    when (cardType) {
                        AnalyticsCardType.SUMMARY -> {
                            preferences.saveSummaryCardPeriod(selected.selectedPeriod)
                            // A null currency means all currencies, and it is stored by clearing
                            // the key rather than saving a value.
                            selected.selectedCurrencyId?.let {
                                preferences.saveSummaryCardCurrencyId(it)
                            } ?: preferences.clearSummaryCardCurrencyId()
                        }

                        AnalyticsCardType.CATEGORY_CHART -> {
                            preferences.saveCategoryCardPeriod(selected.selectedPeriod)
                            selected.selectedCurrencyId?.let {
                                preferences.saveCategoryCardCurrencyId(it)
                            } ?: preferences.clearCategoryCardCurrencyId()
                        }

                        AnalyticsCardType.LINE_CHART -> {
                            // Line chart only saves the currency filter
                            selected.selectedCurrencyId?.let {
                                preferences.saveLineChartCurrencyId(it)
                            } ?: preferences.clearLineChartCurrencyId()
                        }
                    }
                } finally {
                    mutableUiState.value = mutableUiState.value.copy(isSaving = false)
                }
            }
        }

        /**
         * Reset filters to default (this month, all currencies)
         */
        fun resetToDefaults() {
            // This changes only the in-memory state. Nothing is persisted until savePreferences is
            // called.
            viewModelScope.launch {
                mutableUiState.value = mutableUiState.value.copy(
                    selectedPeriod = AnalyticsDataClasses.THIS_MONTH,
                    selectedCurrencyId = null,
                )
            }
        }

        /**
         * Called when the currency list changes (wallets added/removed)
         * Clears the selected currency
         */
        fun handleCurrencyListChange() {
            // availableCurrencies is left alone, since the init collector refreshes it from the
            // wallets.
            viewModelScope.launch {
                mutableUiState.value = mutableUiState.value.copy(
                    selectedCurrencyId = null,
                )
            }
        }
    }
