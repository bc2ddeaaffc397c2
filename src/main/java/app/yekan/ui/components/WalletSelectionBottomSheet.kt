/*
 * Shows a bottom sheet where the user picks a wallet from a list. When a creation callback is
 * supplied, the same sheet can also build a new wallet. WalletSelectionBottomSheet owns a
 * NavController whose routes lead to the list, a create form, and sub-screens for currency, bank,
 * bank details, balance calculator, expiry month and SMS information. A single CreateWalletState,
 * remembered by the sheet, is shared by the form and every sub-screen: each sub-screen writes its
 * chosen value into it and pops back, and the form reads it on return. The current route sets the
 * sheet title as a breadcrumb and decides whether back pops a screen or dismisses the sheet, and
 * the form calls the creation callback only once a unique name, a wallet type and a currency are
 * set.
 */
package app.yekan.ui.components

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.ContentCopy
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
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.yekan.R
import app.yekan.data.models.Bank
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager
import app.yekan.persiancalendar.common.NumberPicker
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.persiancalendar.global.yearMonthNameOfDate
import app.yekan.presentation.wallets.CardNumberVisualTransformation
import app.yekan.presentation.wallets.WalletTypeSelector
import app.yekan.ui.theme.YekanUiContract
import app.yekan.ui.theme.yekanButton
import app.yekan.ui.theme.yekanOutlinedButton
import app.yekan.ui.theme.yekanOutlinedTextField
import app.yekan.utils.currencySymbol
import app.yekan.utils.currentLanguage
import app.yekan.utils.formatDecimal
import app.yekan.utils.toEnglishDigits
import java.util.Locale
import kotlin.math.abs

/**
 * Wallet selection bottom sheet using [app.yekan.ui.components.YekanBottomSheet],
 * with an inline flow for creating a new wallet.
 */

// Wallet flow routes
private const val ROUTE_WALLET_LIST = "walletList"
/**
 * Each route string is used twice: as a NavHost destination and as a key in the sheet-title
 * lookup. A new route needs both a composable entry and a title case, or it falls back to the bare
 * title.
 */
private const val ROUTE_CREATE_WALLET = "createWallet"
private const val ROUTE_SMS_SERVICE = "smsService"
private const val ROUTE_CALCULATOR = "calculator"
private const val ROUTE_BANKS = "banks"
private const val ROUTE_CURRENCIES = "currencies"
private const val ROUTE_EXPIRY = "expiry"
private const val ROUTE_BANK_DETAILS = "bankDetails"

/**
 * Hosts the whole flow. onWalletCreated receives, in order: the trimmed name, wallet type id,
 * currency id, balance text, bank id, card number, account number, sheba number, cvv2 and expiry
 * text. When it is null, the list hides its create buttons, so no creation screen can be opened.
 */
