/*
 * Groups one user's permission flags. Every flag defaults to false, so an instance built with no
 * arguments grants nothing.
 */
package app.yekan.presentation.accounts

data class UserPermissions(
    val canViewPersons: Boolean = false,
    val canCreatePersons: Boolean = false,
    val canEditPersons: Boolean = false,
    val canDeletePersons: Boolean = false,
    val canViewCategories: Boolean = false,
    val canCreateCategories: Boolean = false,
    val canManageSharing: Boolean = false,
    val canManagePermissions: Boolean = false,
    val isOwner: Boolean = false,
)
