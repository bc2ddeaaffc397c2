/*
 * Pairs a category name with the permissions listed under it.
 */
package app.yekan.presentation.accounts

import app.yekan.data.models.Permission

data class GroupedPermissions(
    val category: String,
    val permissions: List<Permission>,
)
