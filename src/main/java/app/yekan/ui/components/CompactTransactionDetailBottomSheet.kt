package app.yekan.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import app.yekan.data.models.Transaction
import app.yekan.utils.formatDecimal
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Attachment
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.TransactionItem
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.persiancalendar.utils.formatCalendarNumber
import java.util.GregorianCalendar

/**
 * One transaction's details, as the first commit's [TransactionDetailLazyContent] lays them out:
 * its row (tapping it calls onDismiss), date (Shamsi when isIranTime), category, wallet and note,
 * its attachments when showAttachments, its tags and persons, and edit and delete buttons as
 * canUpdate and canDelete allow. Tapping a person passes their id to onPersonOrCardNumberClick; a
 * downloaded attachment opens through onViewAttachment, another one is fetched through
 * onLoadAttachment, its progress (or failure) shown beside it.
 */
@Composable
fun compactTransactionDetailBottomSheet(
    transaction: TransactionItem,
    attachments: List<Attachment>,
    isIranTime: Boolean,
    onDismiss: () -> Unit,
    onEditClick: () -> Unit,
    onDelete: () -> Unit,
    canUpdate: Boolean,
    canDelete: Boolean,
    onPersonOrCardNumberClick: (String) -> Unit,
    onViewAttachment: (Attachment) -> Unit,
    onLoadAttachment: (String, (Float) -> Unit) -> Unit,
    showAttachments: Boolean,
) {
    // The sheet's callers have no related transactions to offer: that section stays out.
    val content = TransactionDetailLazyContent(
        transaction.transaction, transaction, emptyList(), onEditClick, onDelete, {}, onPersonOrCardNumberClick, { _: Any?, _: Any? -> },
        false, canUpdate, canDelete, isIranTime, showAttachments,
    )
    CompositionLocalProvider(LocalDetailSheetExtras provides DetailSheetExtras(attachments, onViewAttachment, onLoadAttachment, onDismiss)) {
        LazyColumn(Modifier.fillMaxWidth().padding(bottom = 16.dp), content = content)
    }
}

/**
 * What the sheet hands its sections beyond the lazy content's own arguments: the attachments, how
 * one opens or is fetched, and the row's tap.
 */
private class DetailSheetExtras(
    val attachments: List<Attachment>,
    val onViewAttachment: (Attachment) -> Unit,
    val onLoadAttachment: (String, (Float) -> Unit) -> Unit,
    val onRowClick: () -> Unit,
)

private val LocalDetailSheetExtras = staticCompositionLocalOf { DetailSheetExtras(emptyList(), {}, { _, _ -> }, {}) }

/** The sheet's head: the transaction's row, its date (Shamsi when isIranTime), category, wallet and note. */
@Composable
fun CompactTransactionDetailSheet(transaction: Transaction, item: TransactionItem, isIranTime: Boolean) {
    Column(Modifier.fillMaxWidth()) {
        TransactionItemRow(item, LocalDetailSheetExtras.current.onRowClick)
        TransactionDetailHeader(item, isIranTime)
        item.category?.let { DetailLine(stringResource(R.string.category), it.name) }
        item.wallet?.let { DetailLine(stringResource(R.string.wallet), it.name) }
        transaction.note?.takeIf { it.isNotBlank() }?.let { DetailLine(stringResource(R.string.note), it) }
    }
}

/** The sheet's attachments, when showAttachments. */
@Composable
fun AttachmentsSection(item: TransactionItem, showAttachments: Boolean) {
    val extras = LocalDetailSheetExtras.current
    if (showAttachments && extras.attachments.isNotEmpty()) {
        TransactionDetailTabs(extras.attachments, extras.onViewAttachment, extras.onLoadAttachment)
    }
}

/**
 * The attachments' cards (the first commit's [ListBuilderLambda] list of [CompactAttachmentItem]):
 * a downloaded one opens through onViewAttachment, another is fetched through onLoadAttachment.
 */
