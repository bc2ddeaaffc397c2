/*
 * Runs one text search over the filter screen's reference data and transactions, then writes the
 * matches into the view model's uiState. It reads the state once and narrows wallets, categories,
 * persons, tags and transactions to the selected account, if there is one. It then checks names,
 * person fields and transaction notes for a case-insensitive substring match. Results are appended
 * in a fixed order: wallets, categories, persons, tags, then transaction notes. Transactions come
 * from the repository's first emission and are turned into TransactionItems through the view
 * model's settlement-id and item-building helpers before their notes are matched.
 */
package app.yekan.presentation.filter

import kotlinx.coroutines.flow.first

/**
 * Each instance carries one query, and invoke reads and writes viewModel.uiState directly rather
 * than returning results.
 */
internal class UnifiedSearchJob(
    private val viewModel: FilterViewModel,
    private val query: String,
) {
    suspend operator fun invoke() {
        try {
            // The state is captured once, so every filter and lookup below uses the same snapshot,
            // even if uiState changes while the transaction flow is awaited.
            val currentState = viewModel.uiState.value
            val results = mutableListOf<SearchResult>()
            val selectedAccount = currentState.selectedAccount

            // Filter entities by selected account
            val filteredWallets =
                if (selectedAccount != null) {
                    // With an account selected, only items whose accountId equals its id are
                    // searched. With none selected, every available item is searched. The same
                    // rule is repeated for categories, persons and tags.
                    currentState.availableWallets.filter { it.accountId == selectedAccount.id }
                } else {
                    currentState.availableWallets
                }

            val filteredCategories =
                if (selectedAccount != null) {
                    currentState.availableCategories.filter { it.accountId == selectedAccount.id }
                } else {
                    currentState.availableCategories
                }

            val filteredPersons =
                if (selectedAccount != null) {
                    currentState.availablePersons.filter { it.accountId == selectedAccount.id }
                } else {
                    currentState.availablePersons
                }

            val filteredTags =
                if (selectedAccount != null) {
                    currentState.availableTags.filter { it.accountId == selectedAccount.id }
                } else {
                    currentState.availableTags
                }

            // Search through filtered wallets
            filteredWallets.forEach { wallet ->
                if (wallet.name.contains(query, ignoreCase = true)) {
                    results.add(
                        SearchResult.WalletResult(
                            id = "wallet_${wallet.id}",
                            title = wallet.name,
                            matchedText = wallet.name,
                            wallet = wallet,
                        ),
                    )
                }
            }

            // Search through filtered categories
            filteredCategories.forEach { category ->
                if (category.name.contains(query, ignoreCase = true)) {
                    results.add(
                        SearchResult.CategoryResult(
                            id = "category_${category.id}",
                            title = category.name,
                            matchedText = category.name,
                            category = category,
                        ),
                    )
                }
            }

            // Search through filtered persons
            filteredPersons.forEach { person ->
                val personFields =
                    listOfNotNull(
                        person.full_name,
                        person.mobile_number,
                        person.email,
                    )

                // Null fields are dropped and the rest are joined with spaces, so a match can also
                // span a field boundary. For example, full_name "Ab" and mobile "12" join as "Ab
                // 12", which matches the query "b 1".
                if (personFields.joinToString(" ").contains(query, ignoreCase = true)) {
                    val contactInfo =
                        buildString {
                            append("Person")
                            append(" • ")
                            // The subtitle prefers the mobile number and falls back to the email.
                            // When both are null it ends with the bare separator, giving "Person •
                            // ".
                            append(person.mobile_number ?: person.email ?: "")
                        }

                    results.add(
                        SearchResult.PersonResult(
                            id = "person_${person.id}",
                            title = person.full_name,
                            subtitle = contactInfo,
                            matchedText = person.full_name,
                            person = person,
                        ),
                    )
                }
            }

            // Search through filtered tags
            filteredTags.forEach { tag ->
                if (tag.name.contains(query, ignoreCase = true)) {
                    results.add(
                        SearchResult.TagResult(
                            id = "tag_${tag.id}",
                            title = tag.name,
                            matchedText = tag.name,
                            tag = tag,
                        ),
                    )
                }
            }

            // Search through transactions with note field
            val allTransactions = viewModel.transactionRepository.allTransactions.first()

            // Filter transactions by selected account
            val filteredTransactions =
                if (selectedAccount != null) {
                    // A transaction is kept only if its wallet_id matches a wallet in
                    // availableWallets whose accountId is the selected id. Transactions whose
                    // wallet is absent from that list are dropped.
                    allTransactions.filter { transaction ->
                        val walletItem =
                            currentState.availableWallets.find { wallet ->
                                wallet.id == transaction.wallet_id
                            }
                        walletItem?.accountId == selectedAccount.id
                    }
                } else {
                    allTransactions
                }

            // Build TransactionItems
            val settlementIds = viewModel.settlementTransactionIdsFor(currentState)
            // Items are built from the account-filtered transactions with the same snapshot and
            // settlement ids, and each item supplies the wallet used in the subtitle below.
            val transactionItems =
                viewModel.buildTransactionItems(
                    filteredTransactions,
                    currentState,
                    settlementIds,
                )

            transactionItems.forEach { transactionItem ->
                val transaction = transactionItem.transaction
                // Null or blank notes are skipped before the substring check, so the non-null
                // assertions here and below only run on notes that exist.
                if (!transaction.note.isNullOrBlank() &&
                    transaction.note!!.contains(query, ignoreCase = true)
                ) {
                    val wallet = transactionItem.wallet
                    val title = transaction.note!!
                    // An item with no wallet gets the subtitle "Transaction Note • Unknown
                    // Wallet".
                    val walletName = wallet?.name ?: "Unknown Wallet"
                    val typeLabel =
                        "Transaction Note"

                    val subtitle =
                        buildString {
                            append(typeLabel)
                            append(" • ")
                            append(walletName)
                        }

                    results.add(
                        SearchResult.TransactionNoteResult(
                            id = "transaction_${transaction.id}",
                            title = title,
                            subtitle = subtitle,
                            matchedText = title,
                            transaction = transaction,
                            transactionItem = transactionItem,
                        ),
                    )
                }
            }

            // Written onto the live state, and only while this query is still the one typed: a slower
            // earlier search must not bring back its query, its results or a state it read before.
            if (viewModel.uiState.value.searchQuery != query) return
            // The new list replaces any earlier searchResults instead of adding to them, and
            // isSearching is set together with it.
            viewModel.uiState.value =
                viewModel.uiState.value.copy(
                    searchResults = results,
                    isSearching = true,
                )
        } catch (e: Exception) {
            // Any failure, including in the transaction lookup, leaves the earlier searchResults
            // in place and only sets errorMessage. A null exception message is rendered as "null"
            // after the prefix.
            viewModel.uiState.value =
                viewModel.uiState.value.copy(
                    errorMessage = "Search failed: ${e.message}",
                )
        }
    }
}
