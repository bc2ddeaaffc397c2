/*
 * Shows a bottom sheet for one analytics card type where the user edits a time period and a
 * currency, moving between a main page and two picker pages inside the same sheet. The top-level
 * composable keeps the current page in remembered local state and loads preferences through the
 * view model whenever the card type changes. Picker pages write their choice straight into the
 * view model's mutable UI state and go back to the main page. Nothing is stored until the main
 * page's confirm calls savePreferences; MainSettingsView draws the summary rows and
 * PeriodSelectionView lists the periods.
 */
package app.yekan.presentation.analytics

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.CurrencyExchange
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.data.preferences.AnalyticsCardType
import app.yekan.ui.components.CurrencySelectionContent
import app.yekan.ui.components.PickerCardItem
import app.yekan.ui.components.YekanBottomSheet
import app.yekan.ui.components.YekanBottomSheetConfig
import app.yekan.ui.theme.YekanUiContract

/**
 * cardType chooses the titles and descriptions and is the key for loading and saving preferences;
 * the view model defaults to the one Hilt provides.
 */
@Composable
fun AnalyticsFilterSettingsBottomSheet(
    cardType: AnalyticsCardType,
    onDismiss: () -> Unit,
    viewModel: AnalyticsFilterSettingsViewModel = hiltViewModel()
) {
    // Picker edits and the isSaving flag both reach the UI through this collected state, so any
    // change to the view model's mutable state recomposes the sheet.
    val state by viewModel.uiState.collectAsState()
    // The page is held in composition rather than in the view model, so the sheet opens again on
    // MAIN after it leaves composition.
    var currentView by remember { mutableStateOf(AnalyticsSettingsView.MAIN) }

    // 1. Back Handler
    BackHandler(enabled = currentView != AnalyticsSettingsView.MAIN) {
        // The handler is enabled only on picker pages, so a back press on the main page is left to
        // other handlers.
        currentView = AnalyticsSettingsView.MAIN
    }

    // 2. Load Settings
    LaunchedEffect(cardType) {
        // This runs on entry into composition and again only when cardType changes, not on every
        // recomposition.
        viewModel.loadPreferences(cardType)
    }

    // 3. Determine Title based on View
    val title = when (currentView) {
        // Each `when` over AnalyticsCardType is used as an expression, so it must cover every enum
        // value; a new card type will not compile until it has a title here.
        AnalyticsSettingsView.MAIN -> stringResource(
            when (cardType) {
                AnalyticsCardType.SUMMARY -> R.string.analytics_filter_title_donut
                AnalyticsCardType.CATEGORY_CHART -> R.string.analytics_filter_title_bar
                AnalyticsCardType.LINE_CHART -> R.string.analytics_filter_title_line
            }
        )

        AnalyticsSettingsView.PERIOD_SELECTION -> stringResource(R.string.analytics_select_period)
        AnalyticsSettingsView.CURRENCY_SELECTION -> stringResource(R.string.currency_selection)
    }

    // 4. Configure Sheet
    val sheetConfig = when (currentView) {
        // Only the main page gets a labelled confirm button; picker pages confirm by tapping a
        // row, so they use the placeholder config.
        AnalyticsSettingsView.MAIN -> YekanBottomSheetConfig.create(
            stringResource(R.string.YekanUiString_done)
        )

        else -> YekanBottomSheetConfig.placeholder()
    }

    // 5. Handle Confirm Action
    val onConfirmAction: (() -> Unit)? = if (currentView == AnalyticsSettingsView.MAIN) {
        {
            // The save runs in the view model's scope, so it keeps going after this sheet is dismissed.
            viewModel.savePreferences(cardType)
            // The save is started before the dismiss, so the call is issued while the sheet is
            // still composed.
            onDismiss()
        }
    } else {
        // The sheet receives a no-op lambda in place of this null, so a confirm on a picker page
        // does nothing.
        null // Sub-pages have no confirm action
    }

    // isLoading follows state.isSaving, which lets the sheet reflect a save still in progress.
    YekanBottomSheet(
        title = title,
        onDismiss = onDismiss,
        config = sheetConfig,
        isLoading = state.isSaving,
        onConfirm = onConfirmAction ?: {},
        // The sheet's own back goes to the main page from a picker page (it is asked before the handler above).
        onBack = if (currentView != AnalyticsSettingsView.MAIN) ({ currentView = AnalyticsSettingsView.MAIN }) else null,
        content = { confirmButtonSlot ->
            when (currentView) {
                AnalyticsSettingsView.MAIN -> {
                    // The confirm button comes from the sheet through this slot, so it sits inside
                    // the main page's column below the pickers.
                    MainSettingsView(
                        type = cardType,
                        state = state,
                        onPeriodClick = { currentView = AnalyticsSettingsView.PERIOD_SELECTION },
                        onCurrencyClick = { currentView = AnalyticsSettingsView.CURRENCY_SELECTION },
                        confirmButtonSlot = confirmButtonSlot
                    )
                }

                AnalyticsSettingsView.PERIOD_SELECTION -> {
                    // The chosen period goes only into the in-memory UI state and is kept only
                    // when Done calls savePreferences; closing the sheet another way leaves it
                    // unsaved.
                    PeriodSelectionView(
                        currentPeriod = state.selectedPeriod,
                        onPeriodSelect = {
                            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(selectedPeriod = it)
                            currentView = AnalyticsSettingsView.MAIN
                        }
                    )
                }

                AnalyticsSettingsView.CURRENCY_SELECTION -> {
                    // Picking a currency stores its id, and Auto stores null. The main page shows
                    // null as Auto and adds the most-used currency's name when that currency can
                    // be found.
                    CurrencySelectionContent(
                        currencies = state.availableCurrencies,
                        selectedId = state.selectedCurrencyId,
                        onCurrencySelected = {
                            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(selectedCurrencyId = it)
                            currentView = AnalyticsSettingsView.MAIN
                        },
                        enabled = true,
                        onAutoClick = {
                            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(selectedCurrencyId = null)
                            currentView = AnalyticsSettingsView.MAIN
                        }
                    )
                }
            }
        }
    )
}

