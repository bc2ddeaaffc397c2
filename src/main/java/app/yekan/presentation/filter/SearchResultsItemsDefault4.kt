/*
 * Renders one search result row of a lazy list and lets Compose skip the row when its inputs are
 * unchanged. The row's changed flags are built from the scope and index, then the result is looked
 * up by index. A click callback keyed on onResultClick and that result is remembered and passed
 * with the query to searchResultItem.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

class SearchResultsItemsDefault4(
    val query: String,
    val items: List<SearchResult>,
    val onResultClick: (SearchResult) -> Unit
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int
    ) {
        // Mark which parameters changed so the item can be skipped when nothing did.
        var dirty = flags
        // Bits 6 clear means the caller reported nothing about the scope, so the composer is
        // asked: 4 for changed, 2 for unchanged.
        if ((flags and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or flags
        }
        if ((flags and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body runs unless the masked bits equal 146, meaning bits 2, 16 and 128 are set and
        // bit 1 is clear.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321, dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            val result = items[index]
            composer.startReplaceGroup(-490800234)
            composer.startReplaceGroup(-1401301513)
            val invalid = composer.changed(onResultClick) or composer.changed(result)
            var onClick = composer.rememberedValue()
            // A new callback is built when either key changed or no value has been stored yet.
            if (invalid || onClick === Composer.Empty) {
                onClick = SearchResultSelection(onResultClick, result)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val selection = onClick as () -> Unit
            composer.endReplaceGroup()
            searchResultItem(result, query, selection, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the row keeps its previous output.
            composer.skipToGroupEnd()
        }
    }
}