@Composable
fun WalletSelectionBottomSheet(
    title: String,
    wallets: ArrayList<Wallet>,
    walletTypes: List<WalletType>,
    banks: List<Bank>,
    currencies: List<Currency>,
    configManager: ConfigManager,
    selectedWalletId: String?,
    onWalletSelected: (Wallet) -> Unit,
    onDismiss: () -> Unit,
    onWalletCreated: ((String, Int?, Long?, String, Long?, String, String, String, String, String) -> Unit)?,
) {

    // Remembered here, so the back stack survives recompositions, while a fresh composition of the
    // sheet starts again at the wallet list.
    val navController = rememberNavController()
    // Observed as state so the title and currentRoute below recompose whenever a screen is pushed
    // or popped.
    val currentEntry by navController.currentBackStackEntryAsState()
    // Created at sheet level and handed to the form, which shows a success message after it calls
    // the creation callback.
    val snackbarManager = rememberYekanSnackbarManager()
    val context = LocalContext.current
    val language = currentLanguage()
    val isPersian = language == "fa"
    // Builds a breadcrumb from the caller's title and the current screen's label. On the banks
    // route, for example, it reads "title / create wallet / bank" with the localized strings. The
    // list route, and a null route before the first entry exists, show just the title.
    val sheetTitle = when (currentEntry?.destination?.route) {
        ROUTE_EXPIRY -> "$title / ${stringResource(R.string.create_wallet)} / ${stringResource(R.string.month_wallet_expiry)}"
        ROUTE_CALCULATOR -> "$title / ${stringResource(R.string.create_wallet)} / ${stringResource(R.string.wallet_balance_if_not_paid_through_app)}"
        ROUTE_CURRENCIES -> "$title / ${stringResource(R.string.create_wallet)} / ${stringResource(R.string.main_currency)}"
        ROUTE_BANKS -> "$title / ${stringResource(R.string.create_wallet)} / ${stringResource(R.string.bank)}"
        ROUTE_CREATE_WALLET -> "$title / ${stringResource(R.string.create_wallet)}"
        ROUTE_SMS_SERVICE -> "$title / ${stringResource(R.string.create_wallet)} / ${stringResource(R.string.register_wallet_sms_service)}"
        ROUTE_BANK_DETAILS -> "$title / ${stringResource(R.string.create_wallet)} / ${stringResource(R.string.bank_color)}"
        else -> title
    }

    // System back is intercepted only while another screen sits below the current one, so at the
    // list this handler is off. popBackStack returns false when nothing was popped, and in that
    // case the sheet is dismissed instead.
    BackHandler(enabled = navController.previousBackStackEntry != null) {
        if (!navController.popBackStack()) onDismiss()
    }

    // onBack repeats the back-handler rule for the sheet's own back control. currentRoute falls
    // back to the list route while the back stack has no entry yet.
    YekanBottomSheet(
        title = sheetTitle,
        onDismiss = onDismiss,
        config = YekanBottomSheetConfig.create(),
        errorState = BottomSheetErrorState.None,
        isLoading = false,
        onBack = {
            if (navController.previousBackStackEntry != null) navController.popBackStack() else onDismiss()
        },
        currentRoute = currentEntry?.destination?.route ?: ROUTE_WALLET_LIST
    ) {
        // Shared draft of the wallet being created, remembered above the NavHost so it outlives
        // each screen. Sub-screens mutate its fields and pop back, and the form reads the updated
        // values. A new instance replaces it each time creation starts, which discards any earlier
        // draft.
        var createWalletState by remember { mutableStateOf(CreateWalletState()) }
        // Starts at the list. Every other screen is reached only through navigate calls made from
        // the list, the create form or the bank-details screen.
        NavHost(
            navController = navController,
            startDestination = ROUTE_WALLET_LIST
        ) {

            // Choosing a wallet both reports it and closes the sheet. onAddWallet stays null when
            // there is no creation callback, and the list then hides its create buttons.
            composable(ROUTE_WALLET_LIST) {
                WalletListContent(
                    wallets = wallets,
                    walletTypes = walletTypes,
                    banks = banks,
                    currencies = currencies,
                    configManager = configManager,
                    selectedWalletId = selectedWalletId,
                    onWalletSelected = { wallet ->
                        onWalletSelected(wallet)
                        onDismiss()
                    },
                    onAddWallet = onWalletCreated?.let {
                        {
                            // Reset before navigating so the form opens empty even if an earlier
                            // attempt left values in the draft.
                            createWalletState = CreateWalletState()
                            navController.navigate(ROUTE_CREATE_WALLET) {
                                // launchSingleTop keeps a quick double tap from stacking two forms
                                // on the back stack.
                                launchSingleTop = true
                            }
                        }
                    },
                )
            }
            // Existing wallet names are copied out so the form can flag a name that is already in
            // use.
            composable(ROUTE_CREATE_WALLET) {
                CreateWalletFormContent(
                    navController = navController,
                    walletTypes = walletTypes,
                    currencies = currencies,
                    banks = banks,
                    configManager = configManager,
                    existingWalletNames = wallets.mapTo(ArrayList()) { it.name },
                    onCreateWallet = onWalletCreated,
                    state = createWalletState,
                    snackbarManager = snackbarManager,
                    context = context,
                )
            }
            // Tapping a bank here writes its id into the draft and pops back to whichever screen
            // opened the list.
            composable(ROUTE_BANKS) {
                createWalletBankSelection(
                    navController = navController,
                    banks = banks,
                    configManager = configManager,
                    state = createWalletState,
                )
            }
            // Opened from the form's bank button; from here the banks and expiry screens can be
            // pushed on top, and both write into the same draft.
            composable(ROUTE_BANK_DETAILS) {
                createWalletBankDetails(
                    navController = navController,
                    banks = banks,
                    configManager = configManager,
                    state = createWalletState,
                )
            }
            // Uses the same rule as the form's currency filter. A wallet type whose enName is
            // "crypto" (any case) lists only crypto currencies; any other or missing type lists
            // only non-crypto ones. The picked id is therefore one the form's filtered list
            // contains.
            composable(ROUTE_CURRENCIES) {
                val isCryptoType = walletTypes.find { it.id == createWalletState.walletTypeId }
                    ?.enName?.equals("crypto", ignoreCase = true) == true
                LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
                    items(currencies.filter { it.isCrypto == isCryptoType }) { currency ->
                        Text(
                            text = currency.isoCode,
                            style = MaterialTheme.typography.body1,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Writes straight into the shared draft and returns to the
                                    // form, which then shows the chosen ISO code.
                                    createWalletState.currencyId = currency.id
                                    navController.popBackStack()
                                }
                                .padding(vertical = 12.dp)
                        )
                    }
                }
            }
            // The calculator's result becomes the draft's balance text, which the form passes on
            // unchanged.
            composable(ROUTE_CALCULATOR) {
                createWalletCalculator(
                    navController = navController,
                    currencies = currencies,
                    state = createWalletState,
                )
            }
            // Writes the chosen year/month into the draft's expiryDate before popping back to bank
            // details.
            composable(ROUTE_EXPIRY) {
                createWalletExpirySelection(
                    navController = navController,
                    state = createWalletState,
                )
            }
            // Only an information page; nothing on it changes the draft.
            composable(ROUTE_SMS_SERVICE) {
                createWalletSmsService(
                    navController = navController,
                )
            }
        }
    }
}

