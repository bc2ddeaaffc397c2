/*
 * Bundles the category, wallet, person, tag and currency lists into one immutable value that can
 * be passed and compared as a unit.
 */
package app.yekan.presentation.transactionpage

import app.yekan.data.models.Category
import app.yekan.data.models.Currency
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.Wallet

internal data class TransactionReferenceData(
    val categories: List<Category>,
    val wallets: List<Wallet>,
    val persons: List<Person>,
    val tags: List<Tag>,
    val currencies: List<Currency>
)
