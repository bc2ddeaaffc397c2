/*
 * Creates a wallet from form fields and, when a positive initial balance is given, records an INIT
 * transaction for it, reporting progress through viewModel.uiStateFlow. Card and bank fields are
 * gathered into an optional string map passed to the wallet repository. onCompleted receives the
 * new wallet id only when every step succeeds. If the initial transaction fails, the wallet stays
 * created, but an error is shown and onCompleted is not called.
 */
package app.yekan.presentation.transactions

import app.yekan.R
import app.yekan.data.models.TransactionType

/**
 * Holds one wallet-creation request as constructor state; onCompleted is the only way the caller
 * learns the new wallet id.
 */
internal class TransactionViewModelCreateWallet(
    private val viewModel: TransactionViewModel,
    private val bankId: Long?,
    private val cardNumber: String?,
    private val cvv2: String?,
    private val expiryDate: String?,
    private val accountNumber: String?,
    private val sheba: String?,
    private val ownerId: String,
    private val walletType: Int,
    private val currencyId: Long,
    private val initialBalance: Double?,
    private val initialNote: String?,
    private val onCompleted: (String) -> Unit,
) {
    /**
     * isLoading is set first and cleared on every exit: both failure callbacks, both success paths
     * and the catch block.
     */
    suspend operator fun invoke() {
        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
            isLoading = true
        )

        try {
            // Collects only the fields that were supplied, keyed by fixed names the repository
            // receives as typeSpecifics.
            val typeSpecifics = mutableMapOf<String, String>()
            // bankId is stored whenever it is non-null; it is stringified, and it has no blank
            // check because it is a number.
            bankId?.let { typeSpecifics["bankId"] = it.toString() }
            cardNumber?.let {
                if (it.isNotBlank()) typeSpecifics["cardNumber"] = it
            }
            cvv2?.let { if (it.isNotBlank()) typeSpecifics["cvv2"] = it }
            expiryDate?.let {
                if (it.isNotBlank()) typeSpecifics["expiryDate"] = it
            }
            accountNumber?.let {
                if (it.isNotBlank()) typeSpecifics["accountNumber"] = it
            }
            // Blank or whitespace-only strings are treated like null and left out of the map.
            sheba?.let { if (it.isNotBlank()) typeSpecifics["sheba"] = it }

            // Passes null rather than an empty map when no specific field was supplied.
            val typeSpecificsFinal =
                if (typeSpecifics.isEmpty()) null else typeSpecifics

            viewModel.walletRepository
                .createWallet(
                    ownerId = ownerId,
                    type = walletType,
                    currencyId = currencyId,
                    typeSpecifics = typeSpecificsFinal,
                ).onFailure { error ->
                    viewModel.uiStateFlow.value =
                        viewModel.uiStateFlow.value.copy(
                            isLoading = false,
                            error = error.message ?: "Failed to create wallet"
                        )
                }.onSuccess { wallet ->
                    val hasInitialBalance =
                        initialBalance != null && initialBalance > 0.0
                    // Only a strictly positive balance creates a transaction. For example, null,
                    // 0.0 or -5.0 all skip straight to completion.
                    if (hasInitialBalance) {
                        val initLabel =
                            viewModel.context.getString(R.string.init)
                        // Dates the initial transaction at the moment of creation, using device
                        // wall-clock time.
                        val nowMillis = System.currentTimeMillis()
                        // Records the opening balance as a TransactionType.INIT transaction on the
                        // new wallet, labelled with the localized init string and with no
                        // category, tags or attachments.
                        viewModel.transactionRepository
                            .createTransactionWithDetails(
                                amount = initialBalance,
                                type = TransactionType.INIT,
                                walletId = wallet.id,
                                description = initialNote,
                                category = null,
                                label = initLabel,
                                date = nowMillis,
                                tags = emptyList(),
                                attachments = emptyList(),
                            ).onFailure { error ->
                                viewModel.uiStateFlow.value =
                                    viewModel.uiStateFlow.value
                                        .copy(
                                            isLoading = false,
                                            error =
                                                error.message
                                                    ?: "Failed to create initial transaction",
                                        )
                            }.onSuccess {
                                // Loading is cleared before onCompleted runs, so a caller that
                                // navigates away sees a settled state.
                                viewModel.uiStateFlow.value =
                                    viewModel.uiStateFlow.value.copy(
                                        isLoading = false
                                    )
                                onCompleted(wallet.id)
                            }
                    } else {
                        viewModel.uiStateFlow.value =
                            viewModel.uiStateFlow.value.copy(
                                isLoading = false
                            )
                        // Without an initial balance, the wallet alone counts as success.
                        onCompleted(wallet.id)
                    }
                }
        } catch (e: Exception) {
            // Catches exceptions thrown by either repository call or by the callbacks, falling
            // back to a generic message.
            viewModel.uiStateFlow.value =
                viewModel.uiStateFlow.value.copy(
                    isLoading = false,
                    error = e.message ?: "Failed to create wallet"
                )
        }
    }
}
