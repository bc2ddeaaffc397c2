/*
 * Registers the seven destinations of the add/edit wallet nav graph. Each destination renders one
 * content composable from a subset of the values captured at construction. Several destinations
 * receive the same MutableState objects, so a value written on one screen is what the form reads
 * when the user returns to it. For example, calculatorState can be set on the calculator or the
 * currency picker. The route strings here are the ones WalletNavAction navigates to, so renaming
 * one means changing both.
 */
package app.yekan.presentation.wallets

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import app.yekan.data.preferences.ConfigManager

/**
 * Plain values such as canEdit, isLoading and hasSms are fixed when the builder is created. Only
 * the MutableState fields change afterwards, so a new builder is needed before the destinations
 * can see new plain values.
 */
class AddEditWalletNavBuilder(
    private val canEdit: Boolean,
    private val banksList: List<Bank>,
    private val currencyList: List<Currency>,
    private val isNew: Boolean,
    private val controller: NavHostController,
    private val onNavigate: (String, Boolean) -> Unit,
    private val isLoading: Boolean,
    private val route: String,
    private val titleState: MutableState<String>,
    private val typeState: MutableState<Int>,
    private val calculatorState: MutableState<String>,
    private val hasSms: Boolean,
    private val amountState: MutableState<String>,
    private val dateState: MutableState<String?>,
    private val expiryState: MutableState<String>,
    private val subtitle: String,
    private val currencyIds: List<Long>,
    private val smsSender: String,
    private val bankState: MutableState<Long?>,
    private val bankItems: List<Bank>,
    private val configManager: ConfigManager,
    private val cardState: MutableState<String>,
    private val accountState: MutableState<String>,
    private val ownerState: MutableState<String>,
    private val smsCountViewModel: SmsCountViewModel,
    private val smsState: MutableState<String>
) : Function1<NavGraphBuilder, Unit> {
    /**
     * Implementing Function1<NavGraphBuilder, Unit> gives the same shape as a NavGraphBuilder.()
     * -> Unit lambda, so an instance can be passed where a nav graph builder block is expected.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // The form destination takes the widest set of inputs, including the bankState that the
        // calculator destination also receives.
        builder.composable("form") {
            AddEditWalletFormContent(
                canEdit = canEdit,
                banksList = banksList,
                currencyList = currencyList,
                isNew = isNew,
                controller = controller,
                onNavigate = onNavigate,
                isLoading = isLoading,
                route = route,
                titleState = titleState,
                typeState = typeState,
                calculatorState = calculatorState,
                hasSms = hasSms,
                amountState = amountState,
                dateState = dateState,
                expiryState = expiryState,
                subtitle = subtitle,
                currencyIds = currencyIds,
                smsSender = smsSender,
                bankState = bankState
            )
        }
        builder.composable("currencies") {
            CurrencyPickerContent(
                calculatorState = calculatorState,
                controller = controller,
                currencyIds = currencyIds
            )
        }
        builder.composable("banks") {
            BanksPickerContent(
                hasSms = hasSms,
                bankItems = bankItems,
                configManager = configManager,
                controller = controller,
                cardState = cardState
            )
        }
        builder.composable("expiry") {
            ExpiryPickerContent(hasSms = hasSms, controller = controller, accountState = accountState)
        }
        builder.composable("calculator") {
            CalculatorContent(
                currencyList = currencyList,
                controller = controller,
                calculatorState = calculatorState,
                bankState = bankState
            )
        }
        // bankDetails shares amountState, dateState and expiryState with the form, and
        // accountState with the expiry picker, so edits made here appear on those screens.
        builder.composable("bankDetails") {
            BankDetailsContent(
                hasSms = hasSms,
                bankItems = bankItems,
                configManager = configManager,
                controller = controller,
                amountState = amountState,
                dateState = dateState,
                expiryState = expiryState,
                ownerState = ownerState,
                accountState = accountState,
                cardState = cardState
            )
        }
        builder.composable("smsService") {
            SmsServiceContent(
                subtitle = subtitle,
                canEdit = canEdit,
                smsCountViewModel = smsCountViewModel,
                controller = controller,
                smsState = smsState
            )
        }
    }
}
