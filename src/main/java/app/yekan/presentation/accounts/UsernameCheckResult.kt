package app.yekan.presentation.accounts

/** What the server said about the username typed on the share screen. */
sealed class UsernameCheckResult {
    data class Exists(val userName: String) : UsernameCheckResult()
    data object NotFound : UsernameCheckResult()
    data class Error(val message: String) : UsernameCheckResult()
    data object CannotShareWithSelf : UsernameCheckResult()
}
