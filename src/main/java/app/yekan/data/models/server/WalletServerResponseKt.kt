/*
 * Maps the server's wallet payloads to the domain Wallet. The full form is copied field by field.
 * The partial form takes its ids from the caller and fills a missing type or currency with 0.
 */
@file:JvmName("WalletServerResponseKt")

package app.yekan.data.models.server

import app.yekan.data.models.Wallet

/**
 * Details, owner and timestamps pass through as they are, so they stay null when the server left
 * them out.
 */
fun WalletServerResponse.toDomain(): Wallet = Wallet(
    id = id,
    name = name,
    walletTypeId = walletTypeId,
    currencyId = currencyId,
    accountId = accountId,
    details = details,
    owner_id = owner_id,
    createdAt = createdAt,
    updatedAt = updatedAt
)

/** The partial payload carries no ids, so the caller supplies them; a missing name becomes "". */
fun PartialWalletServerResponse.toDomain(objectId: String, accountId: String, owner_id: String): Wallet = Wallet(
    id = objectId,
    name = name ?: "",
    walletTypeId = walletTypeId ?: 0,
    currencyId = currencyId ?: 0L,
    accountId = accountId,
    details = details,
    owner_id = owner_id,
    createdAt = createdAt,
    updatedAt = updatedAt
)
