/*
 * Currency picker built with Compose: a button shows the chosen currency's display name and, when
 * tapped, asks a bottom-sheet manager to show a sheet holding a searchable list. The sheet reports
 * the tapped id upward; the button finds the matching Currency in its own list, passes it to
 * onSelect and then hides the sheet. The list content keeps the search text as local state and
 * recomputes the visible currencies whenever the input list, the query or the app language
 * changes. Every entry in that list, the optional automatic entry included, is drawn by the shared
 * row composable, which highlights the selected one.
 */
package app.yekan.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.ExpandMore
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
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.theme.YekanUiContract
import app.yekan.ui.theme.yekanOutlinedTextField
import app.yekan.utils.currencyDisplayName
import app.yekan.utils.currentLanguageCode
import app.yekan.utils.sortByLanguagePriority

/**
 * Composable sheet for currency selection.
 */
@Composable
fun CurrencySelectionBottomSheet(
    currencies: List<Currency>,
    selectedId: Long?,
    onCurrencySelected: (Long?) -> Unit,
    onDismiss: () -> Unit,
    title: String = stringResource(R.string.select_currency)
) {
    // The system back press goes to the same onDismiss as the sheet's own dismissal, so both ways
    // of leaving end in one callback.
    BackHandler(onBack = onDismiss)

    YekanBottomSheet(
        title = title,
        onDismiss = onDismiss,
        YekanBottomSheetConfig.empty(),
        BottomSheetErrorState.None
    ) {
        CurrencySelectionContent(
            currencies = currencies,
            selectedId = selectedId,
            onCurrencySelected = onCurrencySelected
        )
    }
}

/**
 * Inner content of the currency selection sheet.
 */
@Composable
fun CurrencySelectionContent(
    currencies: List<Currency>,
    selectedId: Long?,
    onCurrencySelected: (Long?) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onAutoClick: (() -> Unit)? = null,
    subtitle: String? = null
) {
    // The query exists only in this composable's remembered state, so it starts empty whenever the
    // content enters composition.
    var query by remember { mutableStateOf("") }
    val context = LocalContext.current
    // Used as a remember key below, so a change of app language re-sorts the list even when the
    // query stays the same.
    val languageCode = currentLanguageCode()

    // Recomputed only when one of the three keys changes. The query is trimmed and lowercased
    // first, so "  USD " becomes "usd" and matches an isoCode of "USD".
    val filtered = remember(currencies, query, languageCode) {
        val normalizedQuery = query.trim().lowercase()
        // With no query the whole list comes back sorted by language priority; with a query,
        // matches keep the input list's order and are not sorted.
        if (normalizedQuery.isEmpty()) {
            sortByLanguagePriority(languageCode, currencies)
        } else {
            // A currency passes if any field contains the query. Null country fields count as no
            // match through the == true comparison, so they never throw.
            currencies.filter { currency ->
                currency.symbol.lowercase().contains(normalizedQuery) ||
                    currency.isoCode.lowercase().contains(normalizedQuery) ||
                    currency.name.lowercase().contains(normalizedQuery) ||
                    currency.country?.lowercase()?.contains(normalizedQuery) == true ||
                    currency.countryAlpha2?.lowercase()?.contains(normalizedQuery) == true ||
                    currency.countryAlpha3?.lowercase()?.contains(normalizedQuery) == true ||
                    // The name the row shows, in the app language
                    currencyDisplayName(currency.isoCode).lowercase().contains(normalizedQuery) ||
                    runCatching {
                        // Localized currency name, looked up by ISO code as a string resource
                        val resId = context.resources.getIdentifier(currency.isoCode, "string", context.packageName)
                        // getIdentifier returns 0 when no string resource is named after the ISO
                        // code. runCatching turns any failure in the lookup into false, so one
                        // currency cannot break the whole filter.
                        resId != 0 && context.getString(resId).lowercase().contains(normalizedQuery)
                    }.getOrDefault(false)
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each keystroke writes query, which changes a remember key and refilters the list.
        yekanOutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = {},
            leadingIcon = {},
            trailingIcon = if (query.isNotEmpty()) {
                {
                    // The clear button exists only while there is text; emptying the query brings
                    // back the sorted full list and the automatic row.
                    IconButton(onClick = { query = "" }) {}
                }
            } else null,
            enabled = true
        )
        Spacer(modifier = Modifier.height(8.dp))

        LazyColumn(
            contentPadding = PaddingValues(bottom = 24.dp)
        ) {
            // The automatic row needs enabled, which defaults to false, plus a callback and an
            // empty query. CurrencySelectionBottomSheet passes neither enabled nor the callback,
            // so its sheet never shows this row. The row counts as selected while selectedId is
            // null.
            if (enabled && onAutoClick != null && query.isEmpty()) {
                item {
                    CurrencySelectionRow(
                        name = stringResource(R.string.automatic),
                        symbol = subtitle ?: stringResource(R.string.use_default_currency),
                        selected = selectedId == null,
                        onClick = onAutoClick
                    )
                }
            }
            items(filtered) { currency ->
                val name = currencyDisplayName(currency.isoCode)
                // A blank symbol becomes null, so the row drops the symbol column and its spacer.
                val symbol = currency.symbol.takeIf { it.isNotBlank() }
                // A null selectedId never highlights a currency, which leaves the highlight to the
                // automatic row.
                val isSelected = selectedId != null && currency.id == selectedId

                CurrencySelectionRow(
                    name = name,
                    symbol = symbol,
                    selected = isSelected,
                    onClick = { onCurrencySelected(currency.id) }
                )
            }
        }
    }
}

@Composable
fun CurrencySelectionRow(
    name: String,
    symbol: String?,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Clip comes before background and clickable, so the tint and the touch ripple both follow the
    // rounded shape. Padding comes after clickable, so the padded area is tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(YekanUiContract.Shapes.mediumCornerShape)
            .background(
                color = if (selected) MaterialTheme.colors.primary.copy(alpha = 0.2f) else Color.Transparent,
                shape = YekanUiContract.Shapes.mediumCornerShape
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (!symbol.isNullOrBlank()) {
            Text(
                text = symbol,
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
            )
            Spacer(modifier = Modifier.width(20.dp))
        }
        // weight(1f) lets the name take the remaining width, which pushes the check icon to the
        // row's end.
        Text(
            text = name,
            style = MaterialTheme.typography.body1,
            color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            modifier = Modifier.weight(1f)
        )
        if (selected) {
            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = stringResource(R.string.selected),
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.primary
            )
        }
    }
}

