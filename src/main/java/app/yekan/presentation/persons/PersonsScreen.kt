/*
 * Lists the active account's persons and lets the user manage them from one screen. PersonsScreen
 * collects the person view model's state and the account's capabilities. It passes that state on
 * as a State object, so the form and contacts sheets shown through GlobalYekanBottomSheetHost read
 * its current value whenever they recompose. The view model's messages become snackbars through
 * PersonMessagesEffect. PersonList lays the rows out and PersonCard draws each one, every row
 * handing its person back to the screen's callbacks. Deleting takes two steps: a row's bin goes
 * through PersonSelectionSetter, which is given pendingDelete and showDeleteDialog, and the dialog
 * after the host appears only while both are set.
 */
package app.yekan.presentation.persons

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Contacts
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.data.models.Person
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.ui.components.AddEditPersonView
import app.yekan.ui.components.ContactImportBottomSheet
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.components.rememberYekanSnackbarManager

/**
 * The active account's persons with a search box. Where the user may, the add button opens the
 * person form, a row's pencil edits it, its star toggles the favourite and its bin asks before
 * deleting; the contacts button imports persons from the phone's contacts. A tap opens the person.
 */
@Composable
fun PersonsScreen(
    onBack: () -> Unit,
    onPersonClick: (String) -> Unit,
    onShowAccountSelection: () -> Unit,
    personViewModel: PersonViewModel = hiltViewModel(),
    capabilitiesViewModel: ActiveAccountCapabilitiesViewModel = hiltViewModel(),
) {
    // Kept as a State rather than a delegated value, because PersonFormSheet, ContactsPickerSheet
    // and PersonContactsHandler take the State itself and read .value later, not a copy taken when
    // the sheet was shown.
    val uiState = personViewModel.uiState.collectAsState()
    val capabilities by capabilitiesViewModel.capabilities.collectAsState()
    // One sheet manager serves the form, the contacts picker and the permission callback, so at
    // most the one sheet it shows is up at a time.
    val sheets = rememberYekanBottomSheetManager()
    val snackbars = rememberYekanSnackbarManager()
    val context = LocalContext.current
    // Shared by the form sheets and PersonContactsHandler; the screen itself never reads it.
    val editedPerson = remember { mutableStateOf<Person?>(null) }
    // The person the delete dialog names; set together with showDeleteDialog and cleared with it
    // on dismiss.
    val pendingDelete = remember { mutableStateOf<Person?>(null) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Registered during composition on every pass, as the activity result API requires. The
    // granted flag it receives goes to PersonContactsHandler along with the sheets, the snackbars
    // and the live state.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        PersonContactsHandler(personViewModel, sheets, snackbars, uiState)(it)
    }
    // Routes the system back gesture to onBack, the same as the bar's arrow.
    BackHandler(onBack = onBack)

    // A snapshot for this composition's own reads; the sheets keep reading uiState.
    val state = uiState.value
    // Shows and clears the view model's success or error each time either changes.
    PersonMessagesEffect(personViewModel, state, snackbars)

    // Its forms open in the app's bottom sheet, hosted here as TagsScreen hosts its own.
    GlobalYekanBottomSheetHost(sheets) {
        // Sits inside the host, so an open sheet draws over the bar, the list and the button.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.persons)) },
                    navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.back)) } },
                    actions = {
                        if (capabilities.canPerform("create ", "person")) {
                            // Import is gated by the same create capability as the add button; the
                            // click goes through ContactsPermissionCheck, which receives the
                            // context and the launcher declared above.
                            IconButton(onClick = ContactsPermissionCheck(context, personViewModel, sheets, permissionLauncher, uiState)) {
                                Icon(Icons.Rounded.Contacts, stringResource(R.string.action_import))
                            }
                        }
                        IconButton(onClick = onShowAccountSelection) { Icon(Icons.Rounded.SwapHoriz, null) }
                    },
                )
            },
            floatingActionButton = {
                if (capabilities.canPerform("create ", "person")) {
                    // A null person puts the form in add mode: an empty name, no existing id, and
                    // PersonFormSubmit as its save.
                    FloatingActionButton(onClick = { sheets.show { PersonFormSheet(null, sheets, personViewModel, uiState, editedPerson) } }) {
                        Icon(Icons.Rounded.Add, stringResource(R.string.add))
                    }
                }
            },
        ) { padding ->
            Column(Modifier.fillMaxSize().padding(padding)) {
                // A controlled field: it shows state.searchQuery, so typing appears only once the
                // change handed to PersonFavoriteHandler comes back through the state.
                OutlinedTextField(
                    value = state.searchQuery,
                    onValueChange = PersonFavoriteHandler(personViewModel, 1),
                    label = { Text(stringResource(R.string.search_person_hint)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                )
                // Waits for loading to end, so an account still loading shows the skeleton and not
                // a false empty message. A blank query such as "  " picks the add-first hint; any
                // other query picks not-found.
                if (!state.isLoading && state.filteredPersons.isEmpty()) {
                    Text(
                        stringResource(if (state.searchQuery.isBlank()) R.string.no_person_add_first else R.string.no_person_found),
                        Modifier.padding(16.dp),
                    )
                }
                // When not loading and empty, the message above still shows, over an empty list.
                if (state.isLoading) PersonsLoadingContent() else PersonList(
                    state.filteredPersons,
                    PersonFavoriteHandler(onPersonClick, 4),
                    PersonContactsHandler(sheets, editedPerson, personViewModel, uiState),
                    PersonFavoriteHandler(personViewModel, 0),
                    PersonSelectionSetter(pendingDelete, showDeleteDialog),
                    capabilities.canPerform("update ", "person"),
                    capabilities.canPerform("delete ", "person"),
                    rememberLazyListState(),
                )
            }
        }
    }

    // The !! in the text below relies on this null check; either flag cleared hides the dialog.
    if (showDeleteDialog.value && pendingDelete.value != null) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false; pendingDelete.value = null },
            text = { Text(stringResource(R.string.delete_confirm_message, pendingDelete.value!!.full_name)) },
            confirmButton = { TextButton(onClick = PersonActionLambda(personViewModel, showDeleteDialog, pendingDelete, 1)) { Text(stringResource(R.string.delete)) } },
            dismissButton = { TextButton(onClick = { showDeleteDialog.value = false; pendingDelete.value = null }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

/** The persons in a lazy column; each row hands its person to the callbacks. */
@Composable
fun PersonList(
    persons: List<Person>,
    onClick: (Person) -> Unit,
    onEdit: (Person) -> Unit,
    onFavorite: (Person) -> Unit,
    onDelete: (Person) -> Unit,
    canEdit: Boolean,
    canDelete: Boolean,
    listState: LazyListState,
) {
    // The caller's listState keeps the scroll position across recompositions of the list.
    LazyColumn(Modifier.fillMaxSize(), state = listState) {
        // PersonsListBuilder returns an extension on the list scope, applied here to the column's
        // own scope to add the rows.
        PersonsListBuilder(persons, onClick, onEdit, onFavorite, onDelete, canEdit, canDelete)(this)
    }
}

/**
 * Binds every callback to [person] so the card takes plain lambdas, passed in the card's order:
 * click, edit, favourite, delete, then its two flags.
 */
@Composable
fun PersonsListItem(
    person: Person,
    onClick: (Person) -> Unit,
    onLongClick: (Person) -> Unit,
    onSelect: (Person) -> Unit,
    onDelete: (Person) -> Unit,
    selectionMode: Boolean,
    compact: Boolean,
) {
    PersonCard(person, { onClick(person) }, { onLongClick(person) }, { onSelect(person) }, { onDelete(person) }, selectionMode, compact, Modifier)
}

/** One person's row: name and mobile, the favourite star, and edit and delete where allowed. */
@Composable
fun PersonCard(
    person: Person,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onFavorite: () -> Unit,
    onDelete: () -> Unit,
    canEdit: Boolean,
    canDelete: Boolean,
    modifier: Modifier,
) {
    // The icon buttons handle their own taps, so only a tap elsewhere on the row fires onClick.
    Row(
        modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight takes all width the icons leave, which pushes them to the row's end.
        Column(Modifier.weight(1f)) {
            Text(person.full_name, style = MaterialTheme.typography.subtitle1)
            (person.mobile_number ?: person.phone_number)?.takeIf { it.isNotBlank() }?.let {
                // Shown only when the mobile, or the phone where the mobile is null, is non-blank.
                // A blank mobile such as " " hides this line even when a phone is stored.
                Text(it, style = MaterialTheme.typography.caption)
            }
        }
        // The star needs no capability and shows for every person, filled when they are a
        // favourite.
        IconButton(onClick = onFavorite) {
            Icon(if (person.is_favorite) Icons.Rounded.Star else Icons.Rounded.StarBorder, null)
        }
        // Edit and delete hide entirely when not allowed, rather than showing disabled.
        if (canEdit) IconButton(onClick = onEdit) { Icon(Icons.Rounded.Edit, stringResource(R.string.edit)) }
        if (canDelete) IconButton(onClick = onDelete) { Icon(Icons.Rounded.Delete, stringResource(R.string.delete)) }
    }
}

/** The person form in the bottom sheet: adds a person when [person] is null, else edits it. */
@Composable
fun PersonFormSheet(
    person: Person?,
    sheetManager: YekanBottomSheetManager,
    viewModel: PersonViewModel,
    uiState: State<PersonUiState>,
    personState: MutableState<Person?>,
) {
    // Read on each recomposition, so isSaving and existingNames follow the view model while the
    // sheet stays open.
    val state = uiState.value
    // The form's onConfirm hands over (name, phones, mobiles, ...); the view model takes the mobile first.
    val save = if (person == null) PersonFormSubmit(viewModel, sheetManager, 0) else PersonUpdateAndClose(viewModel, person, sheetManager, personState)
    // existingNames leaves out the person being edited, so their own unchanged name is not among
    // the others; when adding, the compared id is null.
    AddEditPersonView(
        title = stringResource(if (person == null) R.string.create_contact else R.string.edit),
        onDismiss = PersonMiscActions(2, sheetManager, personState),
        onConfirm = { name, phones, mobiles, email, address, description -> save(name, mobiles, phones, email, address, description) },
        initialName = person?.full_name.orEmpty(),
        initialPhones = person?.phone_number,
        initialMobiles = person?.mobile_number,
        initialEmail = person?.email,
        initialAddress = person?.address,
        initialDescription = person?.note,
        isEditing = person != null,
        // The form disables its confirm button while this flag holds.
        isSaving = state.isCreating || state.isUpdating,
        existingNames = state.persons.filter { it.id != person?.id }.map { it.full_name },
        editingId = person?.id,
    )
}

/** The phone's contacts not yet stored as persons, to pick and import. */
@Composable
fun ContactsPickerSheet(
    uiState: State<PersonUiState>,
    viewModel: PersonViewModel,
    sheetManager: YekanBottomSheetManager,
) {
    // Read afresh whenever the state changes, so selection, loading and importing flags stay
    // current in the open sheet.
    val state = uiState.value
    // Each contact toggles by its selectionKey, the same key selectedKeys holds; import and
    // dismiss both go through PersonSheetConfirmAction with the view model and the sheet manager.
    ContactImportBottomSheet(
        title = stringResource(R.string.action_import),
        contacts = state.contacts,
        selectedKeys = state.selectedContactKeys,
        onToggle = { viewModel.toggleSelection(it.selectionKey) },
        onSelectAll = viewModel::selectAllContacts,
        onClearAll = viewModel::clearSelection,
        onImport = { PersonSheetConfirmAction(viewModel, sheetManager, 0)() },
        onDismiss = { PersonSheetConfirmAction(viewModel, sheetManager, 2)() },
        isLoading = state.isLoadingContacts,
        isImporting = state.isImporting,
    )
}

/** Shows the person view model's success or error as a snackbar, then clears both. */
@Composable
internal fun PersonMessagesEffect(personViewModel: PersonViewModel, state: PersonUiState, snackbars: YekanSnackbarManager) {
    // Keyed on both values, so a new success or error restarts the effect. The later clear to null
    // restarts it once more, and that pass shows nothing.
    LaunchedEffect(state.successMessage, state.error) {
        // When both are set, the success is shown before the error.
        state.successMessage?.let { snackbars.showSuccess(it) }
        state.error?.let { snackbars.showError(it) }
        // Clearing stops the same message from showing again on a later recomposition of either
        // screen.
        if (state.successMessage != null || state.error != null) personViewModel.clearMessages()
    }
}

/** Stands in for the persons while they load: the app's list skeleton. */
@Composable
fun PersonsLoadingContent() {
    // Fully qualified because this file does not import the skeleton.
    app.yekan.ui.components.ManagementListSkeleton(Modifier.fillMaxSize())
}