@Composable
fun TransactionDetailTabs(
    attachments: List<Attachment>,
    onViewAttachment: (Attachment) -> Unit,
    onLoadAttachment: (String, (Float) -> Unit) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    LazyColumn(
        Modifier.fillMaxWidth().heightIn(max = 320.dp),
        content = ListBuilderLambda(ArrayList(attachments), onViewAttachment as (Any?) -> Unit, onLoadAttachment as (Any?, Any?) -> Unit, 1),
    )
}

/** An attachment's card of the sheet's list, as [DownloadableAttachmentCard] draws it. */
@Composable
fun CompactAttachmentItem(item: Any?, onClick: (Any?) -> Unit, onAction: (Any?, Any?) -> Unit) {
    val progress = remember { mutableStateMapOf<String, Float>() }
    DownloadableAttachmentCard(item as Attachment, progress, onClick, onAction)
}

/** Other transactions tied to this one; tapping one passes it to onClick. */
@Composable
fun SimilarTransactionsSection(transactions: List<Transaction>, onAction: Function2<*, *, *>, onClick: Function1<*, *>) {
    @Suppress("UNCHECKED_CAST")
    val open = onClick as (Transaction) -> Unit
    Column(Modifier.fillMaxWidth()) {
        transactions.forEach { related ->
            DetailLine(formatDecimal(related.amount), related.note.orEmpty(), Modifier.clickable { open(related) })
        }
    }
}

/** The transaction's tags and persons as chips; tapping a person passes their id to onClick. */
@Composable
fun TagsAndPersonsSection(item: TransactionItem, onClick: Function1<*, *>) {
    @Suppress("UNCHECKED_CAST")
    TransactionDetailSelectionList(item.tags.orEmpty(), item.persons.orEmpty(), onClick as (String) -> Unit)
}

/** [tags] then [persons] as chips; a person's chip passes their id to onPersonClick. */
@Composable
fun TransactionDetailSelectionList(tags: List<Tag>, persons: List<Person>, onPersonClick: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp, vertical = 4.dp)) {
        tags.forEach { CompactTagsAndPeopleItem(it) }
        persons.forEach { person -> Box(Modifier.clickable { onPersonClick(person.id) }) { CompactTagsAndPeopleItem(person) } }
    }
}

/** The edit and delete buttons for [transaction], each shown only when allowed. */
@Composable
fun ActionsSection(onEdit: () -> Unit, onDelete: () -> Unit, canEdit: Boolean, transaction: Transaction, canDelete: Boolean) {
    DetailActionButtons(onEdit, onDelete, canEdit, canDelete)
}

/**
 * An attachment's card: a downloaded one opens through onViewAttachment, another one is fetched
 * through onLoadAttachment, its progress (or failure), kept in progress by id, shown beside it.
 */
@Composable
fun DownloadableAttachmentCard(
    attachment: Attachment,
    progress: MutableMap<String, Float>,
    onViewAttachment: (Attachment) -> Unit,
    onLoadAttachment: (String, (Float) -> Unit) -> Unit,
) {
    AttachmentCard(attachment, {
        if (attachment.downloaded) onViewAttachment(attachment)
        else onLoadAttachment(attachment.id) { progress[attachment.id] = it }
    }) {
        progress[attachment.id]?.takeIf { !attachment.downloaded }?.let {
            // A negative progress is a failed download: -1 offline, -2 any other error
            if (it < 0f) Text(stringResource(if (it == -1f) R.string.error_no_internet else R.string.error_generic), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
            else CircularProgressIndicator(it, Modifier.size(20.dp))
        }
    }
}

/** The edit and delete buttons, each shown only when allowed. */
@Composable
fun DetailActionButtons(onEditClick: () -> Unit, onDelete: () -> Unit, canUpdate: Boolean, canDelete: Boolean) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.End) {
        if (canUpdate) TextButton(onClick = onEditClick) { Text(stringResource(R.string.edit)) }
        if (canDelete) TextButton(onClick = onDelete) { Text(stringResource(R.string.delete), color = MaterialTheme.colors.error) }
    }
}

/** A label and its value on one line. */
@Composable
private fun DetailLine(label: String, value: String, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.caption)
        Text(value, style = MaterialTheme.typography.body2)
    }
}

