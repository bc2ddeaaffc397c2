package app.yekan.data.repository.obligations

import app.yekan.data.models.Currency
import app.yekan.data.models.Person
import app.yekan.data.models.Wallet

/** Everything the obligations screen shows for one account; empty until an account is known. */
data class ObligationWorkspace(
    val accountId: String? = null,
    val obligations: List<ObligationRecord> = emptyList(),
    val persons: List<Person> = emptyList(),
    val wallets: List<Wallet> = emptyList(),
    val currencies: List<Currency> = emptyList(),
)