// صفحه انتخاب ماه
@Composable
fun createWalletExpirySelection(
    navController: NavController,
    state: CreateWalletState
) {
    val language = currentLanguage()
    // The calendar follows the language: Shamsi for "fa", Gregorian otherwise. Today is expressed
    // in that calendar so its year and month line up with the picker values.
    val calendarType = if (language == "fa") Calendar.SHAMSI else Calendar.GREGORIAN
    val today = Jdn.today().on(calendarType)
    val expiry = state.expiryDate
    // Saved expiry is "year/month"; fall back to today when it is missing or out of range
    val (initialYear, initialMonth) = if (expiry.isNotBlank() && expiry.contains("/")) {
        val parts = expiry.split("/")
        if (parts.size == 2) {
            val parsedYear = parts[0].toIntOrNull() ?: today.year
            val parsedMonth = parts[1].toIntOrNull() ?: today.month
            // A parsed pair is kept only if the month exists in that year and the year is within
            // 100 years of today, the same span as the year picker's range. For example, "Y/7"
            // with Y near today opens on month 7 of Y, while "Y/15" or a year 200 away opens on
            // today. A non-numeric part falls back to today's year or month on its own.
            if (parsedMonth in 1..calendarType.getYearMonths(parsedYear) && abs(parsedYear - today.year) <= 100) {
                parsedYear to parsedMonth
            } else {
                today.year to today.month
            }
        } else {
            today.year to today.month
        }
    } else {
        today.year to today.month
    }
    // Keyed on the calendar and the parsed start, so a change of language or saved expiry resets
    // the pickers. Otherwise the user's picks survive recomposition.
    var year by remember(calendarType, initialYear, initialMonth) { mutableIntStateOf(initialYear) }
    var month by remember(calendarType, initialYear, initialMonth) { mutableIntStateOf(initialMonth) }
    // The month range depends on the currently chosen year, so changing the year can change how
    // many months the month picker offers.
    val monthCount = calendarType.getYearMonths(year)
    // Persian names come from yearMonthNameOfDate(today); other languages use the fixed English
    // list. The month label indexes this list with value - 1, so month 1 maps to the first name.
    val monthNames = if (language == "fa") yearMonthNameOfDate(today) else listOf(
        "January", "February", "March", "April", "May", "June", "July",
        "August", "September", "October", "November", "December"
    )
    // Formats with the current language's locale so picker labels, preview and saved string all
    // use the same digits. Remembered per language, so recompositions reuse the same lambda.
    val formatNumber: (Int) -> String = remember(language) {
        { number -> String.format(Locale.forLanguageTag(language), "%d", number) }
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
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Month picker, labelled as number and name, e.g. value 7 shows "7 - July" in English.
            // The year picker beside it covers 100 years either side of today.
            NumberPicker(
                Modifier.weight(1f),
                { value -> "${formatNumber(value)} - ${monthNames[value - 1]}" },
                1..monthCount,
                month,
                null
            ) { month = it }

            // پیکر سال
            NumberPicker(
                Modifier.weight(1f),
                { value -> formatNumber(value) },
                (today.year - 100)..(today.year + 100),
                year,
                null
            ) { year = it }
        }

        Spacer(modifier = Modifier.height(16.dp))
        // Live preview of exactly the string that saving will write, in year/month order.
        Text(
            text = "${stringResource(R.string.expiration_date)}: ${formatNumber(year)}/${formatNumber(month)}",
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // ذخیره
        yekanButton(
            onClick = {
                state.expiryDate = "${formatNumber(year)}/${formatNumber(month)}"
                navController.popBackStack()
            }
        ) {
            Text(stringResource(R.string.save))
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

// صفحه تعیین روش ثبت فعالیت‌های کیف پول
@Composable
fun createWalletSmsService(
    navController: NavController,
) {
    // A static information page: it shows two localized texts and has no control that changes the
    // draft or navigates.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.transaction_recording_method_description),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
            modifier = Modifier.padding(bottom = 8.dp)
        )

        Text(
            text = stringResource(R.string.wallet_facility_not_purchased),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.8f)
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

// صفحه انتخاب بانک با قابلیت جستجو
@Composable
fun createWalletBankSelection(
    navController: NavController,
    banks: List<Bank>,
    configManager: ConfigManager,
    state: CreateWalletState
) {
    // Local to this screen, so the search box starts empty each time the bank list is opened.
    var searchQuery by remember { mutableStateOf("") }

    // Recomputed only when the query or the bank list changes. The query is trimmed and
    // lowercased, then matched as a substring of either the native or the English name, both
    // lowercased. A blank query shows every bank; a query that matches nothing leaves the list
    // empty.
    val filteredBanks = remember(searchQuery, banks) {
        val q = searchQuery.trim().lowercase()
        if (q.isEmpty()) banks
        else banks.filter {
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
        // فیلد جستجو
        yekanOutlinedTextField(
            value = searchQuery,
            onValueChange = { searchQuery = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.search)) },
            leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null) },
            trailingIcon = if (searchQuery.isNotEmpty()) {
                {
                    // The clear button exists only while the query has text and empties it in one
                    // tap.
                    IconButton(onClick = { searchQuery = "" }) {
                        Icon(Icons.Rounded.Close, contentDescription = null)
                    }
                }
            } else null,
            enabled = true,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // لیست بانک‌ها
        LazyColumn {
            // The tick follows the draft's bankId. Tapping a row stores that bank's id and returns
            // to the previous screen.
            items(filteredBanks) { bank ->
                createWalletBankItem(
                    bank = bank,
                    isSelected = state.bankId == bank.id,
                    configManager = configManager,
                    onClick = {
                        state.bankId = bank.id
                        navController.popBackStack()
                    },
                    modifier = Modifier
                )
            }

        }
    }
}

/**
 * A selected row gets a 20% primary background tint, a medium-weight primary-coloured name and a
 * trailing check icon. Unselected rows stay transparent with normal text.
 */
@Composable
fun createWalletBankItem(
    bank: Bank,
    isSelected: Boolean,
    configManager: ConfigManager,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val shape = YekanUiContract.Shapes.listItemShape
    // Clipping comes before background and clickable so the tint and ripple stay inside the
    // list-item shape. The inner padding comes after clickable, so the whole padded area responds
    // to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp)
            .clip(shape)
            .background(
                color = if (isSelected) MaterialTheme.colors.primary.copy(alpha = 0.2f) else Color.Transparent,
                shape = shape
            )
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BankIcon(bank, Modifier, 24, true, null, configManager)

        Spacer(modifier = Modifier.width(16.dp))

        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = bank.nativeName,
                style = MaterialTheme.typography.body1,
                fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                color = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
            )
            // The English name is shown as a second line only when it adds something: it must be
            // non-blank and differ from the native name.
            if (bank.enName.isNotBlank() && bank.enName != bank.nativeName) {
                Text(
                    text = bank.enName,
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
                )
            }
        }

        // شاخص انتخاب
        if (isSelected) {
            Icon(
                Icons.Rounded.Check,
                contentDescription = stringResource(R.string.selected),
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.primary
            )
        }
    }
}

