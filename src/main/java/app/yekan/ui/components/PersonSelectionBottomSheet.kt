/*
 * Renders a multi-select picker of persons inside a bottom sheet, with an inline form for adding a
 * new person. PersonSelectionBottomSheet hosts a NavHost with two routes: the personList route
 * shows PersonListContent, and the createPerson route shows AddEditPersonContent, but only when
 * onCreate is supplied. Selection is hoisted: the list never stores chosen ids itself. It builds a
 * new set on each tap and hands it to onSelectionChange, so the caller must pass the updated set
 * back as selectedIds for the check marks to move. PersonSelectionItem draws each row, and back
 * presses pop the create route before the sheet itself is dismissed.
 */
package app.yekan.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.yekan.R
import app.yekan.data.models.Person
import app.yekan.ui.theme.yekanButton

/**
 * شخص‌های لیست (optional فیلتر با جستجو) — اول تعداد انتخاب‌شده و سپس لیستِ کامل (با جستجوی نمایندگان) دیده می‌شه.
 */
@Composable
fun PersonListContent(
    persons: List<Person>,
    selectedIds: Set<String>,
    onSelectionChange: (Set<String>) -> Unit,
    onAddClick: (() -> Unit)? = null
) {
    // The query text lives only in this composable and is not part of the hoisted state, so
    // callers can neither read nor reset it.
    var searchQuery by remember { mutableStateOf("") }
    // The filter is recomputed only when the list or the raw query changes. A query that is empty
    // after trimming returns the input list unchanged.
    val filteredPersons = remember(persons, searchQuery) {
        // Trimming and lowercasing make matching case-insensitive and ignore stray spaces. For
        // example, "  Ali " becomes "ali" and matches a full name of "Alireza".
        val query = searchQuery.trim().lowercase()
        if (query.isEmpty()) persons
        else persons.filter {
            // A null mobile number makes the safe-call chain yield null, and "== true" turns that
            // into a non-match instead of an error.
            it.full_name.lowercase().contains(query) ||
                it.mobile_number?.lowercase()?.contains(query) == true
        }
    }
    // The count comes from the id set, not from the visible rows, so a filtered view still reports
    // every selected id.
    val selectedCount = selectedIds.size
    val primary = MaterialTheme.colors.primary
    val onSurface = MaterialTheme.colors.onSurface

    Column(modifier = Modifier.fillMaxWidth()) {
        // بنر اول: تعداد انتخاب‌شده (متن اصلی)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = primary.copy(alpha = 0.04f),
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                )
                .padding(horizontal = 20.dp, vertical = 16.dp)
        ) {
            Text(
                text = stringResource(R.string.select_recipients_list),
                style = MaterialTheme.typography.body2,
                color = onSurface.copy(alpha = 0.75f),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
            )
            // The chip appears only for a non-empty selection. One id uses the singular string,
            // and more use the count format; three ids pass 3 into persons_selected_count.
            if (selectedCount > 0) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .background(primary.copy(alpha = 0.12f), RoundedCornerShape(16.dp))
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = primary
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = if (selectedCount == 1) stringResource(R.string.selected_single)
                        else stringResource(R.string.persons_selected_count, selectedCount),
                        style = MaterialTheme.typography.caption,
                        color = primary,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // جستجوی نمایندگان (بعد از info)
        OutlinedTextField(
            value = searchQuery,
            onValueChange = { searchQuery = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 0.dp),
            placeholder = { Text(text = stringResource(R.string.search_person_hint)) },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Rounded.Search,
                    contentDescription = null
                )
            },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = MaterialTheme.colors.surface,
                focusedBorderColor = primary.copy(alpha = 0.8f),
                unfocusedBorderColor = onSurface.copy(alpha = 0.12f)
            )
        )

        // لیست کامل نمایندگان
        when {
            // Branch order matters here. An empty source list is tested first, so it shows the
            // add-first state even while a query is typed. Only when persons exist can an empty
            // filter result mean there were no search hits.
            persons.isEmpty() -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Person,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        tint = onSurface.copy(alpha = 0.4f)
                    )
                    Text(
                        text = stringResource(R.string.no_person_found),
                        style = MaterialTheme.typography.h6,
                        color = onSurface.copy(alpha = 0.6f)
                    )
                    Text(
                        text = stringResource(R.string.no_person_add_first),
                        style = MaterialTheme.typography.body2,
                        color = onSurface.copy(alpha = 0.5f)
                    )
                    // The add button appears only when the caller provides onAddClick, and the
                    // sheet provides one only when onCreate is non-null.
                    if (onAddClick != null) {
                        Spacer(modifier = Modifier.height(16.dp))
                        yekanButton(
                            onClick = onAddClick,
                            modifier = Modifier.fillMaxWidth()
                        ) { Text("افزودن نماینده جدید") }
                    }
                }
            }
            // This branch is reached only with a non-empty source list, so an empty filter here
            // means the trimmed query matched neither a name nor a number.
            filteredPersons.isEmpty() && searchQuery.isNotEmpty() -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Search,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = onSurface.copy(alpha = 0.4f)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.no_search_results),
                        style = MaterialTheme.typography.body1,
                        color = onSurface.copy(alpha = 0.6f)
                    )
                    Text(
                        text = stringResource(R.string.change_search_query),
                        style = MaterialTheme.typography.body2,
                        color = onSurface.copy(alpha = 0.5f)
                    )
                }
            }
            else -> {
                LazyColumn(
                    modifier = Modifier.wrapContentHeight(),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Rows iterate the filtered list, but toggles act on the full selectedIds, so
                    // ids hidden by the current search stay selected.
                    items(filteredPersons) { person ->
                        val isSelected = selectedIds.contains(person.id)
                        // The callback is keyed on selectedIds so the closure sees the current
                        // set. Without that key, a cached lambda would copy a stale set and
                        // discard earlier toggles.
                        val onClick = remember(selectedIds, person, onSelectionChange) {
                            {
                                // The set is copied and this id is flipped. With {a} selected,
                                // tapping b sends {a, b} and tapping a sends an empty set. Nothing
                                // changes on screen until the caller passes the new set back.
                                val newSet = selectedIds.toMutableSet()
                                if (newSet.contains(person.id)) newSet.remove(person.id) else newSet.add(person.id)
                                onSelectionChange(newSet)
                            }
                        }
                        PersonSelectionItem(
                            person = person,
                            isSelected = isSelected,
                            onClick = onClick
                        )
                    }
                    // The add button is the last lazy item, so it scrolls together with the rows
                    // instead of staying pinned.
                    if (onAddClick != null) {
                        item {
                            Spacer(modifier = Modifier.height(8.dp))
                            yekanButton(
                                onClick = onAddClick,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 0.dp, vertical = 8.dp),
                            ) { Text("افزودن نماینده جدید") }
                        }
                    }
                }
            }
        }
    }
}

