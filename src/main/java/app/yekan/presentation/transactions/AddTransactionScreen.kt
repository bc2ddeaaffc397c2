package app.yekan.presentation.transactions

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.AttachFile
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.CurrencyExchange
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.material.icons.rounded.Notes
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.SwapVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.data.models.Account
import app.yekan.data.models.Bank
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.data.models.Currency
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionCreationSource
import app.yekan.data.models.TransactionType
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.models.withSubcategories
import app.yekan.data.preferences.AddTransactionTab
import app.yekan.data.preferences.ConfigManager
import app.yekan.data.preferences.getTabOrder
import app.yekan.data.preferences.saveTabOrder
import app.yekan.data.repository.obligations.ObligationDirection
import app.yekan.persiancalendar.utils.formatCalendarText
import app.yekan.persiancalendar.utils.formatDateForLanguageChip
import app.yekan.presentation.filepicker.FilePickerBottomSheet
import app.yekan.presentation.filepicker.FilePickerController
import app.yekan.presentation.filepicker.rememberFilePickerController
import app.yekan.presentation.obligations.ObligationEvent
import app.yekan.presentation.obligations.ObligationsViewModel
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.presentation.savings.SavingsGoalCreateTab
import app.yekan.presentation.savings.SavingsGoalEvent
import app.yekan.presentation.savings.SavingsGoalsViewModel
import app.yekan.presentation.savings.currencyLabel
import app.yekan.presentation.savings.formatSavingsDate
import app.yekan.presentation.transactions.ai.AiRecordingFabController
import app.yekan.presentation.transactions.ai.AiTransactionViewModel
import app.yekan.presentation.transactions.ai.aiDraftForm
import app.yekan.presentation.transactions.ai.aiTransactionTab
import app.yekan.presentation.transactions.ai.draftAmountText
import app.yekan.ui.components.AmountPickerCardItem
import app.yekan.ui.components.CalculatorBottomSheet
import app.yekan.ui.components.CategorySelectionBottomSheet
import app.yekan.ui.components.CompactTagsAndPeopleItem
import app.yekan.ui.components.CurrencySelectionBottomSheet
import app.yekan.ui.components.DateTimePickerBottomSheet
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.ListBuilderLambda
import app.yekan.ui.components.NoteInputBottomSheet
import app.yekan.ui.components.PersonSelectionBottomSheet
import app.yekan.ui.components.PickerCardItem
import app.yekan.ui.components.WalletIcon
import app.yekan.ui.components.WalletSelectionBottomSheet
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.addTransactionTabTitles
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.ui.components.tagSelectionBottomSheet
import app.yekan.utils.appSettingsLabel
import app.yekan.utils.currencySymbol
import app.yekan.utils.currentAppLanguage
import app.yekan.utils.formatDecimal
import app.yekan.utils.getTopCurrency
import app.yekan.utils.localizeMutationError
import app.yekan.utils.sortByLanguagePriority
import app.yekan.utils.toEnglishDigits
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale
import kotlin.math.abs

