/*
 * A single extension function that builds the domain Person from a PersonEntity, copying fields
 * straight across.
 */
package app.yekan.data.local.entities

import app.yekan.data.models.Person

/**
 * Maps a stored person to the domain model.
 */
fun PersonEntity.toPerson(): Person {
    // A null accountId or owner_id becomes an empty string, and the two unnamed arguments are
    // always null.
    return Person(
        id = id,
        full_name = full_name,
        mobile_number = mobile_number,
        phone_number = phone_number,
        email = email,
        address = address,
        note = note,
        avatar = avatar,
        avatarUrl = avatarUrl,
        bank_accounts = bank_accounts,
        accountId = accountId ?: "",
        owner_id = owner_id ?: "",
        null,
        null,
        is_favorite = is_favorite
    )
}
