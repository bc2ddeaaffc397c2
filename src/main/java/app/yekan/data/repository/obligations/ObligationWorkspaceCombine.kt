/*
 * Builds an ObligationWorkspace for one account by indexing settlements, persons and currencies by
 * id, then wrapping each obligation entity in an ObligationRecord with its matches.
 */
package app.yekan.data.repository.obligations

import app.yekan.data.local.entities.CurrencyEntity
import app.yekan.data.local.entities.ObligationEntity
import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.local.entities.toCurrency
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.Person
import app.yekan.data.models.Wallet

internal fun observeWorkspaceCombine(
    account: AccountEntity,
    obligationEntities: List<ObligationEntity>,
    settlementEntities: List<ObligationSettlementEntity>,
    persons: List<Person>,
    wallets: List<Wallet>,
    currencyEntities: List<CurrencyEntity>,
): ObligationWorkspace {
    // Grouping once avoids rescanning the settlements for each obligation; an obligation with no
    // settlements gets an empty list through orEmpty.
    val settlementsByObligation = settlementEntities.groupBy { it.obligationId }
    // An unknown id gives a null person or currency in the record, not an error; with duplicate
    // ids, the last entry wins.
    val personsById = persons.associateBy { it.id }
    val currencyEntitiesById = currencyEntities.associateBy { it.id }
    val records = obligationEntities.map { entity ->
        ObligationRecord(
            obligation = entity,
            settlements = settlementsByObligation[entity.id].orEmpty(),
            person = personsById[entity.personId],
            currency = currencyEntitiesById[entity.currencyId]?.toCurrency(),
        )
    }
    // Converts every currency, not only those referenced by obligations.
    val currencies = currencyEntities.map { it.toCurrency() }

    return ObligationWorkspace(
        accountId = account.id,
        obligations = records,
        persons = persons,
        wallets = wallets,
        currencies = currencies,
    )
}
