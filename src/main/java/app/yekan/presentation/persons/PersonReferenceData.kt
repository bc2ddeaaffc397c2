/*
 * Bundles the category, person, tag, wallet and currency lists into one value. They are the same
 * kinds that PersonDetailUiState keys by id.
 */
package app.yekan.presentation.persons

import app.yekan.data.models.Category
import app.yekan.data.models.Currency
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.Wallet

data class PersonReferenceData(
    val categories: List<Category>,
    val persons: List<Person>,
    val tags: List<Tag>,
    val wallets: List<Wallet>,
    val currencies: List<Currency>
)
