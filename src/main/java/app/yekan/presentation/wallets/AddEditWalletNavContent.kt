/*
 * Renders the add/edit wallet form as one scrollable column, reading and writing `MutableState`
 * holders passed in by the caller, so each keystroke or selection is written into those holders
 * and the form recomposes from them. The `isEditing` flag switches between two layouts. In create
 * mode the user picks a wallet type, opens a currency button and enters an initial balance. In
 * edit mode the chosen currency and type are shown as labelled boxes instead. The extra details
 * row appears only when `showDetails` is set, and the caller's `content` slot is drawn last, under
 * every other element.
 */
package app.yekan.presentation.wallets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.CurrencyBitcoin
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.data.models.WalletType
import app.yekan.ui.components.AmountPickerCardItem
import app.yekan.ui.theme.yekanButton
import app.yekan.ui.theme.yekanOutlinedTextField
import app.yekan.utils.currencySymbol
import app.yekan.utils.getStringByResourceName

/**
 * Form content of the add/edit wallet destination in the navigation host.
 */
internal class AddEditWalletNavContent constructor(
    private val isEditing: Boolean,
    private val walletTypes: List<WalletType>,
    private val currencies: List<Currency>,
    private val showDetails: Boolean,
    private val navController: NavHostController,
    private val content: @Composable () -> Unit,
    private val hasError: Boolean,
    private val errorArgument: String,
    private val nameState: MutableState<String>,
    private val selectedTypeIdState: MutableState<Int?>,
    private val selectedCurrencyIdState: MutableState<Long?>,
    private val canNavigateBack: Boolean,
    private val firstState: MutableState<String>,
    private val secondState: MutableState<String>,
    private val thirdState: MutableState<String>,
    private val label: String,
    private val options: List<Currency>,
    private val placeholder: String,
    private val amountState: MutableState<String>,
) {
    /**
     * Every value shown comes from the constructor fields, and writes go only into the state
     * holders, so a new instance is needed to change the mode, the lists or the labels.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The scroll state is remembered, so the scroll position survives recomposition.
        // `imePadding` comes after the horizontal padding so the keyboard inset is added to the
        // column without shrinking its side margins.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The type hint only makes sense while a type can still be chosen, so it is hidden
            // when editing.
            if (!isEditing) {
                Text(
                    text = stringResource(R.string.wallet_type_hint),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.body2
                )
            }
            Column {
                // The name field writes straight into `nameState`, so the caller can read the
                // current name without any callback.
                yekanOutlinedTextField(
                    value = nameState.value,
                    onValueChange = { nameState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = stringResource(id = R.string.name)) },
                    isError = hasError,
                    singleLine = true
                )
                // The error line and the red field outline both depend on `hasError`, so they
                // always appear together. `errorArgument` fills the placeholder in the
                // `cell_required` string.
                if (hasError) {
                    Text(
                        text = stringResource(R.string.cell_required, errorArgument),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                        color = MaterialTheme.colors.error,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
            if (isEditing) {
                // `find` returns the first wallet type whose id matches the selection, or null if
                // there is none. With null, the type column further down stays empty but still
                // takes half the row width.
                val type = walletTypes.find { it.id == selectedTypeIdState.value }
                val currency = currencies.find { it.id == selectedCurrencyIdState.value }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The lookup by resource name can give null. The empty-string fallback keeps
                    // the label present instead of crashing.
                    val text =
                        getStringByResourceName(LocalContext.current, "currency") ?: ""
                    Column(modifier = Modifier.weight(1f)) {
                        // Both columns are weighted 1f, so currency and type each take half the
                        // width even when one of them is missing and its column is empty.
                        if (currency != null) {
                            labelledBox(
                                label = text,
                                content = { Text(text = currency.isoCode) },
                                name = currencySymbol(currency.isoCode),
                            )
                        }
                    }
                    Column(modifier = Modifier.weight(1f)) {
                        if (type != null) {
                            // The icon is picked from the lowercased English name, so "Bank" and
                            // "BANK" both map to the bank icon. Any name not listed, for example
                            // "savings", falls back to the generic wallet icon.
                            val icon =
                                when (type.enName.lowercase()) {
                                    "cash" -> Icons.Rounded.AttachMoney
                                    "bank" -> Icons.Rounded.AccountBalance
                                    "crypto" -> Icons.Rounded.CurrencyBitcoin
                                    else -> Icons.Rounded.AccountBalanceWallet
                                }
                            // The shown name is looked up as a string resource named after
                            // `enName`, for example "cash". If no such resource exists, the raw
                            // `enName` is shown instead.
                            labelledBox(
                                label = getStringByResourceName(
                                    LocalContext.current,
                                    "wallet_type"
                                ) ?: "",
                                content = { Icon(icon, contentDescription = null) },
                                name = getStringByResourceName(LocalContext.current, type.enName)
                                    ?: type.enName
                            )
                        }
                    }
                }
                // In edit mode the details row sits under the read-only boxes. In create mode the
                // same row is built further down, after the currency button.
                if (showDetails) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The first button is drawn only when `canNavigateBack` is true. Without
                        // it, the label button takes the whole row width by itself.
                        if (canNavigateBack) {
                            yekanButton(
                                onClick = { navController.popBackStack() },
                                enabled = false,
                                modifier = Modifier.weight(1f)
                            ) {
                                // The three strings are joined with no separator. For example,
                                // "12", "/" and "5" are shown as "12/5".
                                Text(text = firstState.value + secondState.value + thirdState.value)
                            }
                        }
                        yekanButton(
                            onClick = { navController.popBackStack() },
                            enabled = false,
                            modifier = Modifier.weight(1f)
                        ) {
                            Icon(
                                if (isEditing) Icons.Default.Edit else Icons.Default.Add,
                                contentDescription = null
                            )
                            Text(text = label)
                        }
                    }
                }
            } else {
                // Create mode: the type header puts a red asterisk after the label to mark it as
                // required.
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(id = R.string.wallet_type),
                            style = MaterialTheme.typography.body2
                        )
                        Text(
                            text = " *",
                            color = MaterialTheme.colors.error,
                            style = MaterialTheme.typography.body2
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // `WalletTypeSelector` gets the current id and writes the chosen one back into
                    // `selectedTypeIdState`, the same state that edit mode reads at the top of
                    // this branch.
                    WalletTypeSelector(
                        walletTypes = walletTypes,
                        selectedTypeId = selectedTypeIdState.value,
                        onTypeSelected = { selectedTypeIdState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = true
                    )
                }
                // The button shows the ISO code of the selected currency, taken from `options` and
                // not from `currencies`. If nothing is selected or the id is not in `options`, the
                // button text is empty.
                yekanButton(
                    onClick = { navController.popBackStack() },
                    enabled = true,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = options.find { it.id == selectedCurrencyIdState.value }?.isoCode ?: "")
                }
            }
            // This condition is the create-mode counterpart of the details row inside the edit
            // branch. Because `isEditing` is false here, the icon check below always gives the Add
            // icon.
            if (showDetails && !isEditing) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    if (canNavigateBack) {
                        yekanButton(
                            onClick = { navController.popBackStack() },
                            enabled = false,
                            modifier = Modifier.weight(1f)
                        ) {
                            Text(text = firstState.value + secondState.value + thirdState.value)
                        }
                    }
                    yekanButton(
                        onClick = { navController.popBackStack() },
                        enabled = false,
                        modifier = Modifier.weight(1f)
                    ) {
                        Icon(
                            if (isEditing) Icons.Default.Edit else Icons.Default.Add,
                            contentDescription = null
                        )
                        Text(text = label)
                    }
                }
            }
            if (!isEditing) {
                // The currency lookup happens again here because the one in the edit branch is out
                // of scope. If the id is not found, `currency` is null and the symbol becomes an
                // empty string.
                val currency =
                    currencies.find { it.id == selectedCurrencyIdState.value }
                val symbol = currency?.let { currencySymbol(it.isoCode) } ?: ""
                Column {
                    Text(
                        text = stringResource(R.string.intial_balance_message),
                        color = MaterialTheme.colors.error,
                        style = MaterialTheme.typography.body2
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // The amount is kept as a raw string in `amountState`. The picker also gets
                    // the full currency list along with the selected currency and its symbol.
                    AmountPickerCardItem(
                        amount = amountState.value,
                        currencySymbol = symbol,
                        label = stringResource(R.string.intial_balance_message),
                        onValueChange = { amountState.value = it },
                        placeholder = placeholder,
                        currency = currency,
                        currencies = currencies
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.required_message),
                        color = MaterialTheme.colors.error,
                        style = MaterialTheme.typography.caption
                    )
                }
                // This balance hint sits outside the inner column, so it gets the outer 16dp
                // spacing and not the 4dp spacers used inside it.
                Text(
                    text = stringResource(R.string.wallet_balance_hint),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.caption
                )
            }
            // The caller's slot is drawn after every other element in both modes, and the spacer
            // after it leaves a bottom margin once the column is scrolled to the end.
            content()
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