/**
 * Adds an expense, an income or a transfer, or edits [initialTransaction] (with the other leg of a
 * transfer in [initialTransferCounterpart]) when [isEditMode]. The tab, its color and its title are
 * reported to the host through the three callbacks; [onClose] runs once the save was sent.
 *
 * The forms are the first commit's pieces: [TransactionFormContent] and [TransferFormContent] (their
 * cards), the debt tab's [DebtReceivableFormContent] and the AI tab's [aiTransactionTab]. A card's
 * tap opens its sheet (the calculator, the wallets, categories, persons, tags, the date, the note,
 * the files) on the screen's own sheet host.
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
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    // The active account's grants: inline creation and Delete are offered only where the user may do them.
    val capabilities by capabilitiesViewModel.capabilities.collectAsState()
    // Closes once the save ends: closing at once would clear the view model and cancel the save.
    var closing by remember { mutableStateOf(false) }
    // The view model lists every account's rows: the form offers those of the active account (or of the edited transaction's).
    val accountId = initialTransaction?.accountId ?: state.activeAccount?.id
    fun inAccount(rowAccountId: String?) = accountId == null || rowAccountId == null || rowAccountId == accountId
    val wallets = state.wallets.filterIsInstance<Wallet>().filter { inAccount(it.accountId) }
    // Subcategories are offered too.
    val categories = state.categories.filterIsInstance<Category>().withSubcategories().filter { inAccount(it.accountId) }
    val persons = state.persons.filterIsInstance<Person>().filter { inAccount(it.accountId) }
    val tags = state.tags.filterIsInstance<Tag>().filter { inAccount(it.accountId) }
    val walletTypes = state.walletTypes.filterIsInstance<WalletType>()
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
    // The AI draft the form holds (its Edit filled the form): marked added once the form has saved it.
    var formDraft by rememberSaveable { mutableStateOf<Pair<String, Int>?>(null) }
    val currencies = state.currencies.filterIsInstance<Currency>()
    var error by remember { mutableStateOf<String?>(null) }
    val picker = rememberFilePickerController(rememberYekanSnackbarManager(), fileSizeManager = viewModel.fileSizeManager, allowMultiple = true)
    val attachmentUris = picker.selectedUris.value.map { it.toString() }
    val walletChoice = walletId ?: wallets.firstOrNull()?.id
    val wallet = wallets.firstOrNull { it.id == walletChoice }
    val walletCurrency = currencies.firstOrNull { it.id == wallet?.currencyId }
    val persianDigits = currentAppLanguage() == "fa"
    val sheets = rememberYekanBottomSheetManager()
    // A refused save leaves the form open, its reason shown under the amount. A saved AI draft is marked
    // added, and the AI tab, with the request's other drafts, comes back in place of the emptied form.
    LaunchedEffect(closing, state.isSaving) {
        if (closing && !state.isSaving) {
            val draft = formDraft
            when {
                state.error != null -> closing = false
                draft != null -> {
                    aiViewModel.markDraftAdded(draft.second, draft.first)
                    formDraft = null
                    amount = ""; note = ""; categoryId = null; personId = null; tagIds = emptyList(); date = System.currentTimeMillis()
                    picker.clear()
                    closing = false
                    tab = AddTransactionTab.AI
                }
                else -> onClose()
            }
        }
    }

    val selectTab = { t: AddTransactionTab ->
        val type = t == AddTransactionTab.EXPENSE || t == AddTransactionTab.INCOME || t == AddTransactionTab.TRANSFER
        if (type && t != typeTab) { categoryId = null; typeTab = t }
        tab = t
    }
    val save: (Boolean) -> Unit = save@{
        // Not while the saved form fades out either: a second tap would save it again.
        if (state.isSaving || closing) return@save
        val value = amount.trim().replace(",", "").toDoubleOrNull()
        error = when {
            value == null || value == 0.0 -> "Enter an amount"
            walletChoice == null -> "Select a wallet"
            tab == AddTransactionTab.TRANSFER && !singleLeg && (destinationWalletId == null || destinationWalletId == walletChoice) ->
                "Select another wallet"
            else -> null
        }
        if (error != null || value == null || walletChoice == null) return@save
        viewModel.resetUiState()
        val description = note.ifBlank { null }
        when {
            singleLeg -> viewModel.updateTransaction(
                source!!.id, walletChoice, TransactionType.TRANSFER, if (source.amount < 0) -value else value, null, tagIds, date, description
            )
            tab == AddTransactionTab.TRANSFER && source != null && destination != null ->
                viewModel.updateTransfer(source, destination, walletChoice, destinationWalletId!!, value, date, description)
            tab == AddTransactionTab.TRANSFER ->
                viewModel.createTransfer(walletChoice, destinationWalletId!!, value, description, date, attachmentUris, null, null)
            else -> {
                val type = if (tab == AddTransactionTab.INCOME) TransactionType.INCOME else TransactionType.EXPENSE
                if (isEditMode && source != null) {
                    viewModel.updateTransaction(source.id, walletChoice, type, value, categoryId, tagIds, date, description, personId)
                } else {
                    viewModel.createTransaction(
                        walletChoice, type = type, amount = value, categoryId = categoryId, tagIds = tagIds, date = date,
                        attachmentUris = attachmentUris, description = description, personId = personId
                    )
                }
            }
        }
        closing = true
    }

    // The sheets the cards open; each reads the view model's state as it draws, so rows made meanwhile show.
    val openCalculator = {
        sheets.show { CalculatorBottomSheet(sheets::hide, { amount = it; error = null }, walletCurrency, currencies) }
    }
    val openWallets = { selected: String?, onPicked: (String) -> Unit ->
        sheets.show {
            val live = uiState.value
            val liveCurrencies = live.currencies.filterIsInstance<Currency>()
            WalletSelectionBottomSheet(
                stringResource(R.string.wallet), ArrayList(live.wallets.filterIsInstance<Wallet>().filter { inAccount(it.accountId) }),
                live.walletTypes.filterIsInstance<WalletType>(), live.banks.filterIsInstance<Bank>(), sortByLanguagePriority(currentAppLanguage(), liveCurrencies), viewModel.configManager,
                selected, { onPicked(it.id) }, sheets::hide,
                if (!capabilities.canPerform("create ", "wallet")) null else { name, typeId, currencyId, balance, bankId, cardNumber, accountNumber, sheba, _, _ ->
                    // The wallet form's default: the language's top currency, not the lowest id.
                    val currency = currencyId ?: getTopCurrency(currentAppLanguage(), liveCurrencies.filter { !it.isCrypto })?.id ?: liveCurrencies.firstOrNull()?.id ?: 1L
                    viewModel.createWallet(
                        name, typeId ?: live.walletTypes.filterIsInstance<WalletType>().firstOrNull()?.id ?: 1, currency, bankId, cardNumber.ifBlank { null }, accountNumber.ifBlank { null },
                        sheba.ifBlank { null }, null, null, balance.toEnglishDigits().replace(",", "").toDoubleOrNull(), null,
                    ) { onPicked(it); sheets.hide() }
                },
            )
        }
    }
    val openCategories = {
        val type = if (tab == AddTransactionTab.INCOME) CategoryType.INCOME else CategoryType.EXPENSE
        sheets.show {
            val offered = uiState.value.categories.filterIsInstance<Category>().withSubcategories().filter { inAccount(it.accountId) && it.type == type }
            CategorySelectionBottomSheet(
                stringResource(R.string.category), ArrayList(offered), categoryId.orEmpty(), { categoryId = it; sheets.hide() }, sheets::hide,
                if (!capabilities.canPerform("create ", "category")) null else { name, _, parentId, onCreated ->
                    viewModel.createCategory(name, type, parentId, null) { id -> onCreated(id, name); categoryId = id; sheets.hide() }
                },
                type, offered,
            )
        }
    }
    val openPersons = {
        sheets.show {
            PersonSelectionBottomSheet(
                stringResource(R.string.person), uiState.value.persons.filterIsInstance<Person>().filter { inAccount(it.accountId) }, setOfNotNull(personId),
                { picked -> personId = pickedPerson(picked, personId); sheets.hide() }, sheets::hide,
                if (!capabilities.canPerform("create ", "person")) null else { name, phones, mobiles, email, _, description ->
                    viewModel.createPerson(name, null, null, mobiles.ifBlank { phones }.ifBlank { null }, email.ifBlank { null }, null, description.ifBlank { null }) { personId = it; sheets.hide() }
                },
            )
        }
    }
    val openTags = {
        sheets.show {
            val offered = uiState.value.tags.filterIsInstance<Tag>().filter { inAccount(it.accountId) }
            tagSelectionBottomSheet(
                stringResource(R.string.tags), ArrayList(offered), tagIds.toSet(), { tagIds = it.toList() }, sheets::hide,
                if (!capabilities.canPerform("create ", "tag")) null else { { NewTagRow(offered) { name -> viewModel.createTag(name, null) { tagIds = tagIds + it } } } },
                Modifier,
            )
        }
    }
    val openDate = {
        sheets.show { DateTimePickerBottomSheet(stringResource(R.string.date), date, sheets::hide) { picked, _, _ -> date = picked; sheets.hide() } }
    }
    val openNote = {
        sheets.show { NoteInputBottomSheet(note, sheets::hide) { note = it; sheets.hide() } }
    }
    // The sheet closes as a picker opens: the picked files come back to the form.
    val openFiles = {
        val hiding = FilePickerController(
            picker.selectedUris, { sheets.hide(); picker.pickImage() }, { sheets.hide(); picker.pickFile() }, { sheets.hide(); picker.takePhoto() },
            picker.removeUri, picker.clear, picker.setSelectedUris, picker.isEnabled,
        )
        sheets.show { FilePickerBottomSheet(hiding, {}, stringResource(R.string.attachment), sheets::hide) }
    }
    val attachments = picker.selectedUris.value.map { uri: Uri -> AttachmentItem(uri.lastPathSegment.orEmpty()) { picker.removeUri(uri) } }
    val showFiles = !isEditMode && capabilities.canPerform("create ", "attachment")
    val dateText = formatDateForLanguageChip(date)
    val timeText = formatCalendarText(String.format(Locale.US, "%tR", date), persianDigits)
    val errorText = error ?: state.error?.let { localizeMutationError(context, it) }

    GlobalYekanBottomSheetHost(sheets) {
        Column(Modifier.fillMaxSize()) {
            // A new row when the AI tab comes or goes: the old one's indicator would read its old tab positions at the new index.
            if (tabs.size > 1) key(tabs.size) {
                // The open tab may leave the row a moment (a sync replacing the configs turns the AI flag off): the first is marked.
                TabRow(selectedTabIndex = tabs.indexOf(tab).coerceAtLeast(0)) {
                    tabs.forEach { t ->
                        // A long press moves the tab one place towards the start and saves the order.
                        val moveUp = {
                            val i = tabs.indexOf(t)
                            if (i > 0) {
                                val moved = tabs.toMutableList().apply { add(i - 1, removeAt(i)) }
                                order = moved + (order - moved.toSet())
                                context.saveTabOrder(order)
                            }
                        }
                        Tab(selected = t == tab, onClick = { selectTab(t) }, text = {
                            Text(tabTitles[t].orEmpty(), Modifier.combinedClickable(onClick = { selectTab(t) }, onLongClick = moveUp))
                        })
                    }
                }
            }
            when (tab) {
                AddTransactionTab.AI -> {
                    val fabController = remember { AiRecordingFabController() }
                    val pending = remember { mutableStateOf<Pair<String, Int>?>(null) }
                    val addDraft = remember { AiTransactionDraftHandler(viewModel, uiState, pending) }
                    LaunchedEffect(state.isSaving) {
                        val (requestId, index) = pending.value ?: return@LaunchedEffect
                        if (!state.isSaving) {
                            if (state.error == null) aiViewModel.markDraftAdded(index, requestId)
                            pending.value = null
                        }
                    }
                    aiTransactionTab(
                        fabController,
                        // A draft is looked over in its sheet before it is added.
                        { requestId, index, draft -> sheets.show { DraftReviewSheet(requestId, index, draft, aiViewModel, uiState.value, pending.value, sheets) { addDraft(requestId, index, draft) } } },
                        { _, _, draft ->
                            val target = when (draft.type?.lowercase(Locale.ROOT)) {
                                "income" -> AddTransactionTab.INCOME
                                "transfer" -> AddTransactionTab.TRANSFER
                                else -> AddTransactionTab.EXPENSE
                            }
                            destinationWalletId = draft.destinationWalletId
                            // The draft's category comes with it: no clearing for the change of type.
                            typeTab = target
                            tab = target
                        },
                        aiViewModel::deleteRequest,
                        { requestId, index -> formDraft = requestId to index },
                        { walletId = it }, { categoryId = it }, { amount = it }, { note = it },
                        { date = parseTransactionDate(it) ?: System.currentTimeMillis() },
                        { aiViewModel.submitVoice(it, currentAppLanguage()) },
                        aiViewModel,
                    )
                }
                AddTransactionTab.OBLIGATION -> DebtReceivableForm(obligationsViewModel, sheets, onClose)
                AddTransactionTab.SAVINGS_GOAL -> {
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
                }
                else -> {
                    Box(Modifier.weight(1f)) {
                        val walletTypeOf = { w: Wallet? -> walletTypes.firstOrNull { it.id == w?.walletTypeId } }
                        val accountOf = { w: Wallet? -> state.accounts.filterIsInstance<Account>().firstOrNull { it.id == w?.accountId } }
                        if (tab == AddTransactionTab.TRANSFER) {
                            val destinationWallet = wallets.firstOrNull { it.id == destinationWalletId }
                            TransferFormContent(
                                amount, errorText.orEmpty(), stringResource(R.string.from),
                                stringResource(if (destinationWallet == null) R.string.select_wallet else R.string.to),
                                dateText, timeText, stringResource(R.string.date),
                                stringResource(if (note.isBlank()) R.string.note else R.string.change_note),
                                emptyList(), showFiles, error == "Enter an amount", errorText != null, error == "Select a wallet",
                                error == "Select another wallet", false, note, "", stringResource(R.string.save),
                                openCalculator, { error = null; openCalculator() }, { openWallets(walletChoice) { walletId = it } },
                                { if (!singleLeg) openWallets(destinationWalletId) { destinationWalletId = it } }, openDate, openNote, {}, openFiles,
                                save, wallet, destinationWallet, walletTypeOf(wallet), walletTypeOf(destinationWallet), accountOf(wallet), accountOf(destinationWallet),
                                wallets, viewModel.configManager, walletCurrency, attachments,
                            )
                        } else {
                            val chosenTags = tags.filter { it.id in tagIds }
                            val chosenPerson = persons.firstOrNull { it.id == personId }
                            TransactionFormContent(
                                amount, errorText.orEmpty(), stringResource(R.string.category), dateText, ArrayList(chosenTags),
                                ArrayList(listOfNotNull(chosenPerson?.let { ExtraChoice(it.id, it.full_name) })), timeText, stringResource(R.string.date), note,
                                chosenTags, showFiles, error == "Enter an amount", errorText != null, false, false,
                                stringResource(R.string.wallet), wallet?.let { "${it.name} · ${formatDecimal(it.cachedBalance)} ${walletCurrency?.let(::currencyLabel).orEmpty()}" }.orEmpty(),
                                walletCurrency,
                                // A transaction made from an SMS or by the AI says so.
                                listOfNotNull(source?.creationSource?.takeIf { it != TransactionCreationSource.MANUAL }?.let { DescriptionCardExtraItem(stringResource(R.string.detail_sources), it) }),
                                openCalculator, { openCalculator() }, openCategories, openDate, openTags, openPersons, openNote,
                                { openWallets(walletChoice) { walletId = it } }, openFiles,
                                save, { text -> AmountFormatLambda(1, walletCurrency?.isoCode.orEmpty(), persianDigits).invoke(text) as String? }, { error = it },
                                categories.firstOrNull { it.id == categoryId }, wallet, walletTypeOf(wallet), accountOf(wallet) ?: state.activeAccount,
                                wallets, viewModel.configManager,
                                source?.smsRecognitionContext.orEmpty().map { (label, value) -> ReferenceItem(label, value) }, attachments,
                            )
                        }
                    }
                    if (isEditMode && source != null && capabilities.canPerform("delete ", "transaction")) {
                        TextButton(modifier = Modifier.fillMaxWidth(), onClick = { viewModel.deleteTransaction(source, onClose) }) {
                            Text(stringResource(R.string.delete), color = Color(0xFFE53935))
                        }
                    }
                }
            }
        }
    }
}

/** A typed amount's value, grouping and Persian or Arabic digits aside; null when it is no number. */
fun parseAmount(text: String): Number? = text.toEnglishDigits().replace(",", "").trim().toBigDecimalOrNull()