// صفحه ثبت جزئیات بانک
@Composable
fun createWalletBankDetails(
    navController: NavController,
    banks: List<Bank>,
    configManager: ConfigManager,
    state: CreateWalletState
) {
    // Each copy button below writes that field's stored value to the clipboard.
    val clipboardManager = LocalClipboardManager.current
    val isPersian = currentLanguage() == "fa"
    val fieldShape = YekanUiContract.Shapes.textFieldShape
    // Scrolls vertically and applies imePadding so the lower fields stay reachable above the
    // keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // توضیحات
        Text(
            text = stringResource(R.string.enter_card_number_description),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
            modifier = Modifier.padding(bottom = 8.dp)
        )

        // فیلد شماره کارت
        OutlinedTextField(
            value = state.cardNumber,
            onValueChange = { state.onCardNumberChange(it, isPersian, banks) },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Ltr
            ),
            label = { Text(stringResource(R.string.card_number)) },
            trailingIcon = if (state.cardNumber.isNotBlank()) {
                {
                    // Copies the stored card number, which holds whatever onCardNumberChange kept
                    // from the edit, not the grouped text CardNumberVisualTransformation draws.
                    // The icon exists only while the field is non-blank.
                    IconButton(onClick = { clipboardManager.setText(AnnotatedString(state.cardNumber)) }) {
                        Icon(Icons.Rounded.ContentCopy, contentDescription = null)
                    }
                }
            } else null,
            visualTransformation = CardNumberVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            shape = fieldShape,
            colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors()
        )

        // Stored exactly as typed; unlike the card number, it gets no transformation or extra
        // handling.
        OutlinedTextField(
            value = state.accountNumber,
            onValueChange = { state.accountNumber = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Ltr
            ),
            label = { Text(stringResource(R.string.account_number)) },
            trailingIcon = if (state.accountNumber.isNotBlank()) {
                {
                    IconButton(onClick = { clipboardManager.setText(AnnotatedString(state.accountNumber)) }) {
                        Icon(Icons.Rounded.ContentCopy, contentDescription = null)
                    }
                }
            } else null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            shape = fieldShape,
            colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors()
        )

        // The bank picker appears only in Persian. It opens the banks route, which writes bankId
        // into the draft, and this button looks the bank up again on return.
        if (isPersian) {
            yekanOutlinedButton(
                onClick = {
                    navController.navigate(ROUTE_BANKS)
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                // With no match (no bank chosen, or an id missing from banks), the button shows
                // the generic bank label and no icon.
                val selectedBank = banks.find { it.id == state.bankId }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (selectedBank != null) {
                        BankIcon(selectedBank, Modifier, 24, true, null, configManager)
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(text = selectedBank?.nativeName ?: stringResource(R.string.bank))
                }
            }
        }

        // The "IR" label is decoration only: shebaNumber holds just what the user typed. The field
        // appears only in Persian, matching the form's clearing of sheba in other languages.
        if (isPersian) {
            OutlinedTextField(
                value = state.shebaNumber,
                onValueChange = { state.shebaNumber = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    textAlign = TextAlign.Start,
                    textDirection = TextDirection.Ltr
                ),
                label = { Text(stringResource(R.string.sheba_number)) },
                leadingIcon = { Text("IR") },
                trailingIcon = if (state.shebaNumber.isNotBlank()) {
                    {
                        IconButton(onClick = { clipboardManager.setText(AnnotatedString(state.shebaNumber)) }) {
                            Icon(Icons.Rounded.ContentCopy, contentDescription = null)
                        }
                    }
                } else null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                shape = fieldShape,
                colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors()
            )
        }

        // The fixed 60dp height lets both children fill the same height, so the CVV2 and expiry
        // boxes line up.
        Row(
            modifier = Modifier.fillMaxWidth().height(60.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = state.cvv2,
                onValueChange = { state.cvv2 = it },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                textStyle = TextStyle(
                    textAlign = TextAlign.Start,
                    textDirection = TextDirection.Ltr
                ),
                label = { Text(stringResource(R.string.cvv2)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                shape = fieldShape,
                colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors(),
            )
            // Read-only expiry field covered by a clickable overlay that opens the month picker
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                // Read-only and shows "--/--" until an expiry is chosen; the value is set only by
                // the expiry screen.
                OutlinedTextField(
                    value = state.expiryDate.ifBlank { "--/--" },
                    onValueChange = { },
                    modifier = Modifier.fillMaxSize(),
                    readOnly = true,
                    textStyle = TextStyle(
                        textAlign = TextAlign.Start,
                        textDirection = TextDirection.Ltr
                    ),
                    label = { Text(stringResource(R.string.expiration_date)) },
                    singleLine = true,
                    shape = fieldShape,
                    colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors(),
                )
                // Drawn on top of the field and clipped to its shape, so a tap anywhere on it
                // opens the month picker instead of focusing the read-only field.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(fieldShape)
                        .clickable {
                            navController.navigate(ROUTE_EXPIRY)
                        },
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Looks up the draft's currency, which is null when none is chosen, and passes it with the full
 * list. The result is stored via toString() and the screen pops back to the form.
 */
@Composable
fun createWalletCalculator(
    navController: NavController,
    currencies: List<Currency>,
    state: CreateWalletState
) {
    val currency = currencies.find { it.id == state.currencyId }
    calculatorContent(
        { result ->
            state.balance = result.toString()
            navController.popBackStack()
        },
        currency,
        currencies,
        true,
        3,
        ','
    )
}

//صفحه ایجاد کیف پول
@Composable
fun CreateWalletFormContent(
    navController: NavController,
    walletTypes: List<WalletType>,
    currencies: List<Currency>,
    banks: List<Bank>,
    configManager: ConfigManager,
    existingWalletNames: ArrayList<String>,
    onCreateWallet: ((String, Int?, Long?, String, Long?, String, String, String, String, String) -> Unit)?,
    state: CreateWalletState,
    snackbarManager: YekanSnackbarManager,
    context: Context,
) {
    val language = currentLanguage()
    val isPersian = language == "fa"

    // The sheba field exists only in Persian, so any sheba entered earlier is dropped when the
    // form is shown in another language. It is then not sent with the new wallet.
    LaunchedEffect(isPersian) {
        if (!isPersian) state.shebaNumber = ""
    }

    // Compute duplicated name derived from existing wallets
    val trimmedName = state.name.trim()
    // A name is a duplicate when it is non-blank after trimming and equals an existing name,
    // ignoring case. Both sides go through toEnglishDigits, and the existing name is also trimmed.
    // For example, "Cash" clashes with an existing " cash ". The result is recomputed only when
    // the name or the name list changes.
    val isDuplicateName = remember(trimmedName, existingWalletNames) {
        trimmedName.isNotBlank() && existingWalletNames.any {
            it.toEnglishDigits().trim().equals(trimmedName.toEnglishDigits(), ignoreCase = true)
        }
    }

    // فیلتر کردن ارزها بر اساس نوع کیف پول انتخاب شده
    val filteredCurrencies = remember(state.walletTypeId, currencies) {
        val selectedType = walletTypes.find { it.id == state.walletTypeId }
        // Same crypto rule as the currencies route: only a type whose enName is "crypto" lists
        // crypto currencies, and a missing type counts as non-crypto.
        if (selectedType?.enName?.equals("crypto", ignoreCase = true) == true) {
            currencies.filter { it.isCrypto }
        } else {
            currencies.filter { !it.isCrypto }
        }
    }

    LaunchedEffect(state.walletTypeId, filteredCurrencies, language) {
        // Keeps the currency consistent with the type. Switching to a crypto type while a
        // non-crypto currency is chosen replaces it with the first crypto currency. An empty
        // filtered list sets null, which blocks saving.
        if (filteredCurrencies.none { it.id == state.currencyId }) {
            state.currencyId = filteredCurrencies.firstOrNull()?.id
        }
    }

    val currentType = walletTypes.find { it.id == state.walletTypeId }
    // The bank-specific buttons below appear only for a type whose enName is "bank", in any case.
    val isBankType = currentType?.enName?.equals("bank", ignoreCase = true) == true

    // All four must hold for the create button to be enabled. Balance, bank and card fields are
    // optional.
    val canSave = state.name.isNotBlank() && !isDuplicateName && state.walletTypeId != null && state.currencyId != null

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // فیلد نام حساب
        Column {
            // Edits go straight into the draft; the field shows its error state while the trimmed
            // name clashes with an existing wallet.
            yekanOutlinedTextField(
                value = state.name,
                onValueChange = { state.name = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.account_name)) },
                isError = isDuplicateName,
                enabled = true,
            )

            // The message repeats the clashing trimmed name so the user sees which entry already
            // exists.
            if (isDuplicateName) {
                Text(
                    text = stringResource(R.string.account_already_exists, trimmedName),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp)
                )
            }
        }

        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.wallet_type),
                    style = MaterialTheme.typography.body2
                )
                Text(
                    text = " *",
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.body2
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Picking a type writes its id into the draft. That re-keys the currency filter and
            // runs the effect that may replace the currency.
            WalletTypeSelector(
                walletTypes,
                state.walletTypeId,
                { state.walletTypeId = it.id },
                Modifier.fillMaxWidth(),
                true
            )
        }

        // فیلد واحد پول
        yekanOutlinedButton(
            onClick = { navController.navigate(ROUTE_CURRENCIES) },
            enabled = true,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Shows the chosen code only if it is in the filtered list; otherwise it shows the
            // main-currency label as a prompt.
            Text(
                text = filteredCurrencies.find { it.id == state.currencyId }?.isoCode
                    ?: stringResource(R.string.main_currency)
            )
        }

        if (isBankType) {
            // The bank-details button exists only in Persian. Its label shows the card number once
            // one is entered, otherwise the generic bank label.
            if (isPersian) {
                yekanOutlinedButton(
                    onClick = { navController.navigate(ROUTE_BANK_DETAILS) },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = state.cardNumber.ifBlank { stringResource(R.string.bank) })
                }
            }
            // Shown for bank types in every language, unlike the bank-details button.
            yekanOutlinedButton(
                onClick = { navController.navigate(ROUTE_SMS_SERVICE) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.register_wallet_sms_service))
            }
        }

        // Looked up in the full currency list; with no currency chosen, the symbol is empty.
        val selectedCurrency = currencies.find { it.id == state.currencyId }
        val symbol = selectedCurrency?.let { currencySymbol(it.isoCode) } ?: ""
        AmountPickerCardItem(
            amountText = state.balance,
            currencyText = symbol,
            onClick = { navController.navigate(ROUTE_CALCULATOR) },
            languageCode = language,
            placeholder = stringResource(R.string.initial_balance) + " (" + stringResource(R.string.optional) + ")",
            currency = selectedCurrency,
            currencies = currencies,
        )

        Text(
            text = stringResource(R.string.wallet_balance_hint),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.caption
        )

        // دکمه ایجاد حساب
        yekanButton(
            onClick = {
                if (canSave) {
                    // canSave is checked again inside onClick even though the button is disabled
                    // when it is false. The callback gets the trimmed name and the raw draft
                    // fields. A success snackbar follows, using the create-wallet string, and then
                    // the form pops back to the list.
                    onCreateWallet?.invoke(
                        state.name.trim(),
                        state.walletTypeId,
                        state.currencyId,
                        state.balance,
                        state.bankId,
                        state.cardNumber,
                        state.accountNumber,
                        state.shebaNumber,
                        state.cvv2,
                        state.expiryDate
                    )
                    snackbarManager.showSuccess(context.getString(R.string.create_wallet))
                    navController.popBackStack()
                }
            },
            enabled = canSave,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.create_wallet))
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