/**
 * Lays out the card description, the period row, the currency row and the confirm button in one
 * padded column.
 */
@Composable
fun MainSettingsView(
    type: AnalyticsCardType,
    state: AnalyticsFilterSettingsUiState,
    onPeriodClick: () -> Unit,
    onCurrencyClick: () -> Unit,
    confirmButtonSlot: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = YekanUiContract.Spacing.largeSpacing),
        verticalArrangement = Arrangement.spacedBy(YekanUiContract.Spacing.largeSpacing),
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(
                when (type) {
                    AnalyticsCardType.SUMMARY -> R.string.analytics_filter_desc_donut
                    AnalyticsCardType.CATEGORY_CHART -> R.string.analytics_filter_desc_bar
                    AnalyticsCardType.LINE_CHART -> R.string.analytics_filter_desc_line
                }
            ),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
            style = MaterialTheme.typography.body2
        )

        // A. Time Range Picker Item (Hidden for LINE_CHART)
        if (type != AnalyticsCardType.LINE_CHART) {
            // The line chart card never shows this row, so for that card the selected period stays
            // as it was loaded.
            PickerCardItem(
                icon = Icons.Rounded.DateRange,
                label = stringResource(R.string.analytics_time_range),
                description = stringResource(R.string.analytics_select_period),
                subtitle = state.selectedPeriod.title(),
                onClick = onPeriodClick
            )
        }

        // B. Currency Picker Item
        val currencyValue = if (state.selectedCurrencyId != null) {
            // An explicit id shows the matching currency's name, or the fixed text "Unknown
            // Currency" when no currency in the list has that id.
            state.availableCurrencies.firstOrNull { it.id == state.selectedCurrencyId }?.name
                ?: "Unknown Currency"
        } else {
            // Example: selectedCurrencyId is null and mostUsedCurrencyId is 3, with id 3 named
            // Euro, so the row shows "Auto (Euro)". If no currency has id 3, or mostUsedCurrencyId
            // is null, it shows just "Auto".
            val mostUsedId = state.mostUsedCurrencyId
            if (mostUsedId != null) {
                state.availableCurrencies.firstOrNull { it.id == mostUsedId }?.let { "Auto (${it.name})" }
                    ?: "Auto"
            } else "Auto"
        }

        PickerCardItem(
            icon = Icons.Rounded.CurrencyExchange,
            label = stringResource(R.string.analytics_currency),
            description = stringResource(R.string.currency_selection),
            subtitle = currencyValue,
            onClick = onCurrencyClick
        )

        // The two 8.dp spacers add to the column's own spacing around the confirm button.
        Spacer(modifier = Modifier.height(8.dp))

        // C. Confirm button supplied by the bottom sheet
        confirmButtonSlot()

        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Lists every period as a tappable row and highlights the one that equals currentPeriod.
 */
@Composable
fun PeriodSelectionView(
    currentPeriod: AnalyticsDataClasses,
    onPeriodSelect: (AnalyticsDataClasses) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = YekanUiContract.Spacing.mediumSpacing),
        verticalArrangement = Arrangement.spacedBy(YekanUiContract.Spacing.smallSpacing)
    ) {
        // One row per enum value, in declaration order; adding a value to AnalyticsDataClasses
        // adds a row here.
        items(AnalyticsDataClasses.values()) { data ->
            val isSelected = currentPeriod == data

            // The outer 12.dp padding comes before background and clickable, so both the highlight
            // and the tap area are inset by it. The padding after clickable spaces the text inside
            // the highlight. The click lambda is remembered per onPeriodSelect and period, so rows
            // do not get a new lambda on each recomposition.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
                    .background(
                        if (isSelected) MaterialTheme.colors.primary.copy(alpha = 0.2f) else Color.Transparent,
                        RoundedCornerShape(12.dp)
                    )
                    .clickable(onClick = remember(onPeriodSelect, data) { { onPeriodSelect(data) } })
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight pushes the check icon to the end of the selected row.
                Text(
                    text = data.title(),
                    modifier = Modifier.weight(1f),
                    color = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
                    fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                    style = MaterialTheme.typography.body1
                )

                // Only the row equal to currentPeriod gets the check, and its description comes
                // from a string resource for accessibility.
                if (isSelected) {
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = stringResource(R.string.selected_desc),
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colors.primary
                    )
                }
            }
        }
    }
}
