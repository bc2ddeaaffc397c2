package app.yekan.presentation.tags

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.Tag

/**
 * State of the tags screen: the active account's tags, loading and busy flags, and the last
 * error or success message.
 */
data class TagUiState(
    val activeAccount: AccountEntity? = null,
    val tags: List<Tag> = emptyList(),
    val isLoading: Boolean = false,
    val isCreating: Boolean = false,
    val isUpdating: Boolean = false,
    val isDeleting: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null,
)
