/*
 * Renders the person row of a filter list, summarizing uiState.selectedPersons and sending taps to
 * onClick. The summary depends on the selection size, and the single-person case reads full_name
 * from availablePersons. filterSelectionItem then receives the label, summary, icon, callback and
 * an active flag.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.yekan.R

internal class FilterMainContentPersonItem(
    private val uiState: FilterUiState,
    private val onClick: () -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // A changed value of 0x10, masked with 0x11, lets a skipping composer jump to the group
        // end. Values such as 0x01 or 0x11 always run the body.
        if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            408304682,
            changed,
            -1,
            "app.yekan.presentation.filter.FilterMainContent.<anonymous>.<anonymous>.<anonymous> (FilterSelectionBottomSheet.kt:918)"
        )
        val tmp0 = stringResource(R.string.person_label, composer, 0)
        val selectedPersons = uiState.selectedPersons
        val selectedPersonText =
            when (selectedPersons.size) {
                0 -> {
                    // An empty selection means no person filter and is shown with the all_persons
                    // text inside its own replace group.
                    composer.startReplaceGroup(130085592)
                    stringResource(
                        R.string.all_persons,
                        composer,
                        0
                    ).also {
                        composer.endReplaceGroup()
                    }
                }

                1 -> {
                    // Example: with the selection {4} and no id 4 in availablePersons, firstOrNull
                    // stays null, so one_person_selected is used in place of a name.
                    composer.startReplaceGroup(-262249059)
                    // Name of the single selected person, or a fallback when it is no longer available
                    (uiState.availablePersons.firstOrNull { selectedPersons.contains(it.id) }?.full_name
                        ?: stringResource(
                            R.string.one_person_selected, composer,
                            0
                        )).also {
                        composer.endReplaceGroup()
                    }
                }

                else -> {
                    composer.startReplaceGroup(130093283)
                    // Two or more ids, for example 5, format persons_selected_count with 5.
                    stringResource(
                        R.string.persons_selected_count, arrayOf<Any>(selectedPersons.size),
                        composer, 0
                    ).also {
                        composer.endReplaceGroup()
                    }
                }
            }
        val tmp2 = Icons.Rounded.Person
        // True for any non-empty selection, which are the same cases that avoid the all_persons
        // text.
        val tmp3 = uiState.selectedPersons.isNotEmpty()
        filterSelectionItem(
            tmp0,
            selectedPersonText,
            tmp2,
            onClick,
            tmp3,
            composer,
            0,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
