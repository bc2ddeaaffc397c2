/*
 * Backs a tag management screen by following the account list, starting a tag-summary observer
 * when an active account is present, and publishing one TagUiState that the screen reads through
 * uiStateFlow. Create, update, delete and truncate each launch in viewModelScope, raise their own
 * progress flag, call the tag repository and fold the returned Result into either successMessage
 * or error. Create and update check names against the tags already held in the state, so their
 * duplicate check is only as current as the last list the observer delivered. The observer and the
 * action coroutines all write uiState through copy.
 */
package app.yekan.presentation.tags

import android.content.Context
import androidx.fragment.app.ComposeHelper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.R
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.ITagRepository
import app.yekan.utils.YekanLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * ViewModel for tag management operations
 */
@HiltViewModel
class TagViewModel @Inject constructor(
    private val tagRepository: ITagRepository,
    private val accountRepository: IAccountRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    // The screen's message handlers clear error and successMessage through uiState.
    val uiState = MutableStateFlow(TagUiState())
    /**
     * Read-only view for collectors; every write in this class still goes through uiState.
     */
    val uiStateFlow: StateFlow<TagUiState> = uiState.asStateFlow()

    /**
     * Holds the single running tag observer so that a new account emission can cancel it before
     * starting another.
     */
    private var tagsJob: Job? = null

    init {
        // Watch for active account changes and reload tags
        viewModelScope.launch {
            // Each account emission replaces the whole state with a fresh TagUiState holding the
            // first account and isLoading true, so earlier tags, errors and messages are not
            // carried over into it.
            combine(accountRepository.observeAccounts()) { accounts ->
                TagUiState(
                    activeAccount = accounts[0],
                    isLoading = true
                )
            }.collect { state ->
                uiState.value = state
                if (state.activeAccount != null) {
                    // Cancelling first keeps at most one observer writing the tag list; without
                    // it, observers started for earlier emissions would keep overwriting the list.
                    tagsJob?.cancel()
                    tagsJob = viewModelScope.launch {
                        uiState.value = uiState.value.copy(isLoading = true, error = null)

                        tagRepository.observeTagSummaries()
                            .catch { e ->
                                ComposeHelper.logFailure("UI-Tag: ❌ Error in getAccountTags flow: ", e.message)
                                // Once catch handles an error the tag flow completes, so the list
                                // stops updating until the next account emission starts a new
                                // observer.
                                uiState.value = uiState.value.copy(
                                    error = e.message ?: "Unknown error occurred",
                                    isLoading = false
                                )
                            }
                            .collect { tags ->
                                YekanLogger.logWarning("UI-Tag: 📊 Received ${tags.size} tags from repository")
                                if (tags.isNotEmpty()) {
                                    YekanLogger.logInfo("UI-Tag: 📝 Tags: ${tags.joinToString(", ") { it.name }}")
                                }
                                // Every emission replaces the entire list and clears any earlier
                                // error.
                                uiState.value = uiState.value.copy(
                                    tags = tags,
                                    isLoading = false,
                                    error = null
                                )
                            }
                    }
                }
            }
        }
    }

    fun createTag(name: String, description: String?) {
        viewModelScope.launch {
            uiState.value = uiState.value.copy(isCreating = true, error = null)

            // Check for duplicate tag name
            val trimmedName = name.trim()
            // Names are compared trimmed and ignoring case, so " Work " matches an existing
            // "work"; a tag the repository holds but the observer has not yet delivered is not
            // caught here.
            val isDuplicate = uiState.value.tags.any { tag ->
                tag.name.trim().equals(trimmedName, ignoreCase = true)
            }

            if (isDuplicate) {
                uiState.value = uiState.value.copy(
                    isCreating = false,
                    error = context.getString(R.string.tag_duplicate_error, trimmedName)
                )
                YekanLogger.logError("UI-Tag: ⚠️ Attempted to create duplicate tag: '$trimmedName'")
                return@launch
            }

            // The trimmed name is what gets stored, and a null description is sent as an empty
            // string.
            val result = tagRepository.createTag(trimmedName, description.orEmpty())

            result.fold(
                onSuccess = { tag ->
                    uiState.value = uiState.value.copy(
                        isCreating = false,
                        error = null,
                        successMessage = context.getString(R.string.tag_created_success)
                    )
                    YekanLogger.logWarning("UI-Tag: ✅ Tag created successfully: ${tag.name}")
                },
                onFailure = { e ->
                    uiState.value = uiState.value.copy(
                        isCreating = false,
                        error = e.message ?: "Failed to create tag"
                    )
                    ComposeHelper.logFailure("UI-Tag: ❌ Failed to create tag: ", e.message)
                }
            )
        }
    }

    fun updateTag(tagId: String, tagName: String, description: String?) {
        viewModelScope.launch {
            uiState.value = uiState.value.copy(isUpdating = true, error = null)

            // Check for duplicate tag name among the other tags
            val trimmedName = tagName.trim()
            // The tag's own id is skipped, so renaming "work" to "Work" passes, while taking
            // another tag's name, for example "Home" to " work", is rejected.
            val isDuplicate = uiState.value.tags.any { tag ->
                tag.id != tagId && tag.name.trim().equals(trimmedName, ignoreCase = true)
            }

            if (isDuplicate) {
                uiState.value = uiState.value.copy(
                    isUpdating = false,
                    error = context.getString(R.string.tag_duplicate_error, trimmedName)
                )
                YekanLogger.logError("UI-Tag: ⚠️ Attempted to update tag to duplicate name: '$trimmedName'")
                return@launch
            }

            // A null description is sent as an empty string, so an update also replaces any
            // earlier description with that value.
            val result = tagRepository.updateTag(tagId, trimmedName, description.orEmpty())

            result.fold(
                onSuccess = { tag ->
                    uiState.value = uiState.value.copy(
                        isUpdating = false,
                        error = null,
                        successMessage = context.getString(R.string.tag_updated_success)
                    )
                    YekanLogger.logWarning("UI-Tag: ✅ Tag updated successfully: ${tag.name}")
                },
                onFailure = { e ->
                    uiState.value = uiState.value.copy(
                        isUpdating = false,
                        error = e.message ?: "Failed to update tag"
                    )
                    ComposeHelper.logFailure("UI-Tag: ❌ Failed to update tag: ", e.message)
                }
            )
        }
    }

    fun deleteTag(tagId: String) {
        viewModelScope.launch {
            uiState.value = uiState.value.copy(isDeleting = true, error = null)

            // There is no local check here; the removed tag leaves the list only when the observer
            // delivers the next emission.
            val result = tagRepository.deleteTag(tagId)

            result.fold(
                onSuccess = {
                    uiState.value = uiState.value.copy(
                        isDeleting = false,
                        error = null,
                        successMessage = context.getString(R.string.tag_deleted_success)
                    )
                },
                onFailure = { e ->
                    uiState.value = uiState.value.copy(
                        isDeleting = false,
                        error = e.message ?: "Failed to delete tag"
                    )
                    ComposeHelper.logFailure("UI-Tag: ❌ Failed to delete tag: ", e.message)
                }
            )
        }
    }

    fun truncateTags() {
        viewModelScope.launch {
            // The isDeleting flag is reused, so the screen shows the same progress state as a
            // single delete.
            uiState.value = uiState.value.copy(isDeleting = true, error = null)

            val result = tagRepository.truncateTags()

            // Unlike the other actions, the success text here is a fixed string rather than a
            // string resource, and failures set error without logging.
            result.fold(
                onSuccess = {
                    uiState.value = uiState.value.copy(
                        isDeleting = false,
                        error = null,
                        successMessage = "All tags truncated successfully"
                    )
                },
                onFailure = { e ->
                    uiState.value = uiState.value.copy(
                        isDeleting = false,
                        error = e.message ?: "Failed to truncate tags"
                    )
                }
            )
        }
    }
}
