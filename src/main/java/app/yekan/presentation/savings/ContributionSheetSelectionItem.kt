/*
 * Embeds SelectionBottomSheetInline as a lazy item. Its visibility comes from visibleState, and
 * each change the sheet reports is written back into that state.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.ContributionSelectionItem(visibleState: MutableState<Boolean>) {
    SelectionBottomSheetInline(
        visible = visibleState.value,
        onVisibleChange = remember(visibleState) { { visible: Boolean -> visibleState.value = visible } }
    )
}
