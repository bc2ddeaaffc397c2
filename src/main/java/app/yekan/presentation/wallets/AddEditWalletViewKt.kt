/*
 * Builds a bottom-sheet form for adding or editing a wallet: a name, a type, a currency, an
 * optional starting balance, bank card and account details, and the wallet's link to SMS services.
 * AddEditWalletView holds all form state and hosts a NavHost whose routes are the sub-screens
 * defined here, such as currency and bank lists, the expiry picker, the calculator and the
 * bank-detail editor. Each sub-screen gets current values and callbacks that write back into the
 * parent state and then pop the back stack. The form is valid only when the name is set, free of
 * SMS sender clashes, and has a type and a currency. In edit mode it must also differ from the
 * loaded values. Confirming hands trimmed values to onConfirm.
 */
@file:JvmName("AddEditWalletViewKt")

package app.yekan.presentation.wallets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.yekan.R
import app.yekan.data.models.Bank
import app.yekan.data.models.Currency
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager
import app.yekan.persiancalendar.common.NumberPicker
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.persiancalendar.global.yearMonthNameOfDate
import app.yekan.presentation.components.SmsServicesManagementScreen
import app.yekan.ui.components.BankIconWithFallback
import app.yekan.ui.components.CalculatorBottomSheet
import app.yekan.ui.components.YekanBottomSheet
import app.yekan.ui.components.YekanBottomSheetConfig
import app.yekan.ui.theme.YekanButton
import app.yekan.ui.theme.YekanTextField
import app.yekan.ui.theme.YekanUiContract
import app.yekan.utils.currentAppLanguage
import app.yekan.utils.getTopCurrency
import app.yekan.utils.normalizeText
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sub-screen for a wallet's SMS link. It shows the management screen only when SMS is enabled and
 * an account number is present; otherwise it shows two hint texts. AddEditWalletView passes
 * isEditMode as the enabled flag and smsPhone as the number, so in add mode the hints always
 * appear.
 */
@Composable
fun AddEditWalletBankSms(
    accountNumber: String?,
    isSmsEnabled: Boolean,
    onBack: () -> Unit
) {
    // Registered first so the system back gesture on this sub-screen returns to the form rather
    // than closing the whole sheet.
    BackHandler(onBack = onBack)
    if (isSmsEnabled && accountNumber != null) {
        SmsServicesManagementScreen(
            phoneNumber = accountNumber,
            onBackClick = onBack,
            null
        )
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, end = 24.dp)
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.sms_enable_account_number_prompt),
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f)
            )
            Text(
                text = stringResource(R.string.sms_disabled_hint),
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.8f)
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Hosts the whole add/edit flow inside one bottom sheet. Route changes swap sub-screens without
 * losing the form, because every field lives in state remembered here, above the NavHost. The
 * onConfirm lambda receives, in order: name, type id, currency id, balance, bank id, card number,
 * CVV2, expiry, account number and sheba.
 */
