package app.yekan.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.Bank
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager
import app.yekan.presentation.categories.AddEditCategoryView
import app.yekan.presentation.tags.AddEditTagContent
import app.yekan.ui.theme.AppColorTheme
import app.yekan.ui.theme.yekanButton

/** The category sheet's list page: [categories] with [selectedId] marked; its add button opens "createCategory". */
@Suppress("UNCHECKED_CAST")
@Composable
fun CategoryListScreen(categories: ArrayList<Any>, selectedId: String, onSelect: (Any?) -> Unit, onCreate: (Any?, Any?, Any?, Any?) -> Unit, navController: NavHostController) {
    CategoryListContent(categories as ArrayList<Category>, selectedId, onSelect, { navController.navigate("createCategory") })
}

/** The category sheet's create page: a new category of [type] goes to [onCreate], then back to the list. */
@Suppress("UNCHECKED_CAST")
@Composable
fun CategoryCreateScreen(onCreate: (Any?, Any?, Any?, Any?) -> Unit, type: CategoryType, entries: List<Any>, categories: ArrayList<Any>, navController: NavHostController) {
    AddEditCategoryView(null, type, null, null, entries as List<Category>, categories as List<Category>) { name, _, _, _ ->
        CategoryCreatedNavigator(onCreate as (String, CategoryType, String?, String?) -> Unit, navController)(name, type, null, null)
    }
}

/** The colour sheet's first row: [title] on the chosen accent [selected] (a hex colour, blank for none); a tap calls [onCustomAccent]. */
@Composable
fun ColorThemeSheetHeader(title: String, selected: String, onCustomAccent: () -> Unit) {
    val color = if (selected.isBlank()) MaterialTheme.colors.primary else Color(android.graphics.Color.parseColor(selected))
    ColorSwatchItem(color, title, false, Icons.Rounded.Palette, onCustomAccent)
}

/** A theme's row, chosen when its colour is [selected]; a tap passes the theme and its hex colour on. */
@Composable
fun ColorThemeRow(theme: AppColorTheme, selected: String, onThemeSelected: (AppColorTheme) -> Unit, onCustomAccentSelected: (String) -> Unit) {
    val hex = String.format("#%06X", theme.color.toArgb() and 0xFFFFFF)
    ColorThemeItem(theme, selected.equals(hex, ignoreCase = true), {
        onThemeSelected(theme)
        onCustomAccentSelected(hex)
    })
}

/** The person sheet's list page; its add button opens "createPerson". */
@Suppress("UNCHECKED_CAST")
@Composable
fun PersonListScreen(navController: NavHostController, persons: List<*>, selectedIds: Set<*>, onSelect: Function1<*, *>, onCreate: Function6<*, *, *, *, *, *, *>) {
    PersonListContent(persons as List<Person>, selectedIds as Set<String>, onSelect as (Set<String>) -> Unit) { navController.navigate("createPerson") }
}

/** The person sheet's create page: the new person goes to [onCreate], then back to the list. */
@Suppress("UNCHECKED_CAST")
@Composable
fun CreatePersonScreen(onCreate: Function6<*, *, *, *, *, *, *>, persons: List<*>, navController: NavHostController) {
    val submit = PersonCreatedNavigator(onCreate as (String, String?, String?, String?, String?, String?) -> Unit, navController)
    AddEditPersonContent(stringResource(R.string.create_contact), { name, phones, mobiles, email, address, note ->
        submit(name, phones, mobiles, email, address, note)
    }, existingNames = (persons as List<Person>).map { it.full_name })
}

/** The tag sheet's list page: a tap adds the tag to the chosen ones or takes it out; the add button opens "createTag". */
@Suppress("UNCHECKED_CAST")
@Composable
fun TagListScreen(navController: NavHostController, tags: ArrayList<*>, selectedIds: Set<*>, onSelect: Function1<*, *>, onCreate: (String, String?) -> Unit) {
    val chosen = selectedIds as Set<String>
    LazyColumn(Modifier.padding(horizontal = 16.dp)) {
        item { TagListAddButton { navController.navigate("createTag") } }
        items(tags as ArrayList<Tag>, key = { it.id }) { tag ->
            val selected = tag.id in chosen
            TagSelectionItem(tag, selected, { (onSelect as (Set<String>) -> Unit)(if (selected) chosen - tag.id else chosen + tag.id) }, Modifier)
        }
    }
}

/** The tag sheet's create page: the new tag's name and colour go to [onCreate], then back to the list. */
@Suppress("UNCHECKED_CAST")
@Composable
fun CreateTagScreen(onCreate: (String, String?) -> Unit, tags: ArrayList<*>, navController: NavHostController) {
    AddEditTagContent(stringResource(R.string.add_tag), "", null, (tags as ArrayList<Tag>).map { it.name }, null, false, CreateTagAndNavigate(onCreate, navController), false)
}

/** The button under the person list that starts a new person. */
@Composable
fun PersonListAddButton(onAdd: () -> Unit) {
    TextButton(onClick = onAdd, Modifier.fillMaxWidth()) { Text(stringResource(R.string.create_contact)) }
}

/** The button under the tag list that starts a new tag. */
@Composable
fun TagListAddButton(onAdd: () -> Unit) {
    TextButton(onClick = onAdd, Modifier.fillMaxWidth()) { Text(stringResource(R.string.add_tag)) }
}

/** The button above the category list that starts a new category. */
@Composable
fun CategoryListAddButton(onAdd: () -> Unit) {
    yekanButton(onClick = onAdd, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) { AddCategoryContent() }
}

/** Shown in place of the bank list when no bank matches. */
@Composable
fun WalletEmptyPlaceholder() {
    Text(stringResource(R.string.no_results_found), Modifier.fillMaxWidth().padding(24.dp), style = MaterialTheme.typography.body2)
}

/** A wallet's row in the wallet list, with its type, bank and currency looked up in the given lists; a tap passes the wallet to [onSelect]. */
@Suppress("UNCHECKED_CAST")
@Composable
fun WalletListItem(wallet: Wallet, walletTypes: List<*>?, banks: List<*>?, currencies: List<*>?, configManager: ConfigManager?, selectedId: String?, onSelect: Function1<*, *>?) {
    walletSelectionItem(
        wallet, (walletTypes as List<WalletType>?)?.find { it.id == wallet.walletTypeId }, banks.orEmpty() as List<Bank>,
        currencies.orEmpty() as List<Currency>, configManager!!, wallet.id == selectedId, { (onSelect as ((Wallet) -> Unit)?)?.invoke(wallet) }, Modifier,
    )
}
