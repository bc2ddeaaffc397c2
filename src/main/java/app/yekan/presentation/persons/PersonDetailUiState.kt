/*
 * Holds the state of a person detail screen: the person, their transaction count, per-currency
 * totals and last activity time. It also holds lookup maps for categories, wallets, currencies,
 * persons and tags, keyed by id. The defaults describe a screen that is still loading and has no
 * person yet.
 */
package app.yekan.presentation.persons

import app.yekan.data.models.Category
import app.yekan.data.models.Currency
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.Wallet

import kotlin.collections.emptyList
import kotlin.collections.emptyMap

/**
 * currenciesById is keyed by Long, while the other lookup maps use String ids.
 */
data class PersonDetailUiState(
    val person: Person? = null,
    val transactionCount: Int = 0,
    val currencySummaries: List<PersonCurrencySummary> = emptyList(),
    val lastActivityTimestamp: Long? = null,
    val categoriesById: Map<String, Category> = emptyMap(),
    val walletsById: Map<String, Wallet> = emptyMap(),
    val currenciesById: Map<Long, Currency> = emptyMap(),
    val personsById: Map<String, Person> = emptyMap(),
    val tagsById: Map<String, Tag> = emptyMap(),
    val isLoading: Boolean = true,
    val isDeletingTransaction: Boolean = false,
    val personNotFound: Boolean = false,
    val error: String? = null
)
