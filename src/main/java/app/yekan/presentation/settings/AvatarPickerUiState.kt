package app.yekan.presentation.settings

/**
 * Snapshot of the avatar picker; selectedAvatarUrl and error are null when unset.
 */
data class AvatarPickerUiState(
    val avatars: List<String>,
    val isLoading: Boolean,
    val isUpdating: Boolean,
    val selectedAvatarUrl: String?,
    val error: String?,
)
