/*
 * Handles a tap on a category by recording it as the selected category and opening the bottom
 * sheet with one of four sheet contents chosen by mode. Each branch writes selectedCategoryState
 * before calling show, so the content built inside the sheet can read the tapped category from
 * that state. Each content also receives viewModel, the UI state and bottomSheetManager itself,
 * giving it a handle to the same sheet.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.models.Category
import app.yekan.ui.components.YekanBottomSheetManager

// دسته انتخاب‌شده را ذخیره و برگه پایینی را باز می‌کند
class CategoryItemSheetHandler(
    val bottomSheetManager: YekanBottomSheetManager,
    val selectedCategoryState: MutableState<Category?>,
    val viewModel: CategoryViewModel,
    val selectionState: State<CategoryUiState>,
    val mode: Int
) : (Category) -> Unit {
    override fun invoke(category: Category) {
        // mode 0 uses EditCategorySheetContent, 1 uses AddChildCategorySheetContent, and 2 uses
        // EditNestedCategorySheetContent. Any other value, negatives included, falls to
        // AddNestedChildCategorySheetContent.
        when (this.mode) {
            0 -> {
                this.selectedCategoryState.value = category  // ذخیره دسته انتخاب‌شده
                // show receives null as its first argument. The lambda constructs the content
                // object and immediately invokes it with (), so constructing alone would render
                // nothing.
                this.bottomSheetManager.show(null) {
                    // The category is passed both directly and through selectedCategoryState. The
                    // direct argument stays fixed at the tapped category even if the state is
                    // later changed or cleared.
                    EditCategorySheetContent(
                        selectedCategoryState,
                        selectionState,
                        category,
                        viewModel,
                        bottomSheetManager
                    )()
                }
            }
            1 -> {
                this.selectedCategoryState.value = category  // ذخیره دسته انتخاب‌شده
                this.bottomSheetManager.show(null) {
                    AddChildCategorySheetContent(
                        selectedCategoryState,
                        selectionState,
                        category,
                        viewModel,
                        bottomSheetManager
                    )()
                }
            }
            2 -> {
                this.selectedCategoryState.value = category  // ذخیره دسته انتخاب‌شده
                this.bottomSheetManager.show(null) {
                    EditNestedCategorySheetContent(
                        selectedCategoryState,
                        selectionState,
                        category,
                        viewModel,
                        bottomSheetManager
                    )()
                }
            }
            else -> {
                this.selectedCategoryState.value = category  // ذخیره دسته انتخاب‌شده
                this.bottomSheetManager.show(null) {
                    AddNestedChildCategorySheetContent(
                        selectedCategoryState,
                        selectionState,
                        category,
                        viewModel,
                        bottomSheetManager
                    )()
                }
            }
        }
    }
}
