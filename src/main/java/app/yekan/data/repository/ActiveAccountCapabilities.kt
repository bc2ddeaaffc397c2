package app.yekan.data.repository

/**
 * What the active user may do in the active account: owners may do everything, others only what
 * their granted permission names ("create category") allow.
 */
data class ActiveAccountCapabilities(
    val userId: String? = null,
    val accountId: String? = null,
    val isOwner: Boolean = false,
    val permissionNames: Set<String> = emptySet(),
    val isLoaded: Boolean = false
) {
    fun hasPermission(name: String): Boolean = isOwner || name in permissionNames

    fun canPerform(action: String, model: String): Boolean = hasPermission(action + model)

    /** Whether transactions can be added in the active account (the main screen's add button). */
    val canEdit: Boolean get() = canPerform("create ", "transaction")
}
