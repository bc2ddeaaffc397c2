/*
 * Each page is a LazyColumn over the given list, keyed by item id, and holds no selection state of
 * its own. The caller owns the selected-id set and decides what a click does with the item it gets
 * back. Category rows are built here from a Checkbox inside a clickable Row. Tag and person rows
 * go through FilterTagItemContent and FilterPersonItemContent, which wrap TagFilterItem and
 * PersonFilterItem. Wallet rows come from WalletItemContent, which is called by index into a copy
 * of the list.
 */
package app.yekan.presentation.filter

import app.yekan.data.preferences.ConfigManager
import app.yekan.data.models.WalletType
import app.yekan.data.models.Bank
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.data.models.Category
import app.yekan.data.models.Person
import app.yekan.data.models.Tag

// The filter's selection pages: one row per item, checked while its id is selected; a tap hands the item back.

@Composable
fun filterCategorySelectionContent(categories: List<Category>, selectedCategories: Set<String>, onCategoryClick: (Category) -> Unit) {
    LazyColumn(Modifier.fillMaxWidth()) {
        // Keys are the category ids, so Compose keeps each row's state with its category when the
        // list reorders; the keys must be unique, since LazyColumn rejects duplicate keys.
        items(categories, key = { it.id }) { category ->
            Row(Modifier.fillMaxWidth().clickable { onCategoryClick(category) }.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The Checkbox's new value is ignored and the row's callback runs instead, so a
                // tap on either the box or the row toggles once, by the caller's rule.
                Checkbox(checked = category.id in selectedCategories, onCheckedChange = { onCategoryClick(category) })
                Text(category.name, style = MaterialTheme.typography.body1)
            }
        }
    }
}

@Composable
fun filterTagSelectionContent(tags: List<Tag>, selectedTags: Set<String>, onTagClick: (Tag) -> Unit) {
    LazyColumn(Modifier.fillMaxWidth()) {
        // FilterTagItemContent hands back the tag's id, but this lambda drops it and passes the
        // whole tag to onTagClick.
        items(tags, key = { it.id }) { tag -> FilterTagItemContent(tag, selectedTags) { onTagClick(tag) } }
    }
}

@Composable
fun filterPersonSelectionContent(persons: List<Person>, selectedPersons: Set<String>, onPersonClick: (Person) -> Unit) {
    LazyColumn(Modifier.fillMaxWidth()) {
        items(persons, key = { it.id }) { person -> FilterPersonItemContent(person, selectedPersons) { onPersonClick(person) } }
    }
}

/** The wallet page: [WalletItemContent] rows; a tap hands the wallet back. */
@Composable
fun filterWalletSelectionContent(
    wallets: List<Wallet>, currencies: List<Currency>, selectedWallets: Set<String>, onWalletClick: (Wallet) -> Unit,
    banks: List<Bank>, configManager: ConfigManager, walletTypes: List<WalletType>,
) {
    // The rows below read wallets by index, so they all work from this one copy taken during
    // composition.
    val list = ArrayList(wallets)
    LazyColumn(Modifier.fillMaxWidth()) {
        items(list.size, key = { list[it].id }) { index ->
            WalletItemContent(list, selectedWallets, currencies, walletTypes, { onWalletClick(list[index]) }, banks, configManager)(this, index)
        }
    }
}

/** A tag row of the filter lists; a tap hands the tag's id to [onSelect]. */
@Composable
fun FilterTagItemContent(tag: Tag, selectedKeys: Set<String>, onSelect: (String) -> Unit) =
    TagFilterItem(tag, tag.id in selectedKeys, { onSelect(tag.id) }, null)

/** A person row of the filter lists; a tap hands the person's id to [onSelect]. */
@Composable
fun FilterPersonItemContent(person: Person, selectedKeys: Set<String>, onSelect: (String) -> Unit) =
    PersonFilterItem(person, person.id in selectedKeys, { onSelect(person.id) }, null)
