/*
 * Maps server transaction payloads to the domain Transaction, either from a full response or from
 * a partial one whose gaps are filled from arguments and defaults. JvmName sets the Java class
 * name for these top-level functions.
 */
@file:JvmName("TransactionServerResponseKt")

package app.yekan.data.models.server

import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType

/**
 * Every field is copied one to one except type, which is uppercased before
 * TransactionType.valueOf. So "expense" becomes EXPENSE, and a string that matches no constant
 * throws IllegalArgumentException.
 */
fun TransactionServerResponse.toDomain(): Transaction {
    return Transaction(
        id = id,
        amount = amount,
        type = TransactionType.valueOf(type.uppercase()),
        wallet_id = wallet_id,
        accountId = accountId,
        category_id = category_id,
        note = note,
        transaction_date_timestamp = transaction_date_timestamp,
        person_ids = person_ids,
        tag_ids = tag_ids,
        transferGroupId = transferGroupId,
        owner_id = owner_id,
        creationSource = creationSource,
        smsRecognitionEdited = smsRecognitionEdited,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}

/**
 * The id, accountId and owner_id come from the caller, not from the payload.
 */
fun PartialTransactionServerResponse.toDomain(
    objectId: String,
    accountId: String,
    owner_id: String
): Transaction {
    // Null fields fall back to defaults: amount to 0.0, type to EXPENSE, wallet_id to "",
    // creationSource to "manual" and smsRecognitionEdited to false. A non-null but unknown type
    // still throws in valueOf.
    return Transaction(
        id = objectId,
        amount = this.amount ?: 0.0,
        type = this.type?.let { TransactionType.valueOf(it.uppercase()) } ?: TransactionType.EXPENSE,
        wallet_id = this.wallet_id ?: "",
        category_id = this.category_id,
        note = this.note,
        transaction_date_timestamp = this.transaction_date_timestamp,
        person_ids = this.person_ids,
        tag_ids = this.tag_ids,
        transferGroupId = this.transferGroupId,
        accountId = accountId,
        owner_id = owner_id,
        creationSource = this.creationSource ?: "manual",
        smsRecognitionEdited = this.smsRecognitionEdited ?: false,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt
    )
}