@Composable
fun AddEditWalletView(
    title: String,
    types: List<WalletType>,
    currencies: List<Currency>,
    banks: List<Bank>,
    configManager: ConfigManager,
    initialName: String = "",
    initialTypeId: Int? = null,
    initialCurrencyId: Long? = null,
    initialBankId: Long? = null,
    initialCardNumber: String = "",
    initialCvv2: String = "",
    initialExpiryDate: String = "",
    initialAccountNumber: String = "",
    initialSheba: String = "",
    isEditMode: Boolean = false,
    // Available sender IDs for conflict detection
    smsSenders: List<String>,
    // Phone number used to query count of SMS services
    smsPhone: String? = null,
    onDismiss: () -> Unit,
    onConfirm: (
        String,
        Int?,
        Long?,
        String?,
        Long?,
        String?,
        String?,
        String?,
        String?,
        String?
    ) -> Unit,
    isBusy: Boolean
) {
    // The app language picks the default currency and decides whether bank fields and the Persian
    // calendar are offered; only "fa" enables them.
    val currentLocale = currentAppLanguage()

    // Form state
    var name by remember { mutableStateOf(initialName) }
    // A new wallet defaults to the first listed type; an empty type list leaves typeId null, which
    // keeps the form invalid.
    var typeId by remember { mutableStateOf(initialTypeId ?: types.firstOrNull()?.id) }
    // Keyed on initialCurrencyId so a different loaded currency resets the choice. Without an
    // initial id, the top non-crypto currency for the locale is picked, because the first type is
    // not assumed to be crypto.
    var currencyId by remember(initialCurrencyId) {
        mutableStateOf(
            initialCurrencyId ?: getTopCurrency(
                currentLocale,
                currencies.filter { !it.isCrypto }
            )?.id
        )
    }

    // Bank details
    var bankId by remember { mutableStateOf(initialBankId) }
    var cardNumber by remember { mutableStateOf(initialCardNumber) }
    var cvv2 by remember { mutableStateOf(initialCvv2) }
    var expiryDate by remember { mutableStateOf(initialExpiryDate) }
    var accountNumber by remember { mutableStateOf(initialAccountNumber) }
    var sheba by remember { mutableStateOf(initialSheba) }

    // The balance is kept as text. It is filled only by the calculator sub-screen and starts empty
    // on both add and edit.
    var balance by remember { mutableStateOf("") }

    // Warn if typed wallet name matches an existing SMS service sender
    val enteredName = name.trim()
    // The check is true only for a non-blank name that equals some sender after both sides are
    // normalized, trimmed and compared ignoring case. For example, the name " Bank " is trimmed to
    // "Bank" and clashes with the sender "bank ". While it clashes, a warning shows and confirm
    // stays disabled.
    val hasNameConflict = remember(enteredName, smsSenders, isEditMode, initialName) {
        enteredName.isNotBlank() && smsSenders.any { sender ->
            normalizeText(sender).trim().equals(normalizeText(enteredName), ignoreCase = true)
        }
    }

    // Bank fields are gathered into a trimmed map so the edit-mode change check can compare them
    // with one equality test. Whitespace-only edits, such as "1234 " versus "1234", therefore do
    // not count as changes.
    val currentBankDetails = remember(cardNumber, cvv2, expiryDate, accountNumber, sheba, bankId) {
        mapOf(
            "cardNumber" to cardNumber.trim(),
            "cvv2" to cvv2.trim(),
            "expiryDate" to expiryDate.trim(),
            "accountNumber" to accountNumber.trim(),
            "sheba" to sheba.trim(),
            "bankId" to bankId?.toString()
        )
    }
    // The same shape is built from the initial values, so map equality compares matching keys
    // field by field.
    val initialBankDetails = remember(
        initialCardNumber,
        initialCvv2,
        initialExpiryDate,
        initialAccountNumber,
        initialSheba,
        initialBankId
    ) {
        mapOf(
            "cardNumber" to initialCardNumber.trim(),
            "cvv2" to initialCvv2.trim(),
            "expiryDate" to initialExpiryDate.trim(),
            "accountNumber" to initialAccountNumber.trim(),
            "sheba" to initialSheba.trim(),
            "bankId" to initialBankId?.toString()
        )
    }

    // The loaded and selected SMS service start equal. The lookup below sets both to the same
    // value, so loading alone never marks the form as changed.
    var loadedSmsService by remember { mutableStateOf<String?>(null) }
    var selectedSmsService by remember { mutableStateOf<String?>(null) }

    // One view model serves both the linked-service lookup below and the service count shown on
    // the form row.
    val smsCountViewModel: SmsCountViewModel = hiltViewModel()
    // Runs only for an existing wallet with a known phone. Re-keying on smsPhone repeats the
    // lookup when the phone changes.
    LaunchedEffect(isEditMode, smsPhone) {
        if (isEditMode && smsPhone != null) {
            val linkedService = smsCountViewModel.smsTransactionRepository.lookup(smsPhone)
            loadedSmsService = linkedService
            selectedSmsService = linkedService
        }
    }

    // In edit mode, confirming is only allowed once something differs from the loaded wallet
    val hasChanges = remember(
        name,
        initialName,
        currentBankDetails,
        initialBankDetails,
        selectedSmsService,
        loadedSmsService
    ) {
        // Example: editing "Cash" to "Cash " with untouched bank fields and SMS link trims back to
        // an equal name, so hasChanges is false and confirm stays disabled. In add mode it is
        // always true.
        if (isEditMode) {
            !(name.trim() == initialName.trim() &&
                    currentBankDetails == initialBankDetails &&
                    selectedSmsService == loadedSmsService)
        } else {
            true
        }
    }

    // This single flag drives both the confirm button's enabled state and the guard inside the
    // sheet's onConfirm.
    val isFormValid =
        name.isNotBlank() && !hasNameConflict &&
                typeId != null &&
                currencyId != null && hasChanges

    // Non-Persian locales never show bank fields. For a new wallet this effect clears any bank
    // values so none are submitted. Edit mode keeps the loaded values untouched.
    val isCalendarFa = currentLocale == "fa"
    LaunchedEffect(isCalendarFa, isEditMode) {
        if (!isCalendarFa && !isEditMode) {
            bankId = null
            cardNumber = ""
            accountNumber = ""
            cvv2 = ""
            expiryDate = ""
            sheba = ""
        }
    }

    // This controller belongs to the sheet's own NavHost, separate from the nested one inside
    // BankWalletDetailScreen.
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    // The sheet title adds the sub-screen name after a slash, for example "Add wallet / Bank". The
    // form route and any unknown route show the plain title.
    val sheetTitle = when (currentRoute) {
        "expiry" -> title + " / " + stringResource(R.string.card_expiry_date)
        "calculator" -> title + " / " + stringResource(R.string.calculator)
        "currencies" -> title + " / " + stringResource(R.string.currency)
        "banks" -> title + " / " + stringResource(R.string.bank)
        "smsService" -> title + " / " + stringResource(R.string.sms_services)
        "bankDetails" -> title + " / " + stringResource(R.string.bank_details)
        else -> title
    }

    // The handler is enabled only when a route sits above the form, so back on the form itself
    // falls through to whatever handles back outside this sheet.
    val hasPreviousEntry = navController.previousBackStackEntry != null
    BackHandler(enabled = hasPreviousEntry) {
        if (!navController.popBackStack()) onDismiss()
    }

    // The currency list follows the chosen type. A type whose English name is "crypto", in any
    // case, lists crypto currencies; every other type, or no type, lists only non-crypto ones.
    val availableCurrencies = remember(typeId, currencies) {
        val type = types.find { it.id == typeId }
        if (type?.enName.equals("crypto", ignoreCase = true)) {
            currencies.filter { it.isCrypto }
        } else {
            currencies.filter { !it.isCrypto }
        }
    }

    // When the type changes and the current currency is not in the new list, the currency is
    // replaced. The initial currency is used if the new list has it, otherwise the locale's top
    // currency. Example: switching a new wallet to a crypto type drops the fiat default and picks
    // the top crypto currency.
    LaunchedEffect(typeId, availableCurrencies, currentLocale, initialCurrencyId) {
        if (availableCurrencies.none { it.id == currencyId }) {
            currencyId = initialCurrencyId?.takeIf { id -> availableCurrencies.any { it.id == id } }
                ?: getTopCurrency(currentLocale, availableCurrencies)?.id
        }
    }

    val selectedType = types.find { it.id == typeId }
    // A null type or null English name compares unequal to "bank", so the bank rows stay hidden
    // until a bank type is chosen.
    val isBankTypeSelected = selectedType?.enName.equals("bank", ignoreCase = true)

    // The confirm label depends on the mode: save changes when editing, add wallet otherwise.
    val baseConfig = YekanBottomSheetConfig.create(
        stringResource(if (isEditMode) R.string.save_changes else R.string.add_wallet)
    )
    // Sub-screens with their own actions hide the sheet's confirm button
    val routesWithoutConfirm = listOf("expiry", "calculator", "bankDetails", "smsService")
    // The flag stays true on the form, currency and bank routes. There confirm is enabled only for
    // a valid form that is not busy, and it shows a loading state while busy.
    val sheetConfig = baseConfig.copy(
        showConfirmButton = navBackStackEntry?.destination?.route !in routesWithoutConfirm,
        confirmButtonEnabled = isFormValid && !isBusy,
        confirmButtonLoading = isBusy
    )

    YekanBottomSheet(
        title = sheetTitle,
        onDismiss = onDismiss,
        config = sheetConfig,
        onConfirm = {
            if (isFormValid && !isBusy) {
                // Balance becomes null when empty. Bank fields are sent as trimmed strings, which
                // may be empty, and never as null.
                onConfirm(
                    name.trim(),
                    typeId,
                    currencyId,
                    balance.trim().ifEmpty { null },
                    bankId,
                    cardNumber.trim(),
                    cvv2.trim(),
                    expiryDate.trim(),
                    accountNumber.trim(),
                    sheba.trim()
                )
            }
        },
        onBack = {
            if (!navController.popBackStack()) onDismiss()
        },
        currentRoute = navBackStackEntry?.destination?.route ?: "form"
    ) { confirmButton ->
        NavHost(
            navController = navController,
            startDestination = "form"
        ) {
            // Main Form Screen
            composable("form") {
                // The main form scrolls vertically so that every row, and the confirm button
                // placed at its end, stays reachable on small screens.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    YekanTextField(
                        value = name,
                        onValueChange = { name = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(stringResource(R.string.wallet_name)) },
                        singleLine = true
                    )
                    // The conflict message embeds the trimmed name so the user sees exactly what
                    // was matched.
                    if (hasNameConflict) {
                        Text(
                            text = stringResource(R.string.wallet_name_conflict, enteredName),
                            style = MaterialTheme.typography.caption,
                            color = MaterialTheme.colors.error
                        )
                    }
                    // The type is fixed once a wallet exists, so the selectable type list appears
                    // only when adding. The chosen type is shown in a medium font weight.
                    if (!isEditMode) {
                        types.forEach { type ->
                            Text(
                                text = type.enName.orEmpty(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { typeId = type.id }
                                    .padding(vertical = 8.dp),
                                fontWeight = if (type.id == typeId) FontWeight.Medium else FontWeight.Normal
                            )
                        }
                    }
                    // The shown currency is looked up in the filtered list. While the type-change
                    // effect has not yet replaced an out-of-list currency, the label is briefly
                    // empty.
                    val selectedCurrency = availableCurrencies.find { it.id == currencyId }
                    Box(modifier = Modifier.clickable { navController.navigate("currencies") }) {
                        LabelledBox(
                            stringResource(R.string.currency),
                            { Icon(Icons.Rounded.Info, contentDescription = null) },
                            selectedCurrency?.name.orEmpty()
                        )
                    }
                    Box(modifier = Modifier.clickable { navController.navigate("calculator") }) {
                        LabelledBox(
                            stringResource(R.string.calculator),
                            { Icon(Icons.Rounded.Edit, contentDescription = null) },
                            balance
                        )
                    }
                    // Bank rows need both a bank-type wallet and the Persian locale, which matches
                    // the effect that clears bank fields in other locales.
                    if (isBankTypeSelected && isCalendarFa) {
                        val selectedBank = banks.find { it.id == bankId }
                        Box(modifier = Modifier.clickable { navController.navigate("banks") }) {
                            LabelledBox(
                                stringResource(R.string.bank),
                                {
                                    selectedBank?.let {
                                        BankIconWithFallback(
                                            bank = it,
                                            configManager = configManager
                                        )
                                    }
                                },
                                selectedBank?.nativeName.orEmpty()
                            )
                        }
                        // The summary shows the first non-empty value among the card number, the
                        // account number and the sheba. Example: no card number and account "0101"
                        // shows "0101".
                        Box(modifier = Modifier.clickable { navController.navigate("bankDetails") }) {
                            LabelledBox(
                                stringResource(R.string.bank_details),
                                { Icon(Icons.Rounded.Edit, contentDescription = null) },
                                cardNumber.ifEmpty { accountNumber }.ifEmpty { sheba }
                            )
                        }
                        Box(modifier = Modifier.clickable { navController.navigate("expiry") }) {
                            LabelledBox(
                                stringResource(R.string.expiry_date),
                                { Icon(Icons.Rounded.DateRange, contentDescription = null) },
                                expiryDate
                            )
                        }
                    }
                    // The whole row is clickable and opens the SMS sub-screen. Its text is a
                    // service count loaded on its own.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { navController.navigate("smsService") }
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Rounded.Phone, contentDescription = null)
                        Spacer(modifier = Modifier.width(12.dp))
                        smsServicesCountText(smsPhone, isEditMode, smsCountViewModel)
                    }
                    // The sheet supplies its confirm button as a slot, and the form places it at
                    // the bottom of its content.
                    confirmButton()
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            // Picking a currency writes it straight into the form state and returns, so there is
            // no separate confirm step.
            composable("currencies") {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    items(availableCurrencies) { currency ->
                        Text(
                            text = currency.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    currencyId = currency.id
                                    navController.popBackStack()
                                }
                                .padding(horizontal = 24.dp, vertical = 12.dp)
                        )
                    }
                }
            }
            // The bank list marks the current bank. A pick stores its id and returns to the form.
            composable("banks") {
                BankSelectionScreen(
                    banks,
                    bankId,
                    configManager,
                    { bank ->
                        bankId = bank.id
                        navController.popBackStack()
                    },
                    { navController.popBackStack() }
                )
            }
            // The expiry picker starts from the stored text, which it parses again itself. On
            // confirm it stores the new "year/month" string and returns.
            composable("expiry") {
                ExpiryDateSelectionScreen(
                    expiryDate,
                    {
                        expiryDate = it
                        navController.popBackStack()
                    },
                    { navController.popBackStack() }
                )
            }
            // The calculator starts from the currency selected in the filtered list and also
            // receives the full currency list.
            composable("calculator") {
                CalculatorScreen(
                    availableCurrencies.find { it.id == currencyId },
                    currencies,
                    {
                        // The calculator result is kept as text and sent as the balance on
                        // confirm; the sheet's dismiss that follows goes back to the form.
                        balance = it.toBigDecimal().stripTrailingZeros().toPlainString()
                    },
                    { navController.popBackStack() }
                )
            }
            // The detail screen edits the parent's fields through callbacks, so values persist
            // after it is left and count toward hasChanges.
            composable("bankDetails") {
                BankWalletDetailScreen(
                    banks = banks,
                    configManager = configManager,
                    cardNumber = cardNumber,
                    cvv2 = cvv2,
                    expiryDate = expiryDate,
                    accountNumber = accountNumber,
                    sheba = sheba,
                    bankId = bankId,
                    onCardNumberChange = { cardNumber = it },
                    onCvv2Change = { cvv2 = it },
                    onExpiryDateChange = { expiryDate = it },
                    onAccountNumberChange = { accountNumber = it },
                    onBankSelected = { bankId = it.id },
                    onShebaChange = { sheba = it },
                    onBack = { navController.popBackStack() }
                )
            }
            // The phone and edit flag decide whether the management screen or the hints appear,
            // and back pops to the form.
            composable("smsService") {
                AddEditWalletBankSms(smsPhone, isEditMode) { navController.popBackStack() }
            }
        }
    }
}

