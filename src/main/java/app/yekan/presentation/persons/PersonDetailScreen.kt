package app.yekan.presentation.persons

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Notes
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material.icons.rounded.PhoneAndroid
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.map
import app.yekan.R
import app.yekan.data.models.Person
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionItem
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.presentation.savings.formatSavingsDate
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.TransactionItemRow
import app.yekan.ui.components.TransactionListShimmer
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.compactTransactionDetailBottomSheet
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.ui.components.simpleScaffold
import app.yekan.ui.theme.LocalAppSettings
import app.yekan.utils.currencyLabel
import app.yekan.utils.formatDecimal
import kotlinx.coroutines.flow.combine

/**
 * One person: name, favourite and edit in the bar; their balance per currency (income, expense,
 * net) and contact details; then their transactions page by page, a tap opening one by its id.
 */
@Composable
fun PersonDetailScreen(
    personId: String,
    onBack: () -> Unit,
    onTransactionClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    personViewModel: PersonViewModel = hiltViewModel(),
    personDetailViewModel: PersonDetailViewModel = hiltViewModel(),
    capabilitiesViewModel: ActiveAccountCapabilitiesViewModel = hiltViewModel(),
) {
    LaunchedEffect(personId) { personDetailViewModel.selectPerson(personId) }
    val personsState = personViewModel.uiState.collectAsState()
    val uiState by personDetailViewModel.uiState.collectAsState()
    val capabilities by capabilitiesViewModel.capabilities.collectAsState()
    val sheets = rememberYekanBottomSheetManager()
    val editedPerson = remember { mutableStateOf<Person?>(null) }
    BackHandler(onBack = onBack)
    // An edit's or a favourite's outcome shows here, as the list shows its own.
    PersonMessagesEffect(personViewModel, personsState.value, rememberYekanSnackbarManager())

    // Rows resolve their wallet, category, persons and tags from the state's id maps.
    val state = uiState
    val transactions = remember(personDetailViewModel) {
        personDetailViewModel.pagedTransactions.combine(personDetailViewModel.uiState) { page, loaded ->
            page.map { toTransactionItem(it, loaded) }
        }
    }.collectAsLazyPagingItems()
    val person = state.person

    // A tap opens the transaction's sheet through the first commit's TransactionItemClickHandler:
    // edit goes to its form, delete asks first (for the transaction whose sheet was opened last).
    val opened = remember { mutableStateOf<TransactionItem?>(null) }
    val confirmDelete = remember { mutableStateOf(false) }
    val openTransaction = TransactionItemClickHandler(
        sheets, LocalAppSettings.current.isPersianCalendar, { item -> onTransactionClick(item.transaction.id) },
        capabilities.canPerform("update ", "transaction"), capabilities.canPerform("delete ", "transaction"), confirmDelete,
    )

    // Its edit form opens in the app's bottom sheet, hosted here as PersonsScreen hosts its own.
    GlobalYekanBottomSheetHost(sheets) {
    simpleScaffold(modifier, rememberScaffoldState(), MaterialTheme.colors.background) { padding ->
        Column(Modifier.padding(padding)) {
            TopAppBar(
                title = { Text(person?.full_name.orEmpty()) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.back)) } },
                actions = {
                    if (person != null) {
                        IconButton(onClick = PersonMiscActions(0, personViewModel, person)) {
                            Icon(if (person.is_favorite) Icons.Rounded.Star else Icons.Rounded.StarBorder, null)
                        }
                        if (capabilities.canPerform("update ", "person")) {
                            IconButton(onClick = { sheets.show { PersonFormSheet(person, sheets, personViewModel, personsState, editedPerson) } }) {
                                Icon(Icons.Rounded.Edit, stringResource(R.string.edit))
                            }
                        }
                    }
                },
            )
            when {
                state.isLoading -> PersonDetailLoadingContent()
                person == null -> Text(stringResource(R.string.no_person_found), Modifier.padding(16.dp))
                else -> PersonDetailContent(
                    person, state.currencySummaries, state.transactionCount, transactions,
                    { item: TransactionItem -> opened.value = item; openTransaction(item) },
                    state.lastActivityTimestamp, state.transactionCount > 0,
                    { item: TransactionItem -> personDetailViewModel.deleteTransaction(item.transaction.id) },
                    Modifier,
                )
            }
        }
    }
    }
    if (confirmDelete.value) opened.value?.let {
        AlertDialog(
            onDismissRequest = { confirmDelete.value = false },
            text = { Text(stringResource(R.string.delete_transaction_confirmation)) },
            confirmButton = {
                TextButton(onClick = { PersonActionLambda(personDetailViewModel, it, opened, 0)(); confirmDelete.value = false }) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = { TextButton(onClick = { confirmDelete.value = false }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

/**
 * A transaction's sheet from a person's detail: its details, dates in the Persian calendar when
 * [isIranTime]; edit closes the sheet and hands the item to [onEdit], delete closes it and raises
 * [confirmDelete] for the screen's dialog.
 */
@Composable
fun TransactionItemSheet(
    item: TransactionItem,
    isIranTime: Boolean,
    sheetManager: YekanBottomSheetManager,
    onEdit: (TransactionItem) -> Unit,
    canUpdate: Boolean,
    canDelete: Boolean,
    confirmDelete: MutableState<Boolean>,
) {
    compactTransactionDetailBottomSheet(
        item, emptyList(), isIranTime, sheetManager::hide,
        { sheetManager.hide(); onEdit(item) }, { sheetManager.hide(); confirmDelete.value = true },
        canUpdate, canDelete, {}, {}, { _, _ -> }, false,
    )
}

/** A person's transaction with its wallet, category, currency, persons and tags. */
fun toTransactionItem(transaction: Transaction, state: PersonDetailUiState): TransactionItem {
    val wallet = state.walletsById[transaction.wallet_id]
    val currency = wallet?.currencyId?.let { state.currenciesById[it] }
    return TransactionItem(
        transaction,
        transaction.category_id?.let { state.categoriesById[it] },
        wallet,
        currency?.symbol,
        transaction.person_ids?.mapNotNull { state.personsById[it] },
        transaction.tag_ids?.mapNotNull { state.tagsById[it] },
        currency?.isoCode,
    )
}

/**
 * The person's data (header, balance per currency, summary, contact and notes), then their paged
 * transactions; a person without transactions gets the data alone over the empty state.
 */
@Composable
fun PersonDetailContent(
    person: Person,
    summaries: List<PersonCurrencySummary>,
    transactionCount: Int,
    transactions: LazyPagingItems<TransactionItem>,
    onTransactionClick: (TransactionItem) -> Unit,
    lastActivityTimestamp: Long?,
    showSections: Boolean,
    onDeleteTransaction: (TransactionItem) -> Unit,
    modifier: Modifier,
) {
    if (!showSections) {
        Box(modifier) { PersonDetailContent(person, summaries, transactionCount, lastActivityTimestamp, showSections) }
        return
    }
    LazyColumn(modifier.fillMaxSize()) {
        PersonGeneralDataItems(transactionCount, person, lastActivityTimestamp, summaries, showSections)(this)
        items(transactions.itemCount, key = { index -> transactions.peek(index)?.transaction?.id ?: index }) { index ->
            transactions[index]?.let { item ->
                TransactionItemRow(item, { onTransactionClick(item) }, Modifier.padding(horizontal = 8.dp))
            }
        }
    }
}

/** The person's data with no transactions to page: the same items, then the empty state. */
@Composable
fun PersonDetailContent(
    person: Person,
    summaries: List<PersonCurrencySummary>,
    transactionCount: Int,
    lastActivityTimestamp: Long?,
    showSections: Boolean,
) {
    LazyColumn(Modifier.fillMaxSize()) {
        PersonGeneralDataItems(transactionCount, person, lastActivityTimestamp, summaries, showSections)(this)
        item { PersonDetailEmptyState(Modifier.fillMaxWidth()) }
    }
}

/** The header of the person's data: who they are, and the heading of their balance. */
@Composable
fun PersonGeneralDataHeader(person: Person) {
    Column(Modifier.padding(16.dp)) {
        PersonHeader(person)
        PersonBalance(person)
    }
}

/** The person's initial in a circle, then their name. */
@Composable
fun PersonHeader(person: Person) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(48.dp).clip(CircleShape).background(MaterialTheme.colors.primary.copy(alpha = 0.15f)), contentAlignment = Alignment.Center) {
            Text(person.full_name.take(1).uppercase(), style = MaterialTheme.typography.h6, color = MaterialTheme.colors.primary)
        }
        Text(person.full_name, style = MaterialTheme.typography.h6, modifier = Modifier.padding(horizontal = 12.dp))
    }
}

/** The heading of the balance with the person, which the rows per currency follow. */
@Composable
fun PersonBalance(person: Person) {
    Text(
        stringResource(R.string.person_balance_with, person.full_name),
        style = MaterialTheme.typography.subtitle2,
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
        modifier = Modifier.padding(top = 12.dp),
    )
}

/** The heading over the balance: how many transactions the person has. */
@Composable
fun PersonSectionHeader(transactionCount: Int) {
    Text(
        "${stringResource(R.string.transactions)}: $transactionCount",
        style = MaterialTheme.typography.subtitle2,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
    )
}

/** One currency's income, expense and net for the person. */
@Composable
fun PersonItemContent(summary: PersonCurrencySummary) {
    val unit = summary.currency?.let { currencyLabel(it) }.orEmpty()
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        if (unit.isNotEmpty()) Text(unit, style = MaterialTheme.typography.caption)
        PersonDetailInfoRow(stringResource(R.string.income), formatDecimal(summary.income), IncomeColor, Modifier)
        PersonDetailInfoRow(stringResource(R.string.expense), formatDecimal(summary.expense), ExpenseColor, Modifier)
        PersonDetailInfoRow(stringResource(R.string.net_amount), formatDecimal(summary.net), if (summary.net < 0) ExpenseColor else IncomeColor, Modifier)
    }
}

private val IncomeColor = Color(0xFF43A047)
private val ExpenseColor = Color(0xFFE53935)

/** A label and its value, the value in [valueColor], on one line. */
@JvmName("PersonDetailInfoRow")
@Composable
fun PersonDetailInfoRow(label: String, value: String, valueColor: Color, modifier: Modifier) {
    Row(modifier.fillMaxWidth().padding(vertical = 2.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = MaterialTheme.typography.body2)
        Text(value, style = MaterialTheme.typography.subtitle1, color = valueColor)
    }
}

@Composable
fun PersonRecordActions(transactionCount: Int, lastActivityTimestamp: Long?) {
    TransactionSummary(transactionCount, lastActivityTimestamp)
}

/** The transaction count and the date of the latest one. */
@Composable
fun TransactionSummary(transactionCount: Int, lastActivityTimestamp: Long?) {
    Text(
        listOfNotNull("$transactionCount ${stringResource(R.string.transactions)}", lastActivityTimestamp?.let { formatSavingsDate(it) }).joinToString(" · "),
        style = MaterialTheme.typography.caption,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
    )
}

/** The person's contact numbers and email under their heading. */
@Composable
fun PersonContactDetails(person: Person) {
    titledSection(stringResource(R.string.person_contact_info)) { PersonContactInfo(person) }
}

/** The person's mobile, phone and email, those they have. */
@Composable
fun PersonContactInfo(person: Person) {
    person.mobile_number?.takeIf { it.isNotBlank() }?.let { InfoRow(Icons.Rounded.PhoneAndroid, stringResource(R.string.contact_mobile), it) }
    person.phone_number?.takeIf { it.isNotBlank() }?.let { InfoRow(Icons.Rounded.Phone, stringResource(R.string.contact_phones), it) }
    person.email?.takeIf { it.isNotBlank() }?.let { InfoRow(Icons.Rounded.Email, stringResource(R.string.contact_email), it) }
}

@Composable
fun PersonNotesDetails(person: Person) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        person.address?.takeIf { it.isNotBlank() }?.let { InfoRow(Icons.Rounded.Home, stringResource(R.string.contact_address), it) }
        person.note?.takeIf { it.isNotBlank() }?.let { InfoRow(Icons.Rounded.Notes, stringResource(R.string.contact_description), it) }
    }
}

