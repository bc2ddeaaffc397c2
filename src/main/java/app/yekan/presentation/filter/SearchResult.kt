/*
 * Models one hit of the filter screen's search as a closed set of result kinds. Each kind carries
 * the shared id, title, subtitle and matchedText, which a list can show the same way, plus the
 * model object it was found in. Being sealed, a when over a SearchResult can cover every kind
 * without an else branch.
 */
package app.yekan.presentation.filter

import app.yekan.data.models.Category
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionItem
import app.yekan.data.models.Wallet

sealed class SearchResult {
    abstract val id: String
    abstract val title: String
    /**
     * Nullable here; the wallet, category and tag kinds narrow it to a non-null String with a
     * fixed default naming the kind.
     */
    abstract val subtitle: String?
    abstract val matchedText: String

    /**
     * Keeps both the Transaction and its TransactionItem, so a note hit holds the record and its
     * list entry together.
     */
    data class TransactionNoteResult(
        override val id: String,
        override val title: String,
        override val subtitle: String?,
        override val matchedText: String,
        val transaction: Transaction,
        val transactionItem: TransactionItem,
    ) : SearchResult()

    data class WalletResult(
        override val id: String,
        override val title: String,
        override val subtitle: String = "Wallet",
        override val matchedText: String,
        val wallet: Wallet,
    ) : SearchResult()

    data class CategoryResult(
        override val id: String,
        override val title: String,
        override val subtitle: String = "Category",
        override val matchedText: String,
        val category: Category,
    ) : SearchResult()

    data class TagResult(
        override val id: String,
        override val title: String,
        override val subtitle: String = "Tag",
        override val matchedText: String,
        val tag: Tag,
    ) : SearchResult()

    data class PersonResult(
        override val id: String,
        override val title: String,
        override val subtitle: String?,
        override val matchedText: String,
        val person: Person,
    ) : SearchResult()
}
