package app.yekan.presentation.transactions

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Card
import androidx.compose.material.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.yekan.presentation.transactions.ai.AiVoiceRecorder
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.ui.components.addTransactionTabTitles
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Calculate
import app.yekan.ui.components.CalculatorBottomSheet
import app.yekan.utils.localizeMutationError
import app.yekan.utils.formatDecimal
import app.yekan.utils.currentAppLanguage
import app.yekan.utils.getTopCurrency
import app.yekan.utils.toEnglishDigits
import app.yekan.data.models.Category
import app.yekan.data.models.withSubcategories
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.WalletType
import app.yekan.data.models.Currency
import app.yekan.data.models.CategoryType
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.AddTransactionTab
import app.yekan.data.preferences.getTabOrder
import app.yekan.data.preferences.saveTabOrder
import app.yekan.presentation.filepicker.rememberFilePickerController
import app.yekan.presentation.obligations.ObligationCreateForm
import app.yekan.presentation.obligations.ObligationsViewModel
import app.yekan.presentation.savings.SavingsGoalCreateTab
import app.yekan.presentation.savings.SavingsGoalEvent
import app.yekan.presentation.savings.SavingsGoalsViewModel
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.presentation.transactions.ai.AiTransactionViewModel
import app.yekan.persiancalendar.utils.formatDateForLanguageChip
import app.yekan.ui.components.DateTimePickerBottomSheet
import kotlin.math.abs

