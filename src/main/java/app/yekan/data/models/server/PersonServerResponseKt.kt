/*
 * Turns server person payloads into the domain Person. A full response is copied field for field.
 * A partial response gets its identity and ownership from the caller and has defaults filled in.
 * The JvmName annotation fixes the class name that Java callers use.
 */
@file:JvmName("PersonServerResponseKt")

package app.yekan.data.models.server

import app.yekan.data.models.Person

/**
 * Every value is passed through unchanged, so nulls from the server stay null in Person.
 */
fun PersonServerResponse.toDomain(): Person {
    return Person(
        id = id,
        full_name = this.full_name,
        mobile_number = this.mobile_number,
        phone_number = this.phone_number,
        email = this.email,
        address = this.address,
        note = this.note,
        avatar = this.avatar,
        avatarUrl = this.avatarUrl,
        bank_accounts = this.bank_accounts,
        accountId = this.accountId,
        owner_id = this.owner_id,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        is_favorite = this.is_favorite,
    )
}

/**
 * The object id, accountId and owner_id come from the arguments and never from this response. A
 * missing full_name becomes an empty string, and a missing is_favorite becomes false.
 */
fun PartialPersonServerResponse.toDomain(objectId: String, accountId: String, owner_id: String): Person {
    return Person(
        id = objectId,
        full_name = this.full_name ?: "", // اگر نام مخاطب نباشد، یک رشته خالی قرار می‌دهیم

        // مقداردهی فیلدهای صحیح با داده‌های دریافتی از سرور
        mobile_number = this.mobile_number,
        phone_number = this.phone_number,
        email = this.email,
        address = this.address,

        note = this.note,
        avatar = this.avatar,
        avatarUrl = this.avatarUrl,
        bank_accounts = this.bank_accounts,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        is_favorite= this.is_favorite ?: false,

        // مقداردهی فیلدهای شناسه با مقادیر دریافتی به عنوان آرگومان
        accountId = accountId,
        owner_id = owner_id
    )
}
