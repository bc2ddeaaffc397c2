/*
 * Immutable pair of an account id and a name that may be null.
 */
package app.yekan

data class AccountShareNotification(
    val accountId: String,
    val accountName: String?,
)
