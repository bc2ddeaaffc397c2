/*
 * Turns server account payloads into the Account model. The full form copies its fields across,
 * while the partial form takes its ids from the caller. Both map account_type through
 * fromWireValue and set initSynced to false.
 */
@file:JvmName("AccountServerResponseKt")

package app.yekan.data.models.server

import app.yekan.data.models.Account
import app.yekan.data.models.AccountType

/**
 * An unknown or null account_type becomes PERSONAL. For example, "Business" matches BUSINESS
 * case-insensitively, while "team" gives PERSONAL.
 */
fun AccountServerResponse.toDomain(): Account = Account(
    id = id,
    name = name,
    accountType = AccountType.fromWireValue(accountType),
    owner_id = owner_id,
    isDefault = isDefault,
    createdAt = createdAt,
    updatedAt = updatedAt,
    deletedAt = deletedAt,
    initSynced = false
)

/** The partial payload carries no ids, so the caller supplies them; a missing name becomes "". */
fun PartialAccountServerResponse.toDomain(objectId: String, accountId: String, owner_id: String): Account = Account(
    id = objectId,
    name = name ?: "",
    accountType = AccountType.fromWireValue(accountType),
    owner_id = owner_id,
    isDefault = isDefault ?: false,
    createdAt = createdAt,
    updatedAt = updatedAt,
    deletedAt = deletedAt,
    initSynced = false
)
