/*
 * Renders the tags screen body inside the scaffold padding, choosing a loading view, an empty view
 * with an add action, or the tag list from the current UI state. Tag taps open the edit sheet
 * through the bottom sheet manager. The row builder instead writes the shared selection and
 * sheet-visibility state. A snackbar host is composed after the column.
 */
package app.yekan.presentation.tags

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.yekan.data.models.Tag
import app.yekan.ui.components.GlobalYekanSnackbarHost
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

internal class TagsScreenBodyContent(
    private val snackbarManager: YekanSnackbarManager,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val uiState: State<TagUiState>,
    private val viewModel: TagViewModel,
    private val isEnabled: Boolean,
    private val isSelectable: Boolean,
    private val isMultiSelect: Boolean,
    private val selectedTagState: MutableState<Tag?>,
    private val showSheetState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Branches are checked in order. Loading with no tags shows the loading content, and
            // no tags while not loading shows the empty view. Anything else shows the list,
            // including loading while tags already exist, so a refresh keeps the existing tags
            // visible.
            when {
                uiState.value.isLoading && uiState.value.tags.isEmpty() -> {
                    loadingContent()
                }
                uiState.value.tags.isEmpty() && !uiState.value.isLoading -> {
                    emptyTagsContent(
                        onAddTag = TagActionHandler(bottomSheetManager, viewModel, uiState),
                        isEnabled = isEnabled,
                    )
                }
                else -> {
                    // Both handlers receive selectedTagState, so a tap and a row action write the
                    // same selection.
                    TagList(
                        tags = uiState.value.tags,
                        onTagClick =
                            TagClickHandler(
                                bottomSheetManager,
                                selectedTagState,
                                viewModel,
                                uiState,
                            ),
                        rowBuilder = TagRowBuilder(selectedTagState, showSheetState),
                        isSelectable = isSelectable,
                        isMultiSelect = isMultiSelect,
                    )
                }
            }
        }
        GlobalYekanSnackbarHost(snackbarManager = snackbarManager)
    }
}