/**
 * Adds an expense, an income or a transfer, or edits [initialTransaction] (with the other leg of a
 * transfer in [initialTransferCounterpart]) when [isEditMode]. The tab, its color and its title are
 * reported to the host through the three callbacks; [onClose] runs once the save was sent.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddTransactionScreen(
    viewModel: TransactionViewModel = hiltViewModel(),
    capabilitiesViewModel: ActiveAccountCapabilitiesViewModel = hiltViewModel(),
    obligationsViewModel: ObligationsViewModel = hiltViewModel(),
    aiViewModel: AiTransactionViewModel = hiltViewModel(),
    onTabChanged: (AddTransactionTab) -> Unit = {},
    onColorChanged: (Color) -> Unit = {},
    onTitleChanged: (String) -> Unit = {},
    initialTransaction: Transaction? = null,
    initialTransferCounterpart: Transaction? = null,
    initialTab: AddTransactionTab? = null,
    isEditMode: Boolean = false,
    onClose: () -> Unit = {},
) {
    val state by viewModel.uiState.collectAsState()
    // The active account's grants: inline creation and Delete are offered only where the user may do them.
    val capabilities by capabilitiesViewModel.capabilities.collectAsState()
    // Closes once the save ends: closing at once would clear the view model and cancel the save.
    var closing by remember { mutableStateOf(false) }
    // A refused save leaves the form open, its reason shown under the amount.
    LaunchedEffect(closing, state.isSaving) { if (closing && !state.isSaving) { if (state.error == null) onClose() else closing = false } }
    // The view model lists every account's rows: the form offers those of the active account (or of the edited transaction's).
    val accountId = initialTransaction?.accountId ?: state.activeAccount?.id
    fun inAccount(rowAccountId: String?) = accountId == null || rowAccountId == null || rowAccountId == accountId
    val wallets = state.wallets.filterIsInstance<Wallet>().filter { inAccount(it.accountId) }
    // Subcategories are offered too.
    val categories = state.categories.filterIsInstance<Category>().withSubcategories().filter { inAccount(it.accountId) }
    val aiEnabled by aiViewModel.featureFlags.aiTransactionsEnabled.collectAsState()
    val context = LocalContext.current
    var order by remember { mutableStateOf(context.getTabOrder()) }
    val formTabs = setOf(AddTransactionTab.EXPENSE, AddTransactionTab.INCOME, AddTransactionTab.TRANSFER, AddTransactionTab.OBLIGATION, AddTransactionTab.SAVINGS_GOAL)
    // In edit mode only the tab of the edited transaction's type is offered.
    val tabs = if (isEditMode) {
        listOf(
            when (initialTransaction?.type) {
                TransactionType.INCOME -> AddTransactionTab.INCOME
                TransactionType.TRANSFER -> AddTransactionTab.TRANSFER
                else -> AddTransactionTab.EXPENSE
            }
        )
    } else {
        // The user's saved order; the tabs this screen has no form for are left out.
        order.filter { it in formTabs || (it == AddTransactionTab.AI && aiEnabled) }
    }
    var tab by rememberSaveable { mutableStateOf(initialTab?.takeIf { it in tabs } ?: tabs.first()) }
    // The last tab of a transaction type: only another type clears the category, not a reselect or a look at AI, debts or goals.
    var typeTab by rememberSaveable { mutableStateOf(tab) }
    val tabTitles = addTransactionTabTitles()
    LaunchedEffect(tab) {
        onTabChanged(tab)
        onColorChanged(
            when (tab) {
                AddTransactionTab.EXPENSE -> Color(0xFFE53935)
                AddTransactionTab.INCOME -> Color(0xFF43A047)
                else -> Color(0xFF1E88E5)
            }
        )
        onTitleChanged(tabTitles[tab].orEmpty())
    }

    // A transfer is edited from its source (negative) leg.
    val (source, destination) = if (initialTransaction != null && initialTransferCounterpart != null &&
        initialTransaction.amount > 0
    ) {
        initialTransferCounterpart to initialTransaction
    } else {
        initialTransaction to initialTransferCounterpart
    }
    // A transfer leg whose other leg is gone (say with its wallet) is edited alone, keeping its sign.
    val singleLeg = isEditMode && tab == AddTransactionTab.TRANSFER && source != null && destination == null
    var amount by rememberSaveable { mutableStateOf(source?.let { abs(it.amount).toBigDecimal().stripTrailingZeros().toPlainString() } ?: "") }
    var walletId by rememberSaveable { mutableStateOf(source?.wallet_id) }
    var destinationWalletId by rememberSaveable { mutableStateOf(destination?.wallet_id) }
    var categoryId by rememberSaveable { mutableStateOf(source?.category_id) }
    var personId by rememberSaveable { mutableStateOf(source?.person_ids?.firstOrNull()) }
    var tagIds by rememberSaveable { mutableStateOf(source?.tag_ids.orEmpty()) }
    var note by rememberSaveable { mutableStateOf(source?.note ?: "") }
    var date by rememberSaveable { mutableStateOf(source?.transaction_date_timestamp ?: System.currentTimeMillis()) }
    var pickDate by remember { mutableStateOf(false) }
    var calculator by remember { mutableStateOf(false) }
    val currencies = state.currencies.filterIsInstance<Currency>()
    var error by remember { mutableStateOf<String?>(null) }
    val picker = rememberFilePickerController(rememberYekanSnackbarManager(), fileSizeManager = viewModel.fileSizeManager, allowMultiple = true)
    val attachmentUris = picker.selectedUris.value.map { it.toString() }
    val walletChoice = walletId ?: wallets.firstOrNull()?.id

    Column(Modifier.fillMaxSize()) {
        // A new row when the AI tab comes or goes: the old one's indicator would read its old tab positions at the new index.
        if (tabs.size > 1) key(tabs.size) {
            // The open tab may leave the row a moment (a sync replacing the configs turns the AI flag off): the first is marked.
            TabRow(selectedTabIndex = tabs.indexOf(tab).coerceAtLeast(0)) {
                tabs.forEach { t ->
                    val select = {
                        val type = t == AddTransactionTab.EXPENSE || t == AddTransactionTab.INCOME || t == AddTransactionTab.TRANSFER
                        if (type && t != typeTab) { categoryId = null; typeTab = t }
                        tab = t
                    }
                    // A long press moves the tab one place towards the start and saves the order.
                    val moveUp = {
                        val i = tabs.indexOf(t)
                        if (i > 0) {
                            val moved = tabs.toMutableList().apply { add(i - 1, removeAt(i)) }
                            order = moved + (order - moved.toSet())
                            context.saveTabOrder(order)
                        }
                    }
                    Tab(selected = t == tab, onClick = select, text = {
                        Text(tabTitles[t].orEmpty(), Modifier.combinedClickable(onClick = select, onLongClick = moveUp))
                    })
                }
            }
        }
        if (tab == AddTransactionTab.AI) {
            AiTransactionTab(viewModel, aiViewModel)
            return@Column
        }
        if (tab == AddTransactionTab.OBLIGATION) {
            ObligationCreateForm(obligationsViewModel, onClose)
            return@Column
        }
        if (tab == AddTransactionTab.SAVINGS_GOAL) {
            var saveGoal by remember { mutableStateOf<(() -> Any?)?>(null) }
            val goals: SavingsGoalsViewModel = hiltViewModel()
            // Closes once the goal is saved: closing at once would clear the view model and cancel the save. A refused one shows why.
            val snackbars = rememberYekanSnackbarManager()
            // Set once saved: the form stays up while it fades out, and a second tap would save it again.
            var saved by remember { mutableStateOf(false) }
            LaunchedEffect(goals) {
                goals.events.collect {
                    if (it is SavingsGoalEvent.Created) { saved = true; onClose() }
                    if (it is SavingsGoalEvent.Error) snackbars.showError(localizeMutationError(context, it.message))
                }
            }
            SavingsGoalCreateTab({ saveGoal = it }, goals)
            Button(onClick = { saveGoal?.invoke() }, Modifier.fillMaxWidth().padding(16.dp).testTag("save"), enabled = saveGoal != null && !saved) {
                Text(stringResource(R.string.save))
            }
            return@Column
        }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(
                value = amount,
                onValueChange = { amount = it.toEnglishDigits(); error = null },
                label = { Text(stringResource(R.string.amount)) },
                isError = error != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                trailingIcon = { IconButton(onClick = { calculator = !calculator }) { Icon(Icons.Rounded.Calculate, stringResource(R.string.calculator)) } },
                modifier = Modifier.fillMaxWidth().testTag("amount")
            )
            // In the chosen wallet's currency (it needs the currencies loaded); its plain result becomes the amount.
            if (calculator && currencies.isNotEmpty()) {
                CalculatorBottomSheet({ calculator = false }, { amount = it; error = null }, currencies.firstOrNull { it.id == wallets.firstOrNull { w -> w.id == walletChoice }?.currencyId }, currencies)
            }
            (error ?: state.error?.let { localizeMutationError(context, it) })?.let { Text(it, color = Color(0xFFE53935)) }
            ChoiceField(stringResource(R.string.wallet), wallets.map { it.id to it.name }, walletChoice, onCreate = if (!capabilities.canPerform("create ", "wallet")) null else { name ->
                val type = state.walletTypes.filterIsInstance<WalletType>().firstOrNull()?.id ?: 1
                // The wallet form's default: the language's top currency, not the lowest id.
                val currency = getTopCurrency(currentAppLanguage(), currencies.filter { !it.isCrypto })?.id ?: currencies.firstOrNull()?.id ?: 1L
                viewModel.createWallet(name, type, currency, null, null, null, null, null, null, null, null) { walletId = it }
            }) { walletId = it }
            if (tab == AddTransactionTab.TRANSFER && !singleLeg) {
                ChoiceField(stringResource(R.string.select_wallet), wallets.map { it.id to it.name }, destinationWalletId) {
                    destinationWalletId = it
                }
            } else if (tab != AddTransactionTab.TRANSFER) {
                val type = if (tab == AddTransactionTab.INCOME) CategoryType.INCOME else CategoryType.EXPENSE
                ChoiceField(
                    stringResource(R.string.category),
                    categories.filter { it.type == type }.map { it.id to it.name },
                    categoryId,
                    onCreate = if (!capabilities.canPerform("create ", "category")) null else { name -> viewModel.createCategory(name, type, null, null) { categoryId = it } }
                ) { categoryId = it }
                ChoiceField(
                    "Person",
                    state.persons.filterIsInstance<Person>().filter { inAccount(it.accountId) }.map { it.id to it.full_name },
                    personId,
                    onCreate = if (!capabilities.canPerform("create ", "person")) null else { name -> viewModel.createPerson(name, null, null, null, null, null, null) { personId = it } }
                ) { personId = it }
                val tags = state.tags.filterIsInstance<Tag>().filter { inAccount(it.accountId) }
                ChoiceField(
                    stringResource(R.string.tags),
                    tags.map { it.id to it.name },
                    null,
                    onCreate = if (!capabilities.canPerform("create ", "tag")) null else { name -> viewModel.createTag(name, null) { tagIds = tagIds + it } }
                ) { if (it !in tagIds) tagIds = tagIds + it }
                if (tags.isNotEmpty()) {
                    Row(Modifier.horizontalScroll(rememberScrollState())) {
                        tags.forEach { t ->
                            val on = t.id in tagIds
                            TextButton(onClick = { tagIds = if (on) tagIds - t.id else tagIds + t.id }) {
                                Text((if (on) "✓ " else "") + t.name)
                            }
                        }
                    }
                }
            }
            TextButton(onClick = { pickDate = true }, modifier = Modifier.testTag("date")) { Text(formatDateForLanguageChip(date)) }
            if (pickDate) {
                // Back closes the picker, as it does the calculator, and keeps the form.
                BackHandler { pickDate = false }
                DateTimePickerBottomSheet(stringResource(R.string.date), date, { pickDate = false }) { picked, _, _ -> date = picked; pickDate = false }
            }
            OutlinedTextField(
                value = note,
                onValueChange = { note = it },
                label = { Text(stringResource(R.string.note)) },
                modifier = Modifier.fillMaxWidth()
            )
            if (!isEditMode && capabilities.canPerform("create ", "attachment")) {
                Row {
                    TextButton(onClick = picker.pickImage) { Text("+ Image") }
                    TextButton(onClick = picker.takePhoto) { Text("+ " + stringResource(R.string.file_picker_camera)) }
                    TextButton(onClick = picker.pickFile) { Text("+ File") }
                }
                picker.selectedUris.value.forEach { uri ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(uri.lastPathSegment.orEmpty(), Modifier.weight(1f))
                        TextButton(onClick = { picker.removeUri(uri) }) { Text(stringResource(R.string.delete)) }
                    }
                }
            }
            Button(
                // Not while the saved form fades out either: a second tap would save it again.
                enabled = !state.isSaving && !closing,
                modifier = Modifier.fillMaxWidth().testTag("save"),
                onClick = {
                    val value = amount.trim().replace(",", "").toDoubleOrNull()
                    val wallet = walletChoice
                    error = when {
                        value == null || value == 0.0 -> "Enter an amount"
                        wallet == null -> "Select a wallet"
                        tab == AddTransactionTab.TRANSFER && !singleLeg && (destinationWalletId == null || destinationWalletId == wallet) ->
                            "Select another wallet"
                        else -> null
                    }
                    if (error != null) return@Button
                    viewModel.resetUiState()
                    val description = note.ifBlank { null }
                    when {
                        singleLeg -> viewModel.updateTransaction(
                            source!!.id, wallet!!, TransactionType.TRANSFER, if (source.amount < 0) -value!! else value!!, null, tagIds, date, description
                        )
                        tab == AddTransactionTab.TRANSFER && source != null && destination != null ->
                            viewModel.updateTransfer(source, destination, wallet!!, destinationWalletId!!, value!!, date, description)
                        tab == AddTransactionTab.TRANSFER ->
                            viewModel.createTransfer(wallet!!, destinationWalletId!!, value!!, description, date, attachmentUris, null, null)
                        else -> {
                            val type = if (tab == AddTransactionTab.INCOME) TransactionType.INCOME else TransactionType.EXPENSE
                            if (isEditMode && source != null) {
                                viewModel.updateTransaction(source.id, wallet!!, type, value!!, categoryId, tagIds, date, description, personId)
                            } else {
                                viewModel.createTransaction(
                                    wallet!!, type = type, amount = value!!, categoryId = categoryId, tagIds = tagIds, date = date,
                                    attachmentUris = attachmentUris, description = description, personId = personId
                                )
                            }
                        }
                    }
                    closing = true
                }
            ) { Text(stringResource(R.string.save)) }
            if (isEditMode && source != null && capabilities.canPerform("delete ", "transaction")) {
                TextButton(modifier = Modifier.fillMaxWidth(), onClick = { viewModel.deleteTransaction(source, onClose) }) {
                    Text(stringResource(R.string.delete), color = Color(0xFFE53935))
                }
            }
        }
    }
}

/** A labelled field that opens a menu of [options] (id to name). */
@Composable
private fun ChoiceField(
    label: String,
    options: List<Pair<String, String>>,
    selected: String?,
    onCreate: ((String) -> Unit)? = null,
    onSelect: (String) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }
    var newName by remember { mutableStateOf("") }
    Box {
        OutlinedTextField(
            value = options.firstOrNull { it.first == selected }?.second ?: "",
            onValueChange = {},
            readOnly = true,
            enabled = false,
            label = { Text(label) },
            modifier = Modifier.fillMaxWidth().clickable { expanded = true }
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { (id, name) ->
                DropdownMenuItem(onClick = { onSelect(id); expanded = false }) { Text(name) }
            }
            // Inline creation: the new entry is selected once it is saved.
            if (onCreate != null) {
                Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(value = newName, onValueChange = { newName = it }, modifier = Modifier.weight(1f), singleLine = true)
                    TextButton(enabled = newName.isNotBlank(), onClick = {
                        // A name already listed (case and digit script aside) is chosen: the forms refuse it twice, and a twin can't be edited.
                        val name = newName.trim()
                        options.firstOrNull { it.second.trim().toEnglishDigits().equals(name.toEnglishDigits(), ignoreCase = true) }?.let { onSelect(it.first) } ?: onCreate(name)
                        newName = ""; expanded = false
                    }) { Text("+") }
                }
            }
        }
    }
}

