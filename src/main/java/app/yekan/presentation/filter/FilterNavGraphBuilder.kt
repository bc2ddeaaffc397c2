package app.yekan.presentation.filter

import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.yekan.R
import app.yekan.data.preferences.ConfigManager

/**
 * Extension on [NavGraphBuilder] that registers all composable destinations
 * for the filter bottom sheet flow.
 *
 * @param navController The navigation controller.
 * @param configManager The [ConfigManager] used by the wallet selection screen.
 * @param state The current [FilterUiState].
 * @param onSelectAccount Called with an optional account ID when an account is selected.
 * @param onSelectWallet Called with an optional wallet ID when a wallet is selected.
 * @param onSelectCategory Called with an optional category ID when a category is selected.
 * @param onSelectTag Called with an optional tag ID when a tag is selected.
 * @param onSelectPerson Called with an optional person ID when a person is selected.
 * @param onDateRangeChange Called with start and end epoch millis when the date‑range is updated.
 */
@Suppress("LongParameterList")
internal fun NavGraphBuilder.filterNavGraph(
    navController: NavHostController,
    configManager: ConfigManager?,
    state: FilterUiState,
    onSelectAccount: (Long?) -> Unit,
    onSelectWallet: (Long?) -> Unit,
    onSelectCategory: (Long?) -> Unit,
    onSelectTag: (Long?) -> Unit,
    onSelectPerson: (Long?) -> Unit,
    onDateRangeChange: (Long?, Long?) -> Unit
) {
    // --------------------------------------------------------------------
    // Main filter sheet
    // --------------------------------------------------------------------
    composable(route = "filter_main") {
        // Each row on the main sheet only navigates to its own route; the chosen values come back
        // through the callbacks on the destination screens, not through this sheet.
        FilterMainContent(
            state = state,
            onSelectAccount = filterNavigationAction(navController, "account_selection"),
            onSelectWallet = filterNavigationAction(navController, "wallet_selection"),
            onSelectCategory = filterNavigationAction(navController, "category_selection"),
            onSelectTag = filterNavigationAction(navController, "tag_selection"),
            onSelectPerson = filterNavigationAction(navController, "person_selection"),
            onDateRangeSelect = filterNavigationAction(navController, "date_range")
        )
    }

    // --------------------------------------------------------------------
    // Selection destinations
    // --------------------------------------------------------------------
    composable(route = "account_selection") {
        // An account is marked selected only when its ID equals selectedAccountId, so at most one
        // row is checked when IDs are unique; a null selection checks none.
        SelectionBottomSheet(
            title = stringResource(R.string.account_list_title),
            items = state.accounts.map { account ->
                SelectionItem(
                    id = account.id,
                    name = account.name,
                    isSelected = state.selectedAccountId == account.id
                )
            },
            onDismiss = { navController.popBackStack() },
            onSelect = { selectedItem: SelectionItem ->
                onSelectAccount(selectedItem.id)
                navController.popBackStack()
            }
        )
    }

    composable(route = "wallet_selection") {
        // Unlike the account sheet, this destination and the category, tag and person ones do not
        // pop the back stack here; any return after a pick is left to the screen that gets the
        // callback.
        filterWalletSelectionList(
            state = state,
            configManager = configManager,
            onItemSelect = onSelectWallet
        )
    }

    composable(route = "category_selection") {
        FilterCategorySelectionContent(
            state = state,
            onCategorySelect = onSelectCategory
        )
    }

    composable(route = "tag_selection") {
        FilterTagSelectionContent(
            state = state,
            onTagSelect = onSelectTag
        )
    }

    composable(route = "person_selection") {
        FilterPersonSelectionContent(
            state = state,
            onPersonSelect = onSelectPerson
        )
    }

    // ----------------------------------------------------------------
    // Date range, from‑date, to‑date selection sheets
    // ----------------------------------------------------------------
    composable(route = "date_range") {
        // A whole range picked here replaces both ends at once and then closes this sheet,
        // returning to the main filter sheet.
        DatePeriodSelectorBottomSheet(
            initialStartDate = state.fromDate,
            initialEndDate = state.toDate,
            onDateRangeSelected = { start: Long, end: Long ->
                onDateRangeChange(start, end)
                navController.popBackStack()
            },
            onFromDateClick = filterNavigationAction(navController, "from_date"),
            onToDateClick = filterNavigationAction(navController, "to_date"),
            onDismiss = filterBackAction(navController)
        )
    }

    // The from-date and to-date pickers sit on top of the date_range sheet, so popping after a
    // pick returns to that sheet with the other end of the range kept from state.
    composable(route = "from_date") {
        DatePickerBottomSheet(
            initialDate = state.fromDate,
            onDateSelected = fromDateResultHandler(onDateRangeChange, state, navController),
            onDismiss = filterBackAction(navController)
        )
    }

    composable(route = "to_date") {
        DatePickerBottomSheet(
            initialDate = state.toDate,
            onDateSelected = toDateResultHandler(onDateRangeChange, state, navController),
            onDismiss = filterBackAction(navController)
        )
    }
}