/**
 * A unified currency selector button that opens a bottom sheet.
 */
@Composable
@JvmName("CurrencySelectorButton")
fun CurrencySelectorButton(
    currency: Currency?,
    currencies: List<Currency>,
    onSelect: (Currency) -> Unit,
    modifier: Modifier,
    contentColor: Color = MaterialTheme.colors.secondary
) {
    // Tapping the button hands composable content to this manager; the callbacks below close the
    // sheet through the same manager.
    val sheetManager = rememberYekanBottomSheetManager()
    // When currency is null, the label falls back to the generic select-currency text.
    val selectedCurrencyName = currency?.let { currencyDisplayName(it.isoCode) }

    Row(
        modifier = modifier
            .clip(YekanUiContract.Shapes.mediumCornerShape)
            .background(contentColor.copy(alpha = 0.1f))
            .clickable {
                // The sheet content captures currencies and the current currency at the moment of
                // the tap.
                sheetManager.show {
                    CurrencySelectionBottomSheet(
                        currencies = currencies,
                        selectedId = currency?.id,
                        onCurrencySelected = { id: Long? ->
                            if (id != null) {
                                // Only a non-null id that exists in currencies reaches onSelect;
                                // an unknown or null id just closes the sheet without a selection.
                                currencies.find { it.id == id }?.let { onSelect(it) }
                            }
                            sheetManager.hide()
                        },
                        onDismiss = { sheetManager.hide() }
                    )
                }
            }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = selectedCurrencyName ?: stringResource(R.string.select_currency),
            style = MaterialTheme.typography.caption,
            color = contentColor,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            imageVector = Icons.Rounded.ExpandMore,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = contentColor
        )
    }
}

/** The automatic row: the default currency's [code], selected while no currency is. */
@Composable
fun AutoCurrencyItem(code: String, selectedId: Long?, onClick: () -> Unit) {
    // This draws the same row as the automatic item inside CurrencySelectionContent: it is
    // selected exactly when selectedId is null.
    CurrencySelectionRow(stringResource(R.string.automatic), code, selectedId == null, onClick)
}

/** A currency's row; a tap passes its id. */
@Composable
fun CurrencyItem(currency: Currency, selectedId: Long?, onSelected: (Long) -> Unit) {
    // This matches the in-list rows. currency.id is a non-null Long here, so a null selectedId
    // never equals it and no explicit null check is needed.
    CurrencySelectionRow(currencyDisplayName(currency.isoCode), currency.symbol.takeIf { it.isNotBlank() }, currency.id == selectedId) { onSelected(currency.id) }
}

/** Shown in place of the list when the search matches no currency. */
@Composable
fun EmptyCurrencyResult() {
    // The message is full width with 24dp padding on every side.
    Text(stringResource(R.string.no_results_found), Modifier.fillMaxWidth().padding(24.dp), style = MaterialTheme.typography.body2)
}
