/*
 * Serves as a one-argument string callback whose behaviour depends on which constructor built it.
 * The constructor fixes kind, and the untyped fields captured, banks and bankIdState are later
 * cast back to the types that constructor received, so the casts in invoke only hold for the
 * matching kind. In the card-number mode, input is filtered to digits, capped at 16, written to a
 * Compose state, and its first six digits are matched against bank BIN lists to set a bank id.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Bank
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * kind 0: a person was picked; resets the view model, hides the sheet and forwards the id.
 * kind 1: card number input; keeps up to 16 digits and detects the bank from its BIN.
 */
class PersonOrCardNumberHandler : Function1<String, Unit> {

    /**
     * Set only by the constructors, 1 for the card form and 0 for the person form; invoke branches
     * on it.
     */
    val kind: Int
    val clearSelection: Boolean
    /**
     * Holds a MutableState<String> for kind 1 or the TransactionsViewModel for kind 0; banks and
     * bankIdState likewise change type with kind.
     */
    val captured: Any
    val banks: Any
    val bankIdState: Any

    constructor(
        captured: MutableState<String>,
        clearSelection: Boolean,
        banks: List<Bank>,
        bankIdState: MutableState<Long?>
    ) {
        this.kind = 1
        this.clearSelection = clearSelection
        this.captured = captured
        this.banks = banks
        this.bankIdState = bankIdState
    }

    constructor(
        captured: TransactionsViewModel,
        banks: YekanBottomSheetManager,
        clearSelection: Boolean,
        bankIdState: (String) -> Unit
    ) {
        this.kind = 0
        this.captured = captured
        this.banks = banks
        this.clearSelection = clearSelection
        this.bankIdState = bankIdState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(num: String) {
        if (kind == 0) {
            (captured as TransactionsViewModel).resetState()
            (banks as YekanBottomSheetManager).hide()
            if (clearSelection) {
                (bankIdState as (String) -> Unit).invoke(num)
            }
            return
        }

        // Character.isDigit keeps any Unicode decimal digit, including Persian digits, and drops
        // spaces and dashes.
        val clean = StringBuilder()
        for (i in 0 until num.length) {
            val c = num[i]

            if (Character.isDigit(c)) {
                clean.append(c)
            }
        }

        // Example: "6037-9912-3456-7890-12" gives 18 digits, cut here to "6037991234567890".
        val cardNo = clean.toString().take(16)

        val cardState = this.captured as MutableState<String>
        cardState.value = cardNo

        val value = cardState.value
        // With the flag unset, fewer than six digits, or no matching bank, bankIdState keeps its
        // previous value.
        if (clearSelection && value.length >= 6) {
            val bin = value.take(6)
            val banks = this.banks as List<Bank>
            // First bank whose BIN list matches the card prefix in either direction
            val matched = banks.firstOrNull { bank ->
                bank.bin.any { bankBin ->
                    bin.contains(bankBin) || bankBin.contains(bin.take(6))
                }
            }

            // Because firstOrNull is used, list order decides between banks that both match.
            if (matched != null) {
                (bankIdState as MutableState<Long?>).value = matched.id
            }
        }
    }
}