/** [amount] grouped in thousands (in Persian digits when [persianDigits]) and [currencyCode]'s symbol. */
fun formatAmountParts(amount: Long, persianDigits: Boolean, currencyCode: String): Pair<String, String> =
    formatCalendarText(DecimalFormat("#,###").format(amount), persianDigits) to if (currencyCode.isBlank()) "" else currencySymbol(currencyCode)

/**
 * The expense and income form: the first commit's [TransactionFormContent] cards in a list, the
 * account they go to named above them and the save button ([onValidate]) below. The line under the
 * amount card shows [description], the form's error, while [descriptionHasError]; otherwise the
 * amount as [amountLabel] reads it in [currency]. Tapping that line clears the error
 * ([onErrorChange]) and runs [onDescriptionClick].
 */
@Composable
fun TransactionFormContent(
    amount: String,
    description: String,
    categoryLabel: String,
    dateText: String,
    tagItems: ArrayList<Tag>,
    extraChoices: ArrayList<ExtraChoice>,
    timeText: String,
    titleText: String,
    noteText: String,
    tags: List<Tag>,
    showSuggestions: Boolean,
    amountHasError: Boolean,
    descriptionHasError: Boolean,
    categoryHasError: Boolean,
    titleHasError: Boolean,
    feeText: String,
    feeLabel: String,
    currency: Currency?,
    extraItems: List<DescriptionCardExtraItem>,
    onAmountClick: () -> Unit,
    onDescriptionClick: () -> Unit,
    onCategoryClick: () -> Unit,
    onDateClick: () -> Unit,
    onTagsClick: () -> Unit,
    onExtraClick: () -> Unit,
    onNoteClick: () -> Unit,
    onFeeClick: () -> Unit,
    onAttachmentsClick: () -> Unit,
    onValidate: (Boolean) -> Unit,
    amountLabel: (String) -> String?,
    onErrorChange: (String?) -> Unit,
    category: Category?,
    wallet: Wallet?,
    walletType: WalletType?,
    account: Account?,
    wallets: List<Wallet>,
    configManager: ConfigManager,
    referenceItems: List<ReferenceItem>,
    attachments: List<AttachmentItem>,
) {
    val line = if (descriptionHasError) description else currency?.let { amountLabel(amount) }.orEmpty()
    val content = TransactionFormContent(
        showSuggestions, amount, amountHasError, onAmountClick, line, descriptionHasError, { onErrorChange(null); onDescriptionClick() },
        category, categoryLabel, categoryHasError, onCategoryClick, wallet, walletType, wallets, configManager,
        dateText, timeText, onDateClick, titleText, titleHasError, currency, tags, tagItems, onTagsClick, extraItems, extraChoices,
        onExtraClick, referenceItems, noteText, onNoteClick, feeText, feeLabel, onFeeClick, attachments, onAttachmentsClick,
    )
    FormColumn(listOfNotNull(account?.name), content) { SaveButton(onValidate, true) }
}