/**
 * One row of the bank list: the bank icon, the native name, and an English subtitle when it adds
 * information. A selected row gets a tinted background, primary-coloured text and a check mark.
 */
@Composable
fun BankItemRow(
    bank: Bank,
    isSelected: Boolean,
    configManager: ConfigManager,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip comes before background and clickable so that both the tint and the click ripple
    // follow the list-item shape.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp)
            .clip(YekanUiContract.Shapes.listItem)
            .background(
                if (isSelected) MaterialTheme.colors.primary.copy(alpha = 0.2f) else Color.Transparent,
                YekanUiContract.Shapes.listItem
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        BankIconWithFallback(
            bank = bank,
            configManager = configManager
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = bank.nativeName,
                style = MaterialTheme.typography.body1,
                color = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
                fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal
            )
            // The English name is hidden when it is blank or identical to the native name, which
            // avoids a repeated line.
            if (bank.enName.isNotBlank() && bank.enName != bank.nativeName) {
                Text(
                    text = bank.enName,
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
                )
            }
        }
        if (isSelected) {
            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = stringResource(R.string.content_description_selected),
                tint = MaterialTheme.colors.primary,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

/**
 * Searchable bank picker. It filters the given list locally and reports the tapped bank, leaving
 * navigation to the caller.
 */
@Composable
fun BankSelectionScreen(
    banks: List<Bank>,
    selectedId: Long?,
    configManager: ConfigManager,
    onBankSelected: (Bank) -> Unit,
    onBack: () -> Unit
) {
    // The query is remembered per composition, so it resets each time this route is entered again.
    var searchQuery by remember { mutableStateOf("") }
    // The system back gesture triggers the caller's onBack, which in both callers pops one route.
    BackHandler(onBack = onBack)

    // Matching is a case-insensitive substring test on either name after trimming the query. A
    // blank query returns the list unfiltered; for example, " PAS " becomes "pas" and matches any
    // name containing it.
    val filteredBanks = remember(banks, searchQuery) {
        val q = searchQuery.trim().lowercase()
        if (q.isEmpty()) banks else banks.filter {
            it.nativeName.lowercase().contains(q) || it.enName.lowercase().contains(q)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        YekanTextField(
            value = searchQuery,
            onValueChange = { searchQuery = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.search)) },
            leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null) },
            trailingIcon = if (searchQuery.isNotEmpty()) {
                {
                    IconButton(onClick = { searchQuery = "" }) {
                        Icon(Icons.Rounded.Close, contentDescription = null)
                    }
                }
            } else {
                null
            },
            singleLine = true
        )
        Spacer(modifier = Modifier.height(8.dp))
        LazyColumn {
            // Selection is compared by id, so a selectedId of null highlights no row.
            items(filteredBanks) { bank ->
                BankItemRow(
                    bank = bank,
                    isSelected = bank.id == selectedId,
                    configManager = configManager,
                    onClick = { onBankSelected(bank) },
                    modifier = Modifier
                )
            }
        }
    }
}

