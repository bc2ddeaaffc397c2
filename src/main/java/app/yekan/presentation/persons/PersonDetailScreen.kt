package app.yekan.presentation.persons

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.yekan.R
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.data.models.Person
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionItem
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.presentation.savings.formatSavingsDate
import app.yekan.ui.components.TransactionItemRow
import app.yekan.ui.components.compactTransactionDetailBottomSheet
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.ui.theme.LocalAppSettings
import app.yekan.utils.currencyLabel
import app.yekan.utils.formatDecimal
import androidx.paging.map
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
    val deleteCandidate = remember { mutableStateOf<TransactionItem?>(null) }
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

    // Its edit form opens in the app's bottom sheet, hosted here as PersonsScreen hosts its own.
    GlobalYekanBottomSheetHost(sheets) {
    Scaffold(
        modifier = modifier,
        topBar = {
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
        },
    ) { padding ->
        when {
            state.isLoading -> Column(Modifier.fillMaxSize().padding(padding), Arrangement.Center, Alignment.CenterHorizontally) { CircularProgressIndicator() }
            person == null -> Text(stringResource(R.string.no_person_found), Modifier.padding(padding).padding(16.dp))
            else -> PersonDetailContent(
                person, state.currencySummaries, state.transactionCount, transactions,
                // A tap opens the transaction's sheet: edit goes to its form, delete asks first.
                { item: TransactionItem ->
                    sheets.show {
                        compactTransactionDetailBottomSheet(
                            item, emptyList(), LocalAppSettings.current.isPersianCalendar, sheets::hide,
                            PersonActionLambda(sheets, onTransactionClick, item, 2), PersonActionLambda(sheets, item, deleteCandidate, 3),
                            capabilities.canPerform("update ", "transaction"), capabilities.canPerform("delete ", "transaction"),
                            {}, {}, { _, _ -> }, false,
                        )
                    }
                },
                state.lastActivityTimestamp, state.transactionCount > 0,
                { item: TransactionItem -> personDetailViewModel.deleteTransaction(item.transaction.id) },
                Modifier.padding(padding),
            )
        }
    }
    }
    deleteCandidate.value?.let {
        AlertDialog(
            onDismissRequest = { deleteCandidate.value = null },
            text = { Text(stringResource(R.string.delete_transaction_confirmation)) },
            confirmButton = { TextButton(onClick = PersonActionLambda(personDetailViewModel, it, deleteCandidate, 0)) { Text(stringResource(R.string.delete)) } },
            dismissButton = { TextButton(onClick = { deleteCandidate.value = null }) { Text(stringResource(R.string.cancel)) } },
        )
    }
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

/** The person's data (header, balance per currency, summary, contact and notes), then their paged transactions. */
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
    LazyColumn(modifier.fillMaxSize()) {
        PersonGeneralDataItems(transactionCount, person, lastActivityTimestamp, summaries, showSections)(this)
        items(transactions.itemCount, key = { index -> transactions.peek(index)?.transaction?.id ?: index }) { index ->
            transactions[index]?.let { item ->
                TransactionItemRow(item, { onTransactionClick(item) }, Modifier.padding(horizontal = 8.dp))
            }
        }
    }
}

@Composable
fun PersonGeneralDataHeader(person: Person) {
    Text(person.full_name, style = MaterialTheme.typography.h6, modifier = Modifier.padding(16.dp))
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
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("${stringResource(R.string.income)}: ${formatDecimal(summary.income)}", style = MaterialTheme.typography.body2)
            Text("${stringResource(R.string.expense)}: ${formatDecimal(summary.expense)}", style = MaterialTheme.typography.body2)
            Text(formatDecimal(summary.net), style = MaterialTheme.typography.subtitle1)
        }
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

@Composable
fun PersonContactDetails(person: Person) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        person.mobile_number?.takeIf { it.isNotBlank() }?.let { InfoRow(Icons.Rounded.PhoneAndroid, stringResource(R.string.contact_mobile), it) }
        person.phone_number?.takeIf { it.isNotBlank() }?.let { InfoRow(Icons.Rounded.Phone, stringResource(R.string.contact_phones), it) }
        person.email?.takeIf { it.isNotBlank() }?.let { InfoRow(Icons.Rounded.Email, stringResource(R.string.contact_email), it) }
    }
}

@Composable
fun PersonNotesDetails(person: Person) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        person.address?.takeIf { it.isNotBlank() }?.let { InfoRow(Icons.Rounded.Home, stringResource(R.string.contact_address), it) }
        person.note?.takeIf { it.isNotBlank() }?.let { InfoRow(Icons.Rounded.Notes, stringResource(R.string.contact_description), it) }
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
