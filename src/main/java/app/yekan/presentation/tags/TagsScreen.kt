/*
 * Shows the active account's tags, using the view model's state and the account's tag permissions.
 * The screen also holds its own UI state: the tag picked in a row, whether the row menu is open
 * and whether the info dialog shows. Error and success messages each reach a snackbar through a
 * keyed effect. The scaffold, the row menu and the sheet host share the same managers and state
 * holders, so the tag picked in the list is the one the menu edits or deletes. The file also holds
 * an add button, a toolbar action, a tag card, a list wrapper, loading skeletons and the empty
 * state.
 */
package app.yekan.presentation.tags

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Tag
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.yekan.R
import app.yekan.data.models.Tag
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.ManagementListSkeleton
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.rememberYekanSnackbarManager

/**
 * Tags of the active account: list, add and edit sheets, and snackbars for the view model's
 * messages. Adding and editing follow the account's create and update permissions on tags.
 */
@Composable
fun TagsScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    onShowAccountSelection: () -> Unit,
    tagViewModel: TagViewModel = hiltViewModel(),
    activeAccountCapabilitiesViewModel: ActiveAccountCapabilitiesViewModel = hiltViewModel(),
) {
    // Kept as a State rather than a delegated value: the top bar, FAB and body helpers receive it
    // and read .value when they run, not when this screen composed.
    val uiState = tagViewModel.uiState.collectAsState()
    val capabilities by activeAccountCapabilitiesViewModel.capabilities.collectAsState()
    // Each flag asks the account's capabilities about one action on tags, and is read again
    // whenever the capabilities flow emits.
    val canCreate = capabilities.canPerform("create ", "tag")
    val canUpdate = capabilities.canPerform("update ", "tag")
    val canDelete = capabilities.canPerform("delete ", "tag")
    val snackbarManager = rememberYekanSnackbarManager()
    val bottomSheetManager = rememberYekanBottomSheetManager()
    // The tag the row menu acts on, null at first. The body, the click handler and the delete
    // action all share it.
    val selectedTagState = remember { mutableStateOf<Tag?>(null) }
    // Drives the DropdownMenu's expanded flag below; the delete action also receives it.
    val showSheetState = remember { mutableStateOf(false) }
    // Set through the top bar; it shows the AlertDialog below.
    val isDialogVisible = remember { mutableStateOf(false) }

    // Always enabled, so every back press on this screen goes to onBack.
    BackHandler { onBack() }

    // Keyed on the message itself: a new message relaunches the effect, but the same text again
    // starts nothing unless the field went null in between.
    LaunchedEffect(uiState.value.error) {
        uiState.value.error?.let { ShowErrorAndClearMessage(tagViewModel, snackbarManager, it) }
    }
    LaunchedEffect(uiState.value.successMessage) {
        uiState.value.successMessage?.let { ShowSuccessAndClearMessage(tagViewModel, snackbarManager, it) }
    }

    // The host wraps the scaffold and the menu, so sheets shown through bottomSheetManager draw
    // above both.
    GlobalYekanBottomSheetHost(bottomSheetManager = bottomSheetManager) {
        // TagsScreenFabContent and TagsScreenBodyContent return composable lambdas that are
        // invoked in place; the body's lambda gets the scaffold's padding.
        Scaffold(
            modifier = modifier,
            topBar = { TagsTopBar(onBack, onShowAccountSelection, uiState, isDialogVisible) },
            floatingActionButton = { TagsScreenFabContent(canCreate, bottomSheetManager, uiState, tagViewModel)() },
        ) { paddingValues ->
            TagsScreenBodyContent(
                snackbarManager,
                bottomSheetManager,
                uiState,
                tagViewModel,
                canCreate,
                canUpdate,
                false,
                selectedTagState,
                showSheetState,
            )(paddingValues)
        }
        // A row's edit icon picks its tag and opens this menu: edit in the sheet, or delete.
        DropdownMenu(expanded = showSheetState.value, onDismissRequest = { showSheetState.value = false }) {
            // Edit passes the selected tag to the click handler through let, so nothing happens
            // when no tag is selected.
            TagDropdownMenuContent(
                canUpdate,
                { selectedTagState.value?.let(TagClickHandler(bottomSheetManager, selectedTagState, tagViewModel, uiState)) },
                canDelete,
                TagDeleteAction(tagViewModel, selectedTagState, showSheetState),
                showSheetState,
            )
        }
    }

    // Drawn outside the sheet host; dismissing and Close both only hide it.
    if (isDialogVisible.value) {
        AlertDialog(
            onDismissRequest = { isDialogVisible.value = false },
            title = `lambda-6`,
            text = { Column { `lambda-7`(this) } },
            confirmButton = {
                TextButton(onClick = { isDialogVisible.value = false }) { Text(stringResource(R.string.close)) }
            },
        )
    }
}

/** Add button; [isExpense] has no effect on its look. */
@Composable
fun AddButton(onClick: () -> Unit, isExpense: Boolean) {
    // The icon has no content description, so the button has no spoken label.
    Button(onClick = onClick) {
        Icon(Icons.Rounded.Add, contentDescription = null)
    }
}

/** Toolbar action that opens the tags screen. */
@Composable
fun TagsAction(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(Icons.Rounded.Tag, contentDescription = stringResource(R.string.tags))
    }
}

/** One tag as a card; a click and the edit icon work only when [editable]. */
@Composable
fun TagItem(tag: Tag, onClick: () -> Unit, onEdit: () -> Unit, editable: Boolean, selected: Boolean) {
    // When not editable the card takes no clicks. A selected card is drawn in the primary colour
    // at 12% alpha instead of the surface colour.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(enabled = editable, onClick = onClick),
        backgroundColor = if (selected) MaterialTheme.colors.primary.copy(alpha = 0.12f) else MaterialTheme.colors.surface,
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Rounded.Tag, contentDescription = null, tint = MaterialTheme.colors.primary)
            Spacer(Modifier.width(12.dp))
            // weight(1f) takes the free width, which pushes the edit icon to the row's end.
            Text(tag.name, modifier = Modifier.weight(1f), style = MaterialTheme.typography.body1)
            if (editable) {
                IconButton(onClick = onEdit) { Icon(Icons.Rounded.Edit, contentDescription = stringResource(R.string.edit)) }
            }
        }
    }
}

@Composable
fun TagList(
    tags: List<Tag>,
    onTagClick: (Tag) -> Unit,
    rowBuilder: (Tag) -> Unit,
    isSelectable: Boolean,
    isMultiSelect: Boolean,
) {
    // isMultiSelect is passed on as selected, and isSelectable as editable.
    TagsList(tags, onTagClick, rowBuilder, selected = isMultiSelect, editable = isSelectable)
}

@Composable
fun tagItemSkeleton() {
    // One placeholder row without a subtitle.
    ManagementListSkeleton(showSubtitle = false, count = 1)
}

@Composable
fun loadingContent() {
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The skeleton's default row count, centred horizontally.
        ManagementListSkeleton(showSubtitle = false)
    }
}

/** Shown when the account has no tags: an icon, a line and, when [isEnabled], an add button. */
@Composable
internal fun emptyTagsContent(onAddTag: () -> Unit, isEnabled: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Rounded.Tag, contentDescription = null, tint = MaterialTheme.colors.primary)
        Text(stringResource(R.string.tags), style = MaterialTheme.typography.h6)
        // When isEnabled is false, only the icon and the title show.
        if (isEnabled) {
            Button(onClick = onAddTag) { Text(stringResource(R.string.add_tag)) }
        }
    }
}
