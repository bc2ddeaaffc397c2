package app.yekan.data.models

/** An account with the current user's role in it ("owner" or "collaborator"). */
data class AccountWithRole(
    val account: Account,
    val role: String,
    val sharedBy: String? = null
) {
    val isOwner: Boolean
        get() = role == "owner"
}