/** A block of the detail under its title (content of any result, as a Java caller's composable lambda passes it). */
@Composable
fun titledSection(title: String, content: @Composable () -> Any?) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Text(title, style = MaterialTheme.typography.subtitle2, color = MaterialTheme.colors.primary, modifier = Modifier.padding(vertical = 4.dp))
        content()
    }
}

@Composable
fun PersonDetailDivider() {
    Divider(Modifier.padding(vertical = 8.dp))
}

/** An icon, a small label and its value on one line. */
@Composable
fun InfoRow(icon: ImageVector, label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, Modifier.size(18.dp))
        Text(label, style = MaterialTheme.typography.caption, modifier = Modifier.padding(horizontal = 8.dp))
        Text(value, style = MaterialTheme.typography.body2)
    }
}

/** Under the data of a person who has no transactions yet. */
@Composable
fun PersonDetailEmptyState(modifier: Modifier) {
    Box(modifier.padding(32.dp), contentAlignment = Alignment.Center) {
        Text(
            stringResource(R.string.person_no_transactions),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        )
    }
}

/** Placeholders while the person loads: the header's, then transaction rows'. */
@Composable
fun PersonDetailSkeleton(modifier: Modifier) {
    Column(modifier) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(48.dp).clip(CircleShape).background(Color.LightGray.copy(alpha = 0.3f)))
            Box(Modifier.padding(horizontal = 12.dp).size(width = 140.dp, height = 20.dp).background(Color.LightGray.copy(alpha = 0.3f)))
        }
        TransactionListShimmer(Modifier, 4)
    }
}

/** Stands in for a person's detail while it loads. */
@Composable
fun PersonDetailLoadingContent() {
    PersonDetailSkeleton(Modifier.fillMaxSize())
}

/** A label and its value on one line, the value at the end. */
@Composable
fun DetailRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = MaterialTheme.typography.caption)
        Text(value, style = MaterialTheme.typography.body2)
    }
}

/** A small label over its value. */
@Composable
fun InfoItem(label: String, value: String) {
    Column(Modifier.padding(vertical = 4.dp)) {
        Text(label, style = MaterialTheme.typography.caption)
        Text(value, style = MaterialTheme.typography.body2)
    }
}
