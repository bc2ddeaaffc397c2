/*
 * Converts between ConfigEntity and the Config model in both directions by copying the same eight
 * fields by name, so a field added to one must be added to both.
 */
package app.yekan.data.local.entities

import app.yekan.data.models.Config

fun ConfigEntity.toConfig(): Config = Config(
    id = id, 
    key = key, 
    value = value, 
    platform = platform, 
    description = description,
    isActive = isActive,
    createdAt = createdAt,
    updatedAt = updatedAt
)

fun Config.toConfigEntity(): ConfigEntity = ConfigEntity(
    id = id, 
    key = key, 
    value = value, 
    platform = platform, 
    description = description,
    isActive = isActive,
    createdAt = createdAt,
    updatedAt = updatedAt
)