// صفحه لیست کیف پول‌ها
@Composable
fun WalletListContent(
    wallets: ArrayList<Wallet>,
    walletTypes: List<WalletType>,
    banks: List<Bank>,
    currencies: List<Currency>,
    configManager: ConfigManager,
    selectedWalletId: String?,
    onWalletSelected: (Wallet) -> Unit,
    onAddWallet: (() -> Unit)?,
) {
    // An empty wallet list shows a placeholder and, when creation is allowed, a single create
    // button. Otherwise the wallets are listed, with the create button as the last item.
    if (wallets.isEmpty()) {
        // نمایش حالت خالی با دکمه ایجاد کیف پول
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                Icons.Rounded.AccountBalanceWallet,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f)
            )

            Text(
                text = stringResource(R.string.no_wallet_yet),
                style = MaterialTheme.typography.h6,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
            )

            Text(
                text = stringResource(R.string.create_wallet_to_start_using),
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
            )

            if (onAddWallet != null) {
                Spacer(modifier = Modifier.height(16.dp))
                yekanButton(
                    onClick = onAddWallet,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource(R.string.create_wallet))
                }
            }
        }
    } else {
        // نمایش لیست کیف پول‌ها
        LazyColumn(
            modifier = Modifier.wrapContentHeight().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // A row is selected when wallet.id as a string equals selectedWalletId, so a null
            // selectedWalletId marks no row. The wallet type is looked up per row and may be null.
            items(wallets) { wallet ->
                walletSelectionItem(
                    wallet = wallet,
                    walletType = walletTypes.find { it.id == wallet.walletTypeId },
                    banks = banks,
                    currencies = currencies,
                    configManager = configManager,
                    isSelected = wallet.id.toString() == selectedWalletId,
                    onClick = {
                        onWalletSelected(wallet)
                    },
                    modifier = Modifier
                )
            }
            // Added as the final lazy item, so the create button scrolls with the wallets instead
            // of staying pinned.
            if (onAddWallet != null) {
                item {
                    yekanButton(
                        onClick = onAddWallet,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(stringResource(R.string.create_wallet))
                    }
                }
            }
        }
    }
}

