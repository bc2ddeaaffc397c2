/*
 * Renders the tag row of a filter list from FilterUiState and sends taps to onClick. It reads
 * selectedTags once and maps its size to a summary text. That summary goes to filterSelectionItem
 * with the tag label, a LocalOffer icon and an active flag.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LocalOffer
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.yekan.R

internal class FilterMainContentTagItem(
    private val uiState: FilterUiState,
    private val onClick: () -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // When the changed bits masked with 0x11 give 0x10 and the composer reports skipping, the
        // previous content is kept and nothing is traced.
        if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            -1144782679,
            changed,
            -1,
            "app.yekan.presentation.filter.FilterMainContent.<anonymous>.<anonymous>.<anonymous> (FilterSelectionBottomSheet.kt:901)"
        )
        val tmp0 = stringResource(R.string.tag_label, composer, 0)
        val selectedTags = uiState.selectedTags
        val selectedTagText =
            when (selectedTags.size) {
                0 -> {
                    // Every branch ends its replace group in also after its text is resolved, so
                    // start and end stay paired whichever branch runs.
                    composer.startReplaceGroup(130062997)
                    stringResource(
                        R.string.all_tags,
                        composer,
                        0
                    ).also {
                        composer.endReplaceGroup()
                    }
                }

                1 -> {
                    // Example: with the selection {2} and tag 2 absent from availableTags,
                    // firstOrNull returns null and the one_tag_selected text is shown.
                    composer.startReplaceGroup(-262952821)
                    // Name of the single selected tag, or a fallback when it is no longer available
                    (uiState.availableTags.firstOrNull { selectedTags.contains(it.id) }?.name
                        ?: stringResource(
                            R.string.one_tag_selected, composer,
                            0
                        )).also {
                        composer.endReplaceGroup()
                    }
                }

                else -> {
                    composer.startReplaceGroup(130070071)
                    // For four selected tags, tags_selected_count is formatted with the argument
                    // 4.
                    stringResource(
                        R.string.tags_selected_count, arrayOf<Any>(selectedTags.size),
                        composer, 0
                    ).also {
                        composer.endReplaceGroup()
                    }
                }
            }
        val tmp2 = Icons.Rounded.LocalOffer
        // True for any non-empty selection, which is whenever the size branch above is not 0.
        val tmp3 = uiState.selectedTags.isNotEmpty()
        filterSelectionItem(
            tmp0,
            selectedTagText,
            tmp2,
            onClick,
            tmp3,
            composer,
            0,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
