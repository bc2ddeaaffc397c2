/*
 * Builds the categories screen: a full-size column that shows a loading view until categories
 * exist, then a two-tab pager with income first and expense second. Each tab chooses between an
 * empty-state view and a CategoriesList, wiring edit, toggle and delete to handler objects built
 * from the shared sheet manager, view model and state holders. The caller owns all scroll,
 * expansion, selection and tab state, and this code itself only writes the selected tab index.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.yekan.data.models.Category
import app.yekan.ui.components.GlobalYekanSnackbarHost
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.components.YekanTabItem
import app.yekan.ui.components.YekanTabWithPager

/**
 * Implemented as a composable function type taking PaddingValues, so an instance can be passed
 * wherever such a content lambda is expected.
 */
internal class CategoriesScreenContent(
  private val snackbarManager: YekanSnackbarManager,
  private val uiState: State<CategoryUiState>,
  private val sheetManager: YekanBottomSheetManager,
  private val viewModel: CategoryViewModel,
  private val isEmptyVisible: Boolean,
  private val onCategoryClick: (Category) -> Unit,
  private val showHeader: Boolean,
  private val showFooter: Boolean,
  private val listState: LazyListState,
  private val expandedState: MutableState<Category?>,
  private val selectedState: MutableState<Boolean>,
  private val listState2: LazyListState,
  private val selectedTabState: MutableState<Int>,
) : @Composable ((PaddingValues) -> Unit) {
  @Composable
  override fun invoke(paddingValues: PaddingValues) {
    Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(paddingValues),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The loading view appears only while loading with both lists empty; for example a refresh
    // with three expense categories already loaded skips it and shows the tabs.
    if (uiState.value.isLoading && uiState.value.getIncomeCategories().isEmpty() && uiState.value.getExpenseCategories().isEmpty()) {
      LoadingContent()
    } else {
      // The list order here sets which tab is income (first) and which is expense (second).
      val tabs = listOf(
        YekanTabItem(
          title = androidx.compose.ui.res.stringResource(app.yekan.R.string.filter_income),
          content =  {
            CategoriesTabOneContent(
              sheetManager,
              uiState,
              viewModel,
              isEmptyVisible,
              onCategoryClick,
              showHeader,
              showFooter,
              listState,
              expandedState,
              selectedState
            )
          }
        ),
        YekanTabItem(
          title = androidx.compose.ui.res.stringResource(app.yekan.R.string.filter_expense),
          content =  {
            if (uiState.value.getExpenseCategories().isEmpty() && !uiState.value.isLoading) {
              // Reached only when loading has finished with no expense categories; while still
              // loading with an empty expense list, the CategoriesList branch runs with an empty
              // list instead.
              EmptyCategoriesContent(
                ShowCategorySheetAction(
                  sheetManager,
                  viewModel,
                  uiState,
                  1
                ),
                false,
                isEmptyVisible
              )
            }
            else {
              // ArrayList copies the expense list on every composition; the two
              // CategoryItemSheetHandler instances differ only by the trailing 2 and 3, and
              // listState2 keeps this tab's scroll position apart from the income tab.
              CategoriesList(
                categories = ArrayList(uiState.value.getExpenseCategories()),
                onEditClick =
                  CategoryItemSheetHandler(
                    sheetManager,
                    expandedState,
                    viewModel,
                    uiState,
                    2
                  ),
                onDeleteClick = PinCodeHandler(expandedState as MutableState<Any?>, selectedState as MutableState<Any?>, 1),
                onToggleClick =
                  CategoryItemSheetHandler(
                    sheetManager,
                    expandedState,
                    viewModel,
                    uiState,
                    3
                  ),
                onItemClick = onCategoryClick,
                canCreate = isEmptyVisible,
                canUpdate = showHeader,
                canDelete = showFooter,
                lazyListState = listState2
              )
            }
          }
        )
      )
      // The page index is written into the caller's selectedTabState, and nothing here reads it
      // back.
      YekanTabWithPager(
        tabs = tabs,
        onPageChange = {
          selectedTabState.value = it
        },
        modifier = Modifier.fillMaxSize()
      )
    }
    }
    // Emitted after the Column rather than inside it, so the snackbar host is present in both the
    // loading and tab branches.
    GlobalYekanSnackbarHost(snackbarManager = snackbarManager)
  }
}

/**
 * The income tab of the categories screen; the state holders are passed in, so callers own them.
 */
@Composable
internal fun CategoriesTabOneContent(
    sheetManager: YekanBottomSheetManager,
    uiState: State<CategoryUiState>,
    viewModel: CategoryViewModel,
    isEmptyVisible: Boolean,
    onCategoryClick: (Category) -> Unit,
    showHeader: Boolean,
    showFooter: Boolean,
    listState: LazyListState,
    expandedState: MutableState<Category?>,
    selectedState: MutableState<Boolean>,
) {
        // Same empty-versus-list choice as the expense tab, but its handlers are wrapped in
        // remember so recompositions reuse them.
        if (uiState.value.getIncomeCategories().isEmpty() && !uiState.value.isLoading) {
            EmptyCategoriesContent(
                onAddClick = remember(sheetManager, uiState, viewModel) {
                    ShowCategorySheetAction(sheetManager, viewModel, uiState, 0)
                },
                isFiltered = true,
                canCreate = isEmptyVisible
            )
        } else {
            // The visibility flags map across names: isEmptyVisible gates create, showHeader gates
            // update and showFooter gates delete.
            CategoriesList(
                categories = ArrayList(uiState.value.getIncomeCategories()),
                onEditClick = remember(sheetManager, uiState, viewModel) {
                    // Same handler class as onToggleClick, told apart only by the trailing 0 versus
                    // 1.
                    CategoryItemSheetHandler(sheetManager, expandedState, viewModel, uiState, 0)
                },
                onDeleteClick = remember { PinCodeHandler(expandedState as MutableState<Any?>, selectedState as MutableState<Any?>, 0) },
                onToggleClick = remember(sheetManager, uiState, viewModel) {
                    CategoryItemSheetHandler(sheetManager, expandedState, viewModel, uiState, 1)
                },
                onItemClick = onCategoryClick,
                canCreate = isEmptyVisible,
                canUpdate = showHeader,
                canDelete = showFooter,
                lazyListState = listState
            )
        }
}
