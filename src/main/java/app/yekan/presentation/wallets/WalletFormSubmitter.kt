/*
 * Turns the wallet form's ten values into a single createWallet call on the ViewModel, then hides
 * the bottom sheet. Because the class implements Function10, it can be passed wherever a
 * ten-argument submit callback is expected. Name, type, currency id and card limit are passed as
 * direct arguments. The remaining optional fields are packed into a string map.
 */
package app.yekan.presentation.wallets

import app.yekan.ui.components.YekanBottomSheetManager
import kotlin.jvm.functions.Function10

/**
 * Collects the wallet form's optional fields into an extra-data map, creates the
 * wallet through the ViewModel and hides the bottom sheet.
 */
class WalletFormSubmitter(
    private val viewModel: WalletViewModel,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val mode: Int,
) : Function10<String, Int, Long, Long?, String?, String?, String?, String?, String?, Double?, Unit> {
    override fun invoke(
        name: String,
        customType: Int,
        currencyId: Long,
        bankId: Long?,
        cardNumber: String?,
        cvv2: String?,
        expiryDate: String?,
        accountNumber: String?,
        sheba: String?,
        cardLimit: Double?,
    ) {
        when (mode) {
            0 -> {
                // If every optional field is null, the map is empty and ifEmpty turns it into
                // null. createWallet therefore receives either null or a map with at least one
                // entry.
                viewModel.createWallet(
                    name,
                    customType,
                    currencyId,
                    buildMap {
                        // Only non-null fields are stored, each under its own key. The bank id is
                        // the one value converted to text, so 42 becomes "42".
                        if (bankId != null) put("bank_id", bankId.toString())
                        if (cardNumber != null) put("card_number", cardNumber)
                        if (cvv2 != null) put("cvv2", cvv2)
                        if (expiryDate != null) put("expiry_date", expiryDate)
                        if (accountNumber != null) put("account_number", accountNumber)
                        if (sheba != null) put("sheba", sheba)
                    }.ifEmpty { null },
                    cardLimit
                )
                // The sheet is hidden only after createWallet returns; if that call throws, the
                // sheet stays open.
                bottomSheetManager.hide()
            }
            else -> {
                // Any mode other than 0 takes this path, with the same map rules and the same hide
                // step.
                viewModel.createWallet(
                    name, customType, currencyId, buildMap {
                        if (bankId != null) put("bank_id", bankId.toString())
                        if (cardNumber != null) put("card_number", cardNumber)
                        if (cvv2 != null) put("cvv2", cvv2)
                        if (expiryDate != null) put("expiry_date", expiryDate)
                        if (accountNumber != null) put("account_number", accountNumber)
                        if (sheba != null) put("sheba", sheba)
                    }.ifEmpty { null },
                    cardLimit
                )
                bottomSheetManager.hide()
            }
        }
    }
}
