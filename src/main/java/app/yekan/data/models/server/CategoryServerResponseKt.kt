/*
 * Maps server category payloads to the domain Category. A full response copies every field across.
 * A partial one takes its id, account and owner from the caller and fills missing values with
 * defaults.
 */
@file:JvmName("CategoryServerResponseKt")

package app.yekan.data.models.server

import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType

/**
 * Converts CategoryServerResponse to domain Category model
 */
fun CategoryServerResponse.toDomain(): Category {
    // type is uppercased before the enum lookup, so "expense" resolves to EXPENSE. A name that
    // matches no constant makes valueOf throw IllegalArgumentException.
    return Category(
        id = id,
        name = name,
        icon = icon,
        type = CategoryType.valueOf(type.uppercase()),
        parentId = parentId,
        owner_id = owner_id,
        accountId = accountId,
        createdAt = createdAt,
        updatedAt = updatedAt,
        null
    )
}

/**
 * Converts PartialCategoryServerResponse to full domain Category model
 */
fun PartialCategoryServerResponse.toDomain(
    objectId: String,
    accountId: String,
    owner_id: String
): Category {
    // A missing name becomes an empty string and a missing type falls back to EXPENSE. A type that
    // is present but unknown still throws.
    return Category(
        id = objectId,
        name = name ?: "",
        icon = icon,
        type = type?.let { CategoryType.valueOf(it.uppercase()) } ?: CategoryType.EXPENSE,
        parentId = parentId,
        owner_id = owner_id,
        accountId = accountId,
        createdAt = createdAt,
        updatedAt = updatedAt,
        null
    )
}