/**
 * The transfer form: the first commit's [TransferFormContent] cards in a list, the accounts of its
 * two wallets named above them and the save button ([onValidate], labelled [saveLabel]) below. The
 * line under the amount card shows [description], the form's error, while [descriptionHasError];
 * otherwise the amount read in [currency].
 */
@Composable
fun TransferFormContent(
    amount: String,
    description: String,
    sourceLabel: String,
    destinationLabel: String,
    dateText: String,
    timeText: String,
    titleText: String,
    referenceText: String,
    tags: List<Tag>,
    showSuggestions: Boolean,
    amountHasError: Boolean,
    descriptionHasError: Boolean,
    sourceHasError: Boolean,
    destinationHasError: Boolean,
    titleHasError: Boolean,
    noteText: String,
    feeText: String,
    saveLabel: String,
    onAmountClick: () -> Unit,
    onDescriptionClick: () -> Unit,
    onSourceClick: () -> Unit,
    onDestinationClick: () -> Unit,
    onDateClick: () -> Unit,
    onTagsClick: () -> Unit,
    onFeeClick: () -> Unit,
    onAttachmentsClick: () -> Unit,
    onValidate: (Boolean) -> Unit,
    sourceWallet: Wallet?,
    destinationWallet: Wallet?,
    sourceWalletType: WalletType?,
    destinationWalletType: WalletType?,
    sourceAccount: Account?,
    destinationAccount: Account?,
    wallets: List<Wallet>,
    configManager: ConfigManager,
    currency: Currency?,
    attachments: List<AttachmentItem>,
) {
    val line = if (descriptionHasError) description
    else currency?.let { AmountFormatLambda(0, it.isoCode, currentAppLanguage() == "fa").invoke(amount) as String? }.orEmpty()
    val content = TransferFormContent(
        showSuggestions, amount, amountHasError, onAmountClick, line, descriptionHasError, onDescriptionClick,
        sourceWallet, sourceWalletType, wallets, configManager, sourceLabel, sourceHasError, onSourceClick,
        destinationLabel, destinationHasError, onDestinationClick, destinationWallet, destinationWalletType,
        dateText, timeText, onDateClick, titleText, titleHasError, currency, tags, referenceText, onTagsClick,
        noteText, feeText, onFeeClick, attachments, onAttachmentsClick,
    )
    FormColumn(listOfNotNull(sourceAccount?.name, destinationAccount?.name).distinct(), content) {
        SaveButton(onValidate, true, saveLabel)
    }
}