/**
 * Editor for a wallet's bank details with its own nested NavHost for the expiry and bank pickers.
 * It holds no field state of its own: every value comes from the parent and every edit is passed
 * back through a callback.
 */
@Composable
fun BankWalletDetailScreen(
    banks: List<Bank>,
    configManager: ConfigManager,
    cardNumber: String,
    cvv2: String,
    expiryDate: String,
    accountNumber: String,
    sheba: String,
    bankId: Long?,
    onCardNumberChange: (String) -> Unit,
    onCvv2Change: (String) -> Unit,
    onExpiryDateChange: (String) -> Unit,
    onAccountNumberChange: (String) -> Unit,
    onBankSelected: (Bank) -> Unit,
    onShebaChange: (String) -> Unit,
    onBack: () -> Unit
) {
    // A separate controller keeps the nested routes inside this screen. Popping it returns to this
    // form instead of the outer wallet form.
    val navController = rememberNavController()
    navController.currentBackStackEntryAsState()
    val hasPreviousEntry = navController.previousBackStackEntry != null

    // Enabled only while a nested picker is open, so back closes the picker. On this form, back
    // falls through to the outer sheet's handlers.
    BackHandler(enabled = hasPreviousEntry) {
        if (!navController.popBackStack()) onBack()
    }

    NavHost(
        navController = navController,
        startDestination = "form"
    ) {
        // Sub-screens
        composable("form") {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                YekanTextField(
                    value = cardNumber,
                    onValueChange = onCardNumberChange,
                    modifier = Modifier.fillMaxWidth()
                )
                YekanTextField(
                    value = cvv2,
                    onValueChange = onCvv2Change,
                    modifier = Modifier.fillMaxWidth()
                )
                // Expiry and bank open nested routes rather than the outer ones, so the user
                // returns to this detail form afterwards.
                Box(modifier = Modifier.clickable { navController.navigate("expiry") }) {
                    LabelledBox(
                        stringResource(R.string.expiry_date),
                        { Icon(Icons.Rounded.DateRange, contentDescription = null) },
                        expiryDate
                    )
                }
                val selectedBank = banks.find { it.id == bankId }
                Box(modifier = Modifier.clickable { navController.navigate("banks") }) {
                    LabelledBox(
                        stringResource(R.string.bank),
                        {
                            selectedBank?.let {
                                BankIconWithFallback(
                                    bank = it,
                                    configManager = configManager
                                )
                            }
                        },
                        selectedBank?.nativeName.orEmpty()
                    )
                }
                YekanTextField(
                    value = accountNumber,
                    onValueChange = onAccountNumberChange,
                    modifier = Modifier.fillMaxWidth()
                )
                YekanTextField(
                    value = sheba,
                    onValueChange = onShebaChange,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        // A picked bank is reported to the parent before popping, so the outer form's bank row
        // updates as well.
        composable("banks") {
            BankSelectionScreen(
                banks,
                bankId,
                configManager,
                { bank ->
                    onBankSelected(bank)
                    navController.popBackStack()
                },
                { navController.popBackStack() }
            )
        }
        // The nested expiry picker writes through onExpiryDateChange, the same state the outer
        // expiry row shows.
        composable("expiry") {
            ExpiryDateSelectionScreen(
                expiryDate,
                {
                    onExpiryDateChange(it)
                    navController.popBackStack()
                },
                { navController.popBackStack() }
            )
        }
    }
}

/**
 * Wraps the shared calculator sheet and turns its text result into a Double for the caller.
 */
@Composable
fun CalculatorScreen(
    currency: Currency?,
    currencies: List<Currency>,
    onSubmit: (Double) -> Unit,
    onBack: () -> Unit
) {
    BackHandler(onBack = onBack)
    // Grouping commas are removed before parsing, and text that does not parse becomes 0.0.
    // Example: "1,250.5" gives 1250.5, and "abc" gives 0.0.
    CalculatorBottomSheet(
        onBack,
        { onSubmit(it.replace(",", "").toDoubleOrNull() ?: 0.0) },
        currency,
        currencies,
        true,
        3,
        ','
    )
}

/**
 * Month-and-year picker for a card expiry. It works in the Shamsi calendar under the Persian app
 * language and in the Gregorian calendar otherwise, and returns the choice as "year/month" text.
 */
@Composable
fun ExpiryDateSelectionScreen(
    initialExpiry: String,
    onSelected: (String) -> Unit,
    onBack: () -> Unit
) {
    BackHandler(onBack = onBack)
    val appLanguage = currentAppLanguage()
    val currentCalendar =
        if (appLanguage == "fa") Calendar.SHAMSI else Calendar.GREGORIAN
    // Today's date in the active calendar is the fallback start and the centre of the year sanity
    // check.
    val currentDate = Jdn.today().on(currentCalendar)

    // Expiry is stored as "year/month"; fall back to today when it can't be parsed
    val defaultValue =
        if (initialExpiry.isNotBlank() && initialExpiry.contains("/")) {
            val parts = initialExpiry.split("/")
            if (parts.size == 2) {
                // An unparsable part falls back to today's value for that part alone, so "abc/05"
                // keeps month 5 with the current year.
                val y = parts[0].toIntOrNull() ?: currentDate.year
                val m = parts[1].toIntOrNull() ?: currentDate.month
                // A parsed value is kept only if its month exists in that year of the calendar and
                // the year is within 100 of today. For example, "1405/7" against a current Shamsi
                // year of 1403 is kept, while "1403/13" falls back to today.
                if (m in 1..currentCalendar.getYearMonths(y) && kotlin.math.abs(y - currentDate.year) <= 100) {
                    Pair(y, m)
                } else {
                    Pair(currentDate.year, currentDate.month)
                }
            } else {
                Pair(currentDate.year, currentDate.month)
            }
        } else {
            Pair(currentDate.year, currentDate.month)
        }
    val (initialYear, initialMonth) = defaultValue

    // Keyed on the calendar and the parsed start, so a change of either resets both pickers to the
    // new start.
    var selectedYear by remember(currentCalendar, initialYear, initialMonth) {
        mutableIntStateOf(initialYear)
    }
    var selectedMonth by remember(currentCalendar, initialYear, initialMonth) {
        mutableIntStateOf(initialMonth)
    }

    // The month count is asked of the calendar for the selected year, so the month picker's range
    // follows the chosen year.
    val monthCount = currentCalendar.getYearMonths(selectedYear)
    val monthNames =
        if (appLanguage == "fa") {
            yearMonthNameOfDate(currentDate)
        } else {
            listOf(
                "January", "February", "March", "April", "May", "June", "July",
                "August", "September", "October", "November", "December"
            )
        }

    // Renders numbers with the digits of the app language
    val formatNumber: (Int) -> String = remember(appLanguage) {
        { number -> String.format(Locale.forLanguageTag(appLanguage), "%d", number) }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A month label falls back to its formatted number when the name list has no entry for
            // it.
            NumberPicker(
                Modifier.weight(1f),
                { month: Int -> monthNames.getOrNull(month - 1) ?: formatNumber(month) },
                1..monthCount,
                selectedMonth,
                null,
                onValueChange = { selectedMonth = it }
            )
            // The year range is recomputed around the current pick on each recomposition, so it
            // always spans 100 years on either side of the selected year.
            NumberPicker(
                Modifier.weight(1f),
                { year: Int -> formatNumber(year) },
                (selectedYear - 100)..(selectedYear + 100),
                selectedYear,
                null,
                onValueChange = { selectedYear = it }
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        // The summary and the stored value are built with the same formatter, so what is shown
        // matches what is saved.
        val summaryText = stringResource(R.string.expiry_date) + ": " +
                formatNumber(selectedYear) + "/" + formatNumber(selectedMonth)
        Text(
            text = summaryText,
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The result goes back only through onSelected. Leaving without confirming keeps the
        // previous expiry.
        YekanButton(
            onClick = { onSelected(formatNumber(selectedYear) + "/" + formatNumber(selectedMonth)) }
        ) {
            Text(text = stringResource(R.string.confirm))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Bordered display row used as a tappable field. It shows an icon in a small framed box and a
 * label above a single-line value that ends in an ellipsis when too long.
 */
@Composable
fun LabelledBox(
    label: String,
    icon: @Composable () -> Unit,
    text: String
) {
    // The theme colours are read once and reused for both borders and the label tint.
    val materialTheme = MaterialTheme.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = materialTheme.onSurface.copy(alpha = 0.2f),
                shape = YekanUiContract.Shapes.box
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .border(
                        width = 1.dp,
                        color = materialTheme.onSurface.copy(alpha = 0.3f),
                        shape = YekanUiContract.Shapes.box
                    )
                    .padding(6.dp),
                contentAlignment = Alignment.Center
            ) {
                // The icon slot may draw nothing, as the bank rows do before a bank is chosen, and
                // the framed box still keeps its size.
                icon()
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.overline,
                    color = materialTheme.onSurface.copy(alpha = 0.6f)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = text,
                    style = MaterialTheme.typography.subtitle2,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Shows how many SMS services match the wallet's phone. The count is loaded off the main thread
 * and rendered as "off", "one service" or a number.
 */
@Composable
fun smsServicesCountText(
    phone: String?,
    enabled: Boolean,
    model: SmsCountViewModel
) {
    // Null means not loaded yet, and it renders the same as zero until the query finishes.
    val countState = remember { mutableStateOf<Int?>(null) }
    // Re-keyed on phone and enabled, so a new phone or mode reloads the count. Disabled or
    // phone-less wallets are set to zero without a query.
    LaunchedEffect(phone, enabled) {
        if (!enabled || phone == null) {
            countState.value = 0
        } else {
            val count =
                withContext(Dispatchers.IO) { model.smsTransactionRepository.getSmsSourcesByPhoneNumber(phone) }
            countState.value = count
        }
    }
    Text(
        text = when {
            // A disabled state, a pending load and a zero count all show the same "off" text.
            // Exactly one match uses a singular string, and more matches pass the number into a
            // format string.
            !enabled -> stringResource(R.string.match_off)
            countState.value == null -> stringResource(R.string.match_off)
            countState.value == 0 -> stringResource(R.string.match_off)
            countState.value == 1 -> stringResource(R.string.match_one_service)
            else -> stringResource(R.string.matched_services_count, countState.value!!)
        },
        style = MaterialTheme.typography.body1,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
