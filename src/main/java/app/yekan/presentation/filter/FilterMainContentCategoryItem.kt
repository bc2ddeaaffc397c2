/*
 * Renders the category row of a filter list from FilterUiState and sends taps to onClick. It is
 * invoked as a lazy-list item body. It resolves a label and picks a summary by how many categories
 * are selected. It then passes both, with an icon and an active flag, to filterSelectionItem.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Category
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.yekan.R

internal class FilterMainContentCategoryItem(
    private val uiState: FilterUiState,
    private val onClick: () -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The earlier output is kept when the changed bits masked with 0x11 equal 0x10 and the
        // composer may skip. For example, changed = 0x10 skips, while changed = 0x11 recomposes.
        // This returns before the trace start, so no trace end is left unmatched.
        if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            1597097256,
            changed,
            -1,
            "app.yekan.presentation.filter.FilterMainContent.<anonymous>.<anonymous>.<anonymous> (FilterSelectionBottomSheet.kt:881)"
        )
        val tmp0 = stringResource(R.string.category_label, composer, 0)
        val selectedCategories = uiState.selectedCategories
        val selectedCategoryText =
            when (selectedCategories.size) {
                0 -> {
                    // Each branch opens its own replace group and closes it in also, after its
                    // string is resolved. This way, switching branches between recompositions does
                    // not reuse another branch's slots.
                    composer.startReplaceGroup(130037051)
                    stringResource(
                        R.string.all_categories,
                        composer,
                        0
                    ).also {
                        composer.endReplaceGroup()
                    }
                }

                1 -> {
                    // Example: with the selection {7} and no available category whose id is 7,
                    // firstOrNull returns null and the one_category_selected text is shown.
                    composer.startReplaceGroup(-263750854)
                    // Name of the single selected category, or a fallback when it is no longer available
                    (uiState.availableCategories.firstOrNull { selectedCategories.contains(it.id) }?.name
                        ?: stringResource(
                            R.string.one_category_selected, composer,
                            0
                        )).also {
                        composer.endReplaceGroup()
                    }
                }

                else -> {
                    composer.startReplaceGroup(130044937)
                    // With three ids selected, the count string is formatted with 3 as its only
                    // argument.
                    stringResource(
                        R.string.categories_selected_count, arrayOf<Any>(selectedCategories.size),
                        composer, 0
                    ).also {
                        composer.endReplaceGroup()
                    }
                }
            }
        val tmp2 = Icons.Rounded.Category
        // True exactly when at least one category is selected, which is the same as the non-zero
        // branches above.
        val tmp3 = uiState.selectedCategories.isNotEmpty()
        filterSelectionItem(
            tmp0,
            selectedCategoryText,
            tmp2,
            onClick,
            tmp3,
            composer,
            0,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