// کامپوننت آیتم کیف پول در لیست
@Composable
fun walletSelectionItem(
    wallet: Wallet,
    walletType: WalletType?,
    banks: List<Bank>,
    currencies: List<Currency>,
    configManager: ConfigManager,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // Clipping before background and clickable keeps the selection tint and ripple inside the 12dp
    // rounded corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = if (isSelected) MaterialTheme.colors.primary.copy(alpha = 0.2f) else Color.Transparent,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable { onClick() }
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // آیکون نوع کیف پول
        WalletIcon(wallet, walletType, banks, configManager, Modifier, 40)

        Spacer(modifier = Modifier.width(12.dp))

        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = wallet.name,
                style = MaterialTheme.typography.body1,
                fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                color = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
            )
            // یافتن واحد پول بر اساس ID
            val currency = currencies.find { it.id == wallet.currencyId }
            // With no matching currency the symbol is null, and the balance is shown followed only
            // by a space.
            val symbol = currency?.let { currencySymbol(it.isoCode) }
            Text(
                text = formatDecimal(wallet.cachedBalance) + " " + (symbol ?: ""),
                style = MaterialTheme.typography.caption,
                color = if (wallet.cachedBalance >= 0.0) {
                    // Zero and positive balances use the primary colour; negative ones use the
                    // error colour. For example, a cached balance of -1500.0 is drawn in the error
                    // colour.
                    MaterialTheme.colors.primary
                } else {
                    MaterialTheme.colors.error
                }
            )
        }

        // شاخص انتخاب
        if (isSelected) {
            Icon(
                Icons.Rounded.Check,
                contentDescription = stringResource(R.string.selected),
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.primary
            )
        }
    }
}
