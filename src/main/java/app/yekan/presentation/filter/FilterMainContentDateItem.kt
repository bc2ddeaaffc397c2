/*
 * Renders the date-range row of a filter list and sends taps to onClick. The optional fromDate and
 * toDate of FilterUiState become one summary line, and both bounds are formatted through
 * formatDateForLanguage. The row is marked active when either bound is set.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.yekan.R

internal class FilterMainContentDateItem(
    private val uiState: FilterUiState,
    private val onClick: () -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The body is skipped when the changed bits masked with 0x11 give 0x10 and the composer
        // allows skipping. This check comes before any trace event is opened.
        if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            -1509077466,
            changed,
            -1,
            "app.yekan.presentation.filter.FilterMainContent.<anonymous>.<anonymous>.<anonymous> (FilterSelectionBottomSheet.kt:834)"
        )
        val fromDate = uiState.fromDate
        val toDate = uiState.toDate
        val selectedDateText =
            if (fromDate != null && toDate != null) {
                // When both bounds are set, the two formatted dates are joined with a spaced
                // hyphen, giving "A - B" with A as the start.
                composer.startReplaceGroup(-265705745)
                val tmp0 = formatDateForLanguage(fromDate, composer)
                val tmp1 = formatDateForLanguage(toDate, composer)
                "$tmp0 - $tmp1".also {
                    composer.endReplaceGroup()
                }
            } else if (fromDate != null) {
                // Only the start is known, so it fills the from_date template. The until_date
                // branch below mirrors this for an end with no start.
                composer.startReplaceGroup(-265534501)
                stringResource(
                    R.string.from_date,
                    arrayOf<Any>(formatDateForLanguage(fromDate, composer)),
                    composer,
                    0
                ).also {
                    composer.endReplaceGroup()
                }
            } else if (toDate != null) {
                composer.startReplaceGroup(-265376804)
                stringResource(
                    R.string.until_date,
                    arrayOf<Any>(formatDateForLanguage(toDate, composer)),
                    composer,
                    0
                ).also {
                    composer.endReplaceGroup()
                }
            } else {
                // When neither bound is set, the all_dates text is used. Each branch keeps its own
                // replace group, so moving between cases does not mix slots.
                composer.startReplaceGroup(129991198)
                stringResource(
                    R.string.all_dates,
                    composer,
                    0
                ).also {
                    composer.endReplaceGroup()
                }
            }
        val tmp2 = stringResource(R.string.date_range_label, composer, 0)
        val tmp3 = Icons.Rounded.DateRange
        // True when at least one bound is present, so a range with only one side still counts as
        // an active filter.
        val tmp4 = fromDate != null || toDate != null
        filterSelectionItem(
            tmp2,
            selectedDateText,
            tmp3,
            onClick,
            tmp4,
            composer,
            0,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
