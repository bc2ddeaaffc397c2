package app.yekan.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.yekan.data.models.Bank
import app.yekan.utils.toEnglishDigits

/**
 * The draft of a wallet being created in the wallet sheet, shared by its form and the bank,
 * currency, calculator and expiry pages.
 */
class CreateWalletState {
    var name by mutableStateOf("")
    var walletTypeId by mutableStateOf<Int?>(null)
    var currencyId by mutableStateOf<Long?>(null)
    var balance by mutableStateOf("")
    var bankId by mutableStateOf<Long?>(null)
    var cardNumber by mutableStateOf("")
    var accountNumber by mutableStateOf("")
    var shebaNumber by mutableStateOf("")
    var cvv2 by mutableStateOf("")

    /** "year/month" of the card's expiry, blank until picked. */
    var expiryDate by mutableStateOf("")

    /** Id of the wallet being edited, null while creating. */
    val editingWalletId: MutableState<String?> = mutableStateOf(null)
    val selectedWallets: MutableState<List<String>> = mutableStateOf(emptyList())
    val selectedItem: MutableState<Any?> = mutableStateOf(null)
    val password = mutableStateOf("")
    val mnemonic = mutableStateOf("")
    val confirmPassword = mutableStateOf("")
    val hint = mutableStateOf("")
    val email = mutableStateOf("")
    val note = mutableStateOf("")
    val creationTime = mutableStateOf(0L)

    fun setSelectedWallets(ids: List<String>) {
        selectedWallets.value = ids
    }

    /**
     * Keeps the card number's digits (up to 16, in English digits) and picks the bank whose BIN
     * the number starts with; the bank stays as it was when none matches.
     */
    fun onCardNumberChange(input: String, isPersian: Boolean, banks: List<Bank>) {
        val digits = input.toEnglishDigits().filter { it.isDigit() }.take(16)
        cardNumber = digits
        if (isPersian) {
            banks.find { bank -> bank.bin.any { it.isNotEmpty() && digits.startsWith(it) } }?.let { bankId = it.id }
        }
    }
}