/**
 * انتخاب چند نماینده با BottomSheet.
 * مسیرها: personList (لیست)، createPerson (ساخت نماینده با NavHost).
 */
@Composable
fun PersonSelectionBottomSheet(
    title: String,
    persons: List<Person>,
    selectedPersonIds: Set<String>,
    onSelectionChange: (Set<String>) -> Unit,
    onDismiss: () -> Unit,
    onCreate: ((String, String, String, String, String, String) -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Each time this composable enters composition it gets a fresh controller, which starts at the
    // personList destination.
    val navController = rememberNavController()
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    val context = LocalContext.current
    // The route is null until the graph has a current entry, and the sheet call below falls back
    // to personList in that case.
    val currentRoute = currentBackStackEntry?.destination?.route

    // On the create route the title becomes the given title, a slash, then the create_contact
    // string.
    val dynamicTitle = when (currentRoute) {
        "createPerson" -> "$title / ${stringResource(R.string.create_contact)}"
        else -> title
    }
    // This is true while a route is stacked above the start destination. The only such route
    // reachable here is createPerson.
    val canNavigateBack = navController.previousBackStackEntry != null
    val handleBack: () -> Unit = remember(navController, onDismiss) {
        {
            if (navController.previousBackStackEntry != null) navController.popBackStack()
            else onDismiss()
        }
    }

    // System back is intercepted only while there is a route to pop. At the list root the handler
    // is disabled and the press goes to other handlers.
    BackHandler(
        enabled = canNavigateBack,
        onBack = handleBack
    )

    // This applies the same pop-or-dismiss rule and is handed to the sheet's own back control
    // along with the current route.
    val handleNavigateBack: () -> Unit = remember(onDismiss, navController) {
        {
            if (navController.previousBackStackEntry != null) navController.popBackStack()
            else onDismiss()
        }
    }

    YekanBottomSheet(
        title = dynamicTitle,
        onDismiss = onDismiss,
        config = YekanBottomSheetConfig.placeholder(),
        errorState = BottomSheetErrorState.None,
        currentRoute = currentRoute ?: "personList",
        onBack = handleNavigateBack
    ) {
        NavHost(
            navController = navController,
            startDestination = "personList"
        ) {
            composable("personList") {
                PersonListContent(
                    persons = persons,
                    selectedIds = selectedPersonIds,
                    onSelectionChange = onSelectionChange,
                    onAddClick = if (onCreate != null) {
                        // The callback is remembered per controller, so the list receives a stable
                        // lambda across recompositions. It pushes the createPerson route.
                        remember(navController) { { navController.navigate("createPerson") } }
                    } else null
                )
            }

            composable("createPerson") {
                // Without onCreate this destination renders nothing. The list hides its add
                // buttons in that case, so nothing navigates here.
                onCreate?.let { create ->
                    val availability = stringResource(R.string.create_contact)
                    // The current full names are passed to the form as existingNames.
                    val existingTags = persons.map { it.full_name }
                    // The six form values are forwarded to onCreate in the same order. The create
                    // route is then popped, returning the user to the list.
                    val onSaved: (String, String, String, String, String, String) -> Unit =
                        remember(create, navController) {
                            { name: String, availability: String, description: String, phone: String, networkId: String, relationship: String ->
                                create(name, availability, description, phone, networkId, relationship)
                                navController.popBackStack()
                            }
                        }
                    AddEditPersonContent(
                        title = availability,
                        onConfirm = onSaved,
                        existingNames = existingTags
                    )
                }
            }
        }
    }
}

/**
 * Draws one selectable row: a person icon, the name, an optional mobile number and, when selected,
 * a filled check badge. A tap anywhere on the row calls onClick, which the list wires to its
 * toggle.
 */
@Composable
fun PersonSelectionItem(
    person: Person,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val primary = MaterialTheme.colors.primary
    val onSurface = MaterialTheme.colors.onSurface
    val bgColor = if (isSelected) primary.copy(alpha = 0.2f) else Color.Transparent

    // Clipping before background and clickable keeps both the selection tint and the touch ripple
    // inside the 12dp rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(bgColor, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier) {
            EnhancedIcon(
                icon = Icons.Rounded.Person,
                gradient = EnhancedIconGradients.blueGradient,
                size = 40.dp
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // A weight of 1f lets the text column take the remaining width, so the check badge stays
        // at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = person.full_name,
                style = MaterialTheme.typography.subtitle1,
                color = if (isSelected) primary else onSurface,
                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium
            )
            // A null or blank number renders nothing, which avoids an empty second line and its
            // spacer.
            person.mobile_number?.takeIf { it.isNotBlank() }?.let {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = it,
                    style = MaterialTheme.typography.body2,
                    color = onSurface.copy(alpha = if (isSelected) 0.7f else 0.6f)
                )
            }
        }
        if (isSelected) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .background(primary, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Unlike the decorative icons elsewhere, this check carries cd_selected, so
                // accessibility services can announce the selected state.
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = stringResource(R.string.cd_selected),
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colors.onPrimary
                )
            }
        }
    }
}