/** The transaction's date: Shamsi when isIranTime, else Gregorian; nothing when it has none. */
@Composable
fun TransactionDetailHeader(item: TransactionItem, isIranTime: Boolean) {
    item.transaction.transaction_date_timestamp?.let { time -> DetailLine(stringResource(R.string.date), dayText(time, isIranTime)) }
}

/** The day of [time] as year/month/day in the app language's digits: Shamsi when isIranTime, else Gregorian. */
internal fun dayText(time: Long, isIranTime: Boolean): String {
    val day = Jdn(GregorianCalendar().apply { timeInMillis = time }).on(if (isIranTime) Calendar.SHAMSI else Calendar.GREGORIAN)
    return "${formatCalendarNumber(day.year)}/${formatCalendarNumber(day.month)}/${formatCalendarNumber(day.dayOfMonth)}"
}

/** An attachment's name, tapping it calls onClick, with trailing after it. */
@Composable
fun AttachmentContent(attachment: Attachment, onClick: () -> Unit, trailing: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(attachment.name, Modifier.weight(1f), style = MaterialTheme.typography.body2)
        trailing()
    }
}

/** [AttachmentContent] on a card. */
@Composable
fun AttachmentCard(attachment: Attachment, onClick: () -> Unit, trailing: @Composable () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        AttachmentContent(attachment, onClick, trailing)
    }
}

/** A grey block standing in for the details while they load. */
@Composable
fun TransactionDetailPlaceholder(modifier: Modifier) {
    Box(modifier.fillMaxWidth().height(120.dp).padding(16.dp).background(MaterialTheme.colors.onSurface.copy(alpha = 0.1f)))
}

/** An icon before a line of the details. */
@Composable
fun DetailIconRow(icon: ImageVector, text: String) {
    IconLine(icon) { Text(text, style = MaterialTheme.typography.body2) }
}

/** A tag's or person's name as a chip. */
@Composable
fun CompactTagsAndPeopleItem(item: Any?) {
    val name = if (item is Person) item.full_name else (item as Tag).name
    Text(
        name,
        Modifier.padding(4.dp).background(MaterialTheme.colors.onSurface.copy(alpha = 0.08f), RoundedCornerShape(12.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
        style = MaterialTheme.typography.caption,
    )
}

/** An icon, then a label and its value on one line. */
@Composable
fun DetailRow(icon: ImageVector, label: String, value: String) {
    IconLine(icon) {
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.caption)
        Text(value, style = MaterialTheme.typography.body2)
    }
}

/** A details line: [icon], then [content]. */
@Composable
private fun IconLine(icon: ImageVector, content: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, Modifier.size(20.dp))
        Box(Modifier.width(12.dp))
        content()
    }
}

/** A transaction on one line: its note (or type) over its date, Shamsi when isIranTime, then its amount in currencySymbol. */
@Composable
fun TransactionDetailRow(transaction: Transaction, currencySymbol: String, isIranTime: Boolean) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(transaction.note?.takeIf { it.isNotBlank() } ?: transaction.type.name, style = MaterialTheme.typography.body2)
            transaction.transaction_date_timestamp?.let { time -> Text(dayText(time, isIranTime), style = MaterialTheme.typography.caption) }
        }
        Text("${formatDecimal(kotlin.math.abs(transaction.amount))} $currencySymbol", style = MaterialTheme.typography.subtitle1)
    }
}

/** A transaction detail's skeleton: bars for its amount and its lines. */
@Composable
fun CompactTransactionDetailSkeleton() {
    val bar = MaterialTheme.colors.onSurface.copy(alpha = 0.08f)
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Box(Modifier.fillMaxWidth(0.5f).height(24.dp).background(bar, RoundedCornerShape(4.dp)))
        repeat(3) { Box(Modifier.fillMaxWidth().height(14.dp).background(bar, RoundedCornerShape(4.dp))) }
    }
}

/** Stands in for a transaction detail while it loads. */
@Composable
fun CompactTransactionDetailLoadingContent() {
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}
