package app.yekan.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Contact

/**
 * The phone's contacts to import as persons: a row per contact, checked when its selectionKey is
 * in selectedKeys (a tap passes the contact to onToggle), select-all and clear, and the import
 * button. While isLoading the list shows a spinner; while isImporting the import button waits.
 */
@Composable
fun ContactImportBottomSheet(
    title: String,
    contacts: List<Contact>,
    selectedKeys: Set<String>,
    onToggle: (Contact) -> Unit,
    onSelectAll: () -> Unit,
    onClearAll: () -> Unit,
    onImport: () -> Unit,
    onDismiss: () -> Unit,
    isLoading: Boolean,
    isImporting: Boolean,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, style = MaterialTheme.typography.h6, modifier = Modifier.weight(1f))
            TextButton(onClick = onSelectAll) { Text(stringResource(R.string.select_all)) }
            TextButton(onClick = onClearAll) { Text(stringResource(R.string.clear)) }
        }
        if (isLoading) {
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally).padding(24.dp))
        } else {
            // The rows are the first commit's contact list (ListBuilderLambda, kind 2), which passes a row's key.
            val toggle = { key: String -> contacts.firstOrNull { it.selectionKey == key }?.let(onToggle) ?: Unit }
            LazyColumn(Modifier.weight(1f, fill = false), content = ListBuilderLambda(contacts, selectedKeys, toggle, 2))
        }
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.cancel)) }
            Button(onClick = onImport, enabled = selectedKeys.isNotEmpty() && !isImporting, modifier = Modifier.weight(1f)) {
                if (isImporting) CircularProgressIndicator() else Text(stringResource(R.string.confirm))
            }
        }
    }
}

/** A contact to import: its name over its number, checked when [isSelected]; a tap calls [onClick]. */
@Composable
fun ContactItem(contact: Contact, isSelected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Row(modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = isSelected, onCheckedChange = { onClick() })
        Column {
            Text(contact.displayName, style = MaterialTheme.typography.body1)
            contact.phone_number?.let { Text(it, style = MaterialTheme.typography.caption) }
        }
    }
}

/** A contact's row: checked when its key is in [selected]; a tap passes the key to [onToggle]. */
@Composable
fun <K> ContactImportItem(item: Any?, selected: Set<K>, onToggle: (K) -> Unit) {
    val contact = item as Contact
    @Suppress("UNCHECKED_CAST")
    val key = contact.selectionKey as K
    ContactItem(contact, key in selected, { onToggle(key) }, Modifier.fillMaxWidth())
}

/** The search box above the contacts. */
@Composable
fun ContactSearchField(modifier: Modifier, query: String, onQueryChange: (String) -> Unit) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(stringResource(R.string.search)) },
        singleLine = true,
    )
}

/** A contact row's stand-in while the contacts load. */
@Composable
fun ContactItemSkeleton(modifier: Modifier) {
    SelectionSkeletonItem(true, modifier)
}