/** A form's [content] list under the names of the [accounts] it writes to, with [footer] below it. */
@Composable
private fun FormColumn(accounts: List<String>, content: (androidx.compose.foundation.lazy.LazyListScope) -> Unit, footer: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        if (accounts.isNotEmpty()) {
            Text(accounts.joinToString(" → "), Modifier.padding(horizontal = 16.dp, vertical = 4.dp), style = MaterialTheme.typography.caption)
        }
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth(), contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp), content = content,
        )
        footer()
    }
}

/**
 * The debt and receivable tab: the first commit's [DebtReceivableFormContent] cards (direction,
 * person, amount, currency, due date and note, save, the form's error). Saving checks the person
 * and the amount first; a due date turns its calendar reminder on. [onClose] runs once the
 * obligation is created.
 */
@Composable
private fun DebtReceivableForm(viewModel: ObligationsViewModel, sheets: YekanBottomSheetManager, onClose: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    val workspace = uiState.workspace
    var direction by rememberSaveable { mutableStateOf(ObligationDirection.RECEIVABLE) }
    var personId by rememberSaveable { mutableStateOf<String?>(null) }
    var amount by rememberSaveable { mutableStateOf("") }
    var currencyId by rememberSaveable { mutableStateOf<Long?>(null) }
    var due by rememberSaveable { mutableStateOf<Long?>(null) }
    var description by rememberSaveable { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    // Until one is picked, the language's currency, as the wallet form offers
    val currency = workspace.currencies.find { it.id == currencyId } ?: getTopCurrency(currentAppLanguage(), workspace.currencies.filter { !it.isCrypto }) ?: workspace.currencies.firstOrNull()
    val context = LocalContext.current
    // Set once created: the form stays up while it fades out, and a second tap would create it again.
    var created by remember { mutableStateOf(false) }
    // Closes once created: closing at once would clear the view model and cancel the create. A refused one shows why.
    LaunchedEffect(viewModel) {
        viewModel.events.collect {
            if (it is ObligationEvent.Created) { created = true; onClose() }
            if (it is ObligationEvent.Error) error = localizeMutationError(context, it.message)
        }
    }
    if (currency == null) return
    val personTitle = stringResource(R.string.person)
    val dateTitle = stringResource(R.string.date)
    val content = DebtReceivableFormContent(
        direction, { direction = if (direction == ObligationDirection.RECEIVABLE) ObligationDirection.PAYABLE else ObligationDirection.RECEIVABLE },
        workspace.persons.find { it.id == personId }?.full_name ?: personTitle,
        {
            sheets.show {
                PersonSelectionBottomSheet(
                    personTitle, workspace.persons, setOfNotNull(personId),
                    { picked -> personId = pickedPerson(picked, personId); sheets.hide() }, sheets::hide, null,
                )
            }
        },
        amount, currencyLabel(currency),
        { sheets.show { CalculatorBottomSheet(sheets::hide, { amount = it; error = null }, currency, workspace.currencies) } },
        stringResource(R.string.add_amount), currency, workspace.currencies,
        {
            sheets.show {
                CurrencySelectionBottomSheet(workspace.currencies, currency.id, ListBuilderLambda(workspace.currencies, { picked: Currency -> currencyId = picked.id }, sheets, 3), sheets::hide)
            }
        },
        due?.let { formatSavingsDate(it) } ?: dateTitle,
        { sheets.show { DateTimePickerBottomSheet(dateTitle, due, sheets::hide) { picked, _, _ -> due = picked; sheets.hide() } } },
        description,
        { sheets.show { NoteInputBottomSheet(description, sheets::hide) { description = it; sheets.hide() } } },
        { _: Boolean ->
            val value = amount.toDoubleOrNull()
            error = when {
                personId == null -> "Select a person"
                value == null || value <= 0.0 -> "Enter an amount"
                else -> null
            }
            if (error == null && value != null) {
                // Issued now, or at its due time when that has passed (a due date picked for today is minutes old by now).
                val issuedAt = System.currentTimeMillis().let { now -> due?.let { minOf(now, it) } ?: now }
                viewModel.createObligation(personId!!, direction, value, currency.id, issuedAt, due, due != null, description.ifBlank { null })
            }
        },
        !created && !uiState.isSaving && workspace.accountId != null,
        error, { error = null },
    )
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
}

/**
 * An AI draft looked over before it is added: [aiDraftForm] with its wallet and category read from
 * the form's rows; Add hands it to [onAdd], and the sheet closes once the draft is marked added.
 */
@Composable
private fun DraftReviewSheet(
    requestId: String,
    index: Int,
    draft: app.yekan.data.models.AiTransactionDraft,
    aiViewModel: AiTransactionViewModel,
    state: TransactionUiState,
    pending: Pair<String, Int>?,
    sheets: YekanBottomSheetManager,
    onAdd: () -> Unit,
) {
    val requests by aiViewModel.state.collectAsState()
    val saved = requests.items.firstOrNull { it.id == requestId }?.addedDraftIndexes?.contains(index) == true
    LaunchedEffect(saved) { if (saved) sheets.hide() }
    aiDraftForm(
        draft, state.isSaving && pending == (requestId to index), saved, draft.type.equals("income", ignoreCase = true),
        draft.walletReference.orEmpty(), "", draft.amount?.let { draftAmountText(it, draft.currencyCode.orEmpty()) }.orEmpty(),
        parseTransactionDate(draft.transactionDate)?.let(::formatDateForLanguageChip).orEmpty(),
        state.wallets.filterIsInstance<Wallet>(), state.categories.filterIsInstance<Category>().withSubcategories(), onAdd, sheets::hide,
    )
}

/** One person per transaction or debt: the one just ticked in [picked], none once [current] is unticked. */
private fun pickedPerson(picked: Set<String>, current: String?): String? = (picked - setOfNotNull(current)).firstOrNull() ?: picked.firstOrNull()

/** A name field and "+" above the tags, adding the typed tag (one already listed, case and digits aside, is not made twice). */
@Composable
private fun NewTagRow(tags: List<Tag>, onCreate: (String) -> Unit) {
    var name by remember { mutableStateOf("") }
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(name, { name = it }, Modifier.weight(1f), singleLine = true, keyboardActions = KeyboardActions())
        TextButton(enabled = name.isNotBlank() && tags.none { it.name.trim().toEnglishDigits().equals(name.trim().toEnglishDigits(), ignoreCase = true) }, onClick = {
            onCreate(name.trim())
            name = ""
        }) { Text("+") }
    }
}

