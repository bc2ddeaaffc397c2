/*
 * Immutable snapshot of the avatar picker: avatar URLs, loading and updating flags, selection and
 * error text.
 */
package app.yekan.presentation.settings

data class AvatarPickerUiState(
    val avatars: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val isUpdating: Boolean = false,
    val selectedAvatarUrl: String? = null,
    val error: String? = null,
)
