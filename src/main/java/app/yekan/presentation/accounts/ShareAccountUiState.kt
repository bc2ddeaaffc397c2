package app.yekan.presentation.accounts

/**
 * usernameCheckedFor records which input the usernameCheckResult belongs to.
 */
data class ShareAccountUiState(
    val permissions: List<String>,
    val isLoadingPermissions: Boolean,
    val isSharing: Boolean,
    val error: String?,
    val successMessage: String?,
    val isCheckingUsername: Boolean,
    val usernameCheckResult: UsernameCheckResult?,
    val usernameCheckedFor: String?,
)