/** A file picked for the transaction: its [name], and [onRemove] to drop it. */
class AttachmentItem(val name: String, val onRemove: () -> Unit)

/** A line of a card's extra details: [label] and its [value]. */
data class DescriptionCardExtraItem(val label: String, val value: String)

/** An entry picked for the transaction (a person), shown by [name]. */
data class ExtraChoice(val id: String, val name: String)

/** A line of what a transaction was read from (an SMS's recognised fields): [label] and its [value]. */
data class ReferenceItem(val label: String, val value: String)

/** The debt form's currencies: the amount card words the amount in one of them, the currency card picks it. */
typealias WalletSelectionPicker = Currency

/**
 * The amount card: [amount] grouped, in [currency] (its words) with [currencySymbol]; [description]
 * stands in while it is empty, and it is marked when [hasError]. A tap runs [onAmountClick].
 */
@Composable
fun AmountCard(
    amount: String,
    hasError: Boolean = false,
    onAmountClick: () -> Unit,
    currencySymbol: String = "",
    description: String = stringResource(R.string.add_amount),
    currency: Currency? = null,
    wallets: List<WalletSelectionPicker> = emptyList(),
) {
    AmountPickerCardItem(
        amountText = amount, currencyText = currencySymbol, modifier = Modifier.testTag("amount"), onClick = onAmountClick,
        languageCode = appSettingsLabel(), placeholder = description, isError = hasError, currency = currency, currencies = wallets,
    )
}

