@file:JvmName("TagServerResponseKt")

package app.yekan.data.models.server

import app.yekan.data.models.Tag

// Map from server -> domain (full object)
fun TagServerResponse.toDomain(): Tag = Tag(
    id = id,
    name = name,
    color = color,
    accountId = accountId,
    owner_id = owner_id,
    createdAt = createdAt,
    updatedAt = updatedAt
)

// Map from partial data; a missing name becomes empty
fun PartialTagServerResponse.toDomain(
    objectId: String,
    accountId: String,
    owner_id: String
): Tag = Tag(
    id = objectId,
    name = name ?: "",
    color = color,
    accountId = accountId,
    owner_id = owner_id,
    createdAt = createdAt,
    updatedAt = updatedAt
)