/**
 * Records a voice note, sends it for AI drafts and lists the requests; a draft is saved through
 * [AiTransactionDraftHandler] and marked added once the save finished without error.
 */
@Composable
private fun AiTransactionTab(viewModel: TransactionViewModel, aiViewModel: AiTransactionViewModel) {
    val context = LocalContext.current
    val recorder = remember { AiVoiceRecorder(context) }
    var recording by remember { mutableStateOf(false) }
    val state by aiViewModel.state.collectAsState()
    val uiState = viewModel.uiState.collectAsState()
    val pending = remember { mutableStateOf<Pair<String, Int>?>(null) }
    val addDraft = remember { AiTransactionDraftHandler(viewModel, uiState, pending) }
    LaunchedEffect(uiState.value.isSaving) {
        val (requestId, index) = pending.value ?: return@LaunchedEffect
        if (!uiState.value.isSaving) {
            if (uiState.value.error == null) aiViewModel.markDraftAdded(index, requestId)
            pending.value = null
        }
    }
    val toggle = {
        if (recording) {
            recorder.stopRecording()?.let { aiViewModel.submitVoice(it, currentAppLanguage()) }
            recording = false
        } else {
            recording = runCatching { recorder.startRecording() }.isSuccess
        }
    }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) toggle() }
    DisposableEffect(Unit) { onDispose { recorder.cancel() } }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Button(modifier = Modifier.fillMaxWidth().testTag("record"), onClick = {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                toggle()
            } else {
                permission.launch(Manifest.permission.RECORD_AUDIO)
            }
        }) { Text(if (recording) "Stop" else stringResource(R.string.cd_record_voice)) }
        state.items.asReversed().forEach { item ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp)) {
                    Text(item.transcript ?: item.status.name)
                    item.error?.let { Text(it, color = Color(0xFFE53935)) }
                    item.result?.transactions?.forEachIndexed { index, draft ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("${draft.type.orEmpty()} ${draft.amount?.let(::formatDecimal).orEmpty()} ${draft.note.orEmpty()}", Modifier.weight(1f))
                            if (index !in item.addedDraftIndexes) {
                                TextButton(onClick = { addDraft(item.id, index, draft) }) { Text(stringResource(R.string.save)) }
                            }
                        }
                    }
                    TextButton(onClick = { aiViewModel.deleteRequest(item.id) }) { Text(stringResource(R.string.delete)) }
                }
            }
        }
    }
}

/** A draft's date, an ISO date or date-time; null when missing or unreadable. */
internal fun parseTransactionDate(text: String?): Long? {
    if (text.isNullOrBlank()) return null
    return runCatching { OffsetDateTime.parse(text).toInstant().toEpochMilli() }.getOrNull()
        ?: runCatching { LocalDateTime.parse(text).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }.getOrNull()
        ?: runCatching { LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }.getOrNull()
}