/** A line under the amount: [description] (in the error colour when [hasError]); a tap runs [onClick]. Nothing when blank. */
@Composable
fun DescriptionRow(description: String, hasError: Boolean, onClick: () -> Unit) {
    if (description.isBlank()) return
    Text(
        description, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 4.dp),
        color = if (hasError) MaterialTheme.colors.error else MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        style = MaterialTheme.typography.body2,
    )
}

/**
 * The category card: [category]'s name under [categoryLabel] (marked when [categoryHasError]); once
 * one is picked, the icon of the wallet it is paid from ([wallet], else [fallbackWallet]) stands
 * beside it. A tap runs [onCategoryClick].
 */
@Composable
fun CategoryWalletCard(
    category: Category?,
    categoryLabel: String,
    categoryHasError: Boolean,
    onCategoryClick: () -> Unit,
    wallet: Wallet?,
    walletType: WalletType?,
    fallbackWallet: Wallet?,
    configManager: ConfigManager,
) {
    val shown = wallet ?: fallbackWallet
    PickerCardItem(
        icon = Icons.Rounded.Category, label = categoryLabel, description = stringResource(R.string.select_please), subtitle = category?.name,
        selected = categoryHasError, onClick = onCategoryClick,
        content = if (shown == null) null else { { WalletIcon(shown, walletType, emptyList(), configManager, Modifier, 24) } },
    )
}

/**
 * The date card: [title] over [dateText] and [timeText] (marked when [titleHasError]), the
 * transaction's currency sign after them; a tap runs [onDateClick]. The title is a label here:
 * [onTitleChange] is for a card whose caller lets it be edited.
 */
@Composable
fun DateTimeCard(
    dateText: String,
    timeText: String,
    onDateClick: () -> Unit,
    title: String,
    onTitleChange: (String) -> Unit,
    titleHasError: Boolean,
    currencySymbol: String?,
) {
    PickerCardItem(
        modifier = Modifier.testTag("date"), icon = Icons.Rounded.DateRange, label = title, description = "",
        subtitle = listOfNotNull(dateText, timeText, currencySymbol).joinToString("  "), selected = titleHasError, onClick = onDateClick,
    )
}

/** The picked [tags] as chips; nothing when there are none. */
@Composable
fun DescriptionCard(tags: List<Tag>) {
    if (tags.isEmpty()) return
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) { tags.forEach { CompactTagsAndPeopleItem(it) } }
}

/**
 * The card of the transaction's other fields: the tags row ([tags] counted; a tap runs
 * [onTagsClick]), the person row ([extraChoices]; a tap runs [onExtraClick]), the [extraItems] and
 * [referenceItems] lines and the [note]. A row without its tap is left out, and so is the card when
 * it has nothing to show.
 */
@Composable
fun AdditionalFieldsCard(
    tags: ArrayList<Tag> = ArrayList(),
    onTagsClick: (() -> Unit)? = null,
    extraItems: List<DescriptionCardExtraItem> = emptyList(),
    extraChoices: ArrayList<ExtraChoice> = ArrayList(),
    onExtraClick: (() -> Unit)? = null,
    referenceItems: List<ReferenceItem> = emptyList(),
    note: String = "",
) {
    if (onTagsClick == null && onExtraClick == null && extraItems.isEmpty() && referenceItems.isEmpty() && note.isBlank()) return
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            onTagsClick?.let { FieldLine(stringResource(R.string.tags), if (tags.isEmpty()) "" else formatDecimal(tags.size.toDouble()), it) }
            onExtraClick?.let { FieldLine(stringResource(R.string.person), extraChoices.joinToString { choice -> choice.name }, it) }
            (extraItems.map { it.label to it.value } + referenceItems.map { it.label to it.value }).forEach { (label, value) -> FieldLine(label, value, null) }
            if (note.isNotBlank()) Text(note, style = MaterialTheme.typography.body2)
        }
    }
}

/** A label and its value on one line; a tap runs [onClick] when there is one. */
@Composable
private fun FieldLine(label: String, value: String, onClick: (() -> Unit)?) {
    Row(Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.subtitle2)
        Text(value, style = MaterialTheme.typography.body2)
    }
}

/** The note card: [note] under its label; a tap runs [onNoteClick]. */
@Composable
fun NotesCard(note: String, onNoteClick: () -> Unit) {
    PickerCardItem(
        icon = Icons.Rounded.Notes, label = stringResource(R.string.note), description = stringResource(R.string.select_please),
        subtitle = note.ifBlank { null }, onClick = onNoteClick,
    )
}

/**
 * The wallet card: [feeText] (its label) over [currentBalance] (the wallet and its balance); a tap
 * runs [onFeeClick]. Nothing when [feeText] is blank.
 */
@Composable
fun FeeCard(feeText: String, onFeeClick: () -> Unit, currentBalance: String = "") {
    if (feeText.isBlank()) return
    PickerCardItem(
        icon = Icons.Rounded.AccountBalanceWallet, label = feeText, description = stringResource(R.string.select_please),
        subtitle = currentBalance.ifBlank { null }, onClick = onFeeClick,
    )
}

/** The files card: "Add attachment" (a tap runs [onAttachmentsClick]) and each picked file with its delete. */
@Composable
fun AttachmentsCard(attachments: List<AttachmentItem>, onAttachmentsClick: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        PickerCardItem(icon = Icons.Rounded.AttachFile, label = stringResource(R.string.add_attachment), description = stringResource(R.string.attachment), subtitle = null, onClick = onAttachmentsClick)
        attachments.forEach { file ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(file.name, Modifier.weight(1f).padding(horizontal = 8.dp))
                TextButton(onClick = file.onRemove) { Text(stringResource(R.string.delete)) }
            }
        }
    }
}

/**
 * A transfer's wallet row: [label] (marked when [hasError]) over [wallet], with its icon; a tap runs
 * [onClick] when there is one. With no wallet to move money between ([wallets] empty), it says so.
 */
@Composable
fun WalletSelectRow(
    label: String = "",
    wallet: Wallet? = null,
    walletType: WalletType? = null,
    hasError: Boolean = false,
    onClick: (() -> Unit)? = null,
    wallets: List<Wallet>,
    configManager: ConfigManager,
) {
    if (label.isBlank() && wallet == null) {
        if (wallets.isEmpty()) Text(stringResource(R.string.no_wallets), style = MaterialTheme.typography.caption)
        return
    }
    Row(
        Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        wallet?.let {
            WalletIcon(it, walletType, emptyList(), configManager, Modifier, 28)
            Box(Modifier.width(12.dp))
        }
        Column(Modifier.weight(1f)) {
            if (label.isNotBlank()) {
                Text(label, color = if (hasError) MaterialTheme.colors.error else MaterialTheme.colors.onSurface, style = MaterialTheme.typography.subtitle2)
            }
            wallet?.let { Text(it.name, style = MaterialTheme.typography.body1) }
        }
    }
}

/** The transfer's note button: [reference] (add or change the note); a tap runs [onTagsClick]. */
@Composable
fun ReferencesCard(reference: String, onTagsClick: () -> Unit) {
    TextButton(onClick = onTagsClick, modifier = Modifier.fillMaxWidth()) { Text(reference) }
}

/** Who owes whom: [direction] named; a tap runs [onDirectionClick] (the other direction). */
@Composable
fun DirectionCard(direction: ObligationDirection, onDirectionClick: () -> Unit) {
    PickerCardItem(
        icon = Icons.Rounded.SwapVert, label = stringResource(R.string.obligation_direction),
        description = "", onClick = onDirectionClick,
        subtitle = stringResource(if (direction == ObligationDirection.RECEIVABLE) R.string.financial_reminder_type_receivable else R.string.financial_reminder_type_payable),
    )
}

/** The obligation's person: [personName] (the label until one is picked); a tap runs [onPersonClick]. */
@Composable
fun PersonCard(personName: String, onPersonClick: () -> Unit) {
    PickerCardItem(icon = Icons.Rounded.Person, label = stringResource(R.string.person), description = "", subtitle = personName, onClick = onPersonClick)
}

/** The obligation's currency: [currencySymbol]; a tap runs [onWalletClick] (the currencies). */
@Composable
fun WalletSelectionCard(currencySymbol: String, onWalletClick: () -> Unit) {
    PickerCardItem(icon = Icons.Rounded.CurrencyExchange, label = stringResource(R.string.currency), description = "", subtitle = currencySymbol, onClick = onWalletClick)
}

/** The obligation's due date ([dateText]; a tap runs [onDateClick]) and its note ([description]; a tap runs [onDescriptionClick]). */
@Composable
fun DateDescriptionCard(dateText: String, onDateClick: () -> Unit, description: String, onDescriptionClick: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PickerCardItem(modifier = Modifier.testTag("date"), icon = Icons.Rounded.DateRange, label = stringResource(R.string.date), description = "", subtitle = dateText, onClick = onDateClick)
        NotesCard(description, onDescriptionClick)
    }
}

/** The form's save button: a tap hands [onValidate] true (check, then save); it takes taps only while [isEnabled]. */
@Composable
fun SaveButton(onValidate: (Boolean) -> Unit, isEnabled: Boolean, label: String = stringResource(R.string.save)) {
    Button(onClick = { onValidate(true) }, enabled = isEnabled, modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("save")) { Text(label) }
}

/** The form's [error], when there is one; a tap runs [onDismiss]. */
@Composable
fun ErrorMessage(error: String?, onDismiss: () -> Unit) {
    error?.let { Text(it, Modifier.fillMaxWidth().clickable(onClick = onDismiss), color = MaterialTheme.colors.error) }
}

/** A draft's date, an ISO date or date-time; null when missing or unreadable. */
internal fun parseTransactionDate(text: String?): Long? {
    if (text.isNullOrBlank()) return null
    return runCatching { OffsetDateTime.parse(text).toInstant().toEpochMilli() }.getOrNull()
        ?: runCatching { LocalDateTime.parse(text).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }.getOrNull()
        ?: runCatching { LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }.getOrNull()
}
