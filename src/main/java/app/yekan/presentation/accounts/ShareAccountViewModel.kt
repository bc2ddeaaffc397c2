/*
 * Backs an account-sharing screen: it loads the permission list from the server, checks whether a
 * username exists, and sends the share request. Each public method launches a coroutine in
 * viewModelScope, checks connectivity first, then publishes flags, results, an error string or a
 * success message by copying the single state held in the flow. Error text comes from string
 * resources, the server's JSON error body, the HTTP status line or the exception message. After a
 * successful share, the local collaborator data is updated, but a failure there does not turn the
 * result into an error.
 */
package app.yekan.presentation.accounts

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.R
import app.yekan.data.remote.api.AccountApiService
import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class ShareAccountViewModel @Inject constructor(
    private val apiService: AccountApiService,
    private val permissionRepository: AccountPermissionRepository,
    private val networkMonitor: NetworkMonitor,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Every update replaces the whole value with a copy, so collectors of uiState receive a new
     * object each time.
     */
    private val _uiState = MutableStateFlow(ShareAccountUiState())
    val uiState: StateFlow<ShareAccountUiState> = _uiState.asStateFlow()

    /**
     * Only the permission load is tracked. Calls to checkUsername and shareAccount keep no handle,
     * so several of them can run at once.
     */
    private var loadJob: Job? = null

    companion object {
        /**
         * Prefers a non-blank "message" field and falls back to "error". For example,
         * {"error":"x"} gives "x". It returns null for null or blank input, for text that is not a
         * JSON object, or when both fields are missing or blank, since optString yields an empty
         * string for a missing key.
         */
        private fun extractErrorMessage(errorBody: String?): String? {
            if (errorBody.isNullOrBlank()) return null
            return try {
                val json = JSONObject(errorBody)
                json.optString("message").takeIf { it.isNotBlank() }
                    ?: json.optString("error").takeIf { it.isNotBlank() }
            } catch (_: Exception) {
                null
            }
        }
    }

    fun loadPermissions(username: String?) {
        // A second call while a load is still running is ignored rather than queued.
        if (loadJob?.isActive == true) return
        // When permissions are already present, the reload runs quietly. No spinner is shown, and
        // every failure branch below leaves error null, so the existing list stays on screen
        // without a message.
        val hasExisting = _uiState.value.permissions.isNotEmpty()
        _uiState.value = _uiState.value.copy(
            isLoadingPermissions = !hasExisting,
            error = null
        )

        loadJob = viewModelScope.launch {
            if (!networkMonitor.isOnline) {
                _uiState.value = _uiState.value.copy(
                    isLoadingPermissions = false,
                    error = if (!hasExisting) context.getString(R.string.error_network_connection) else null
                )
                return@launch
            }

            try {
                val response = apiService.getPermissions()
                // A successful status with an empty body counts as a failure and goes to the else
                // branch.
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = _uiState.value.copy(
                        permissions = response.body()!!,
                        isLoadingPermissions = false
                    )
                    YekanLogger.logInfo("ShareAccount: Loaded ${response.body()!!.size} permissions")
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoadingPermissions = false,
                        error = if (!hasExisting) {
                            response.message() ?: context.getString(R.string.error_failed_to_load_permissions)
                        } else null
                    )
                    // The username is used only in this log line. The request itself takes no
                    // argument.
                    YekanLogger.logDebug("ShareAccount: Failed to load permissions for $username - ${response.code()}: ${response.message()}")
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoadingPermissions = false,
                    error = if (!hasExisting) {
                        e.message ?: context.getString(R.string.error_failed_to_load_permissions)
                    } else null
                )
            }
        }
    }

    fun checkUsername(username: String) {
        viewModelScope.launch {
            // This check runs before the previous result is cleared, so going offline keeps the
            // earlier result and only sets the error.
            if (!networkMonitor.isOnline) {
                _uiState.value = _uiState.value.copy(
                    error = context.getString(R.string.error_network_connection)
                )
                return@launch
            }

            // The old result is cleared before the request, so the screen never shows a stale
            // answer while a new check is pending.
            _uiState.value = _uiState.value.copy(
                isCheckingUsername = true,
                usernameCheckResult = null,
                error = null
            )

            try {
                val response = apiService.checkShareUsername(username)
                if (response.isSuccessful && response.body() != null) {
                    val exists = response.body()!!.exists
                    // NotFound also sets the user-not-found error. usernameCheckedFor records
                    // which name this result belongs to.
                    _uiState.value = _uiState.value.copy(
                        isCheckingUsername = false,
                        usernameCheckResult = if (exists) UsernameCheckResult.Exists(username) else UsernameCheckResult.NotFound,
                        usernameCheckedFor = username,
                        error = if (!exists) context.getString(R.string.error_user_not_found) else null
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        isCheckingUsername = false,
                        error = response.errorBody()?.string()?.let { extractErrorMessage(it) }
                            ?: context.getString(R.string.error_failed_to_check_username)
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isCheckingUsername = false,
                    error = e.message ?: context.getString(R.string.error_failed_to_check_username)
                )
            }
        }
    }

    /** A new username drops the earlier check result and its error. */
    fun onUsernameChanged(username: String) {
        // The state changes only when a result exists. After a request that failed without a
        // result, typing leaves the error in place.
        if (_uiState.value.usernameCheckResult != null) {
            _uiState.value = _uiState.value.copy(usernameCheckResult = null, error = null)
        }
    }

    fun clearMessages() {
        // Both messages are cleared together, so showing one and then calling this also drops the
        // other.
        _uiState.value = _uiState.value.copy(error = null, successMessage = null)
    }

    fun shareAccount(username: String, permissions: List<String>, accountId: String) {
        viewModelScope.launch {
            // The checks run in order: connectivity, blank username, then empty permission list.
            // Only the first one that fails sets an error, and no request is sent.
            if (!networkMonitor.isOnline) {
                _uiState.value = _uiState.value.copy(
                    error = context.getString(R.string.error_network_connection)
                )
                return@launch
            }

            if (username.isBlank()) {
                _uiState.value = _uiState.value.copy(error = context.getString(R.string.error_username_required))
                return@launch
            }

            if (permissions.isEmpty()) {
                _uiState.value = _uiState.value.copy(error = context.getString(R.string.error_select_permissions))
                return@launch
            }

            // Only error is cleared here. A successMessage from an earlier share stays until
            // clearMessages is called.
            _uiState.value = _uiState.value.copy(isSharing = true, error = null)

            try {
                val response = apiService.shareAccount(accountId, username, permissions)
                if (response.isSuccessful && response.body() != null) {
                    try {
                        // Cache the new collaborator locally
                        permissionRepository.cacheCollaborator(response.body()!!)
                        // Refresh the account's collaborators
                        permissionRepository.refreshAccountCollaborators(accountId)
                    } catch (e: Exception) {
                        // The server has already accepted the share, so a local cache or refresh
                        // failure is only logged and the share is still reported as done.
                        YekanLogger.logDebug("ShareAccount: Shared, but failed to update local collaborators - ${e.message}")
                    }
                    _uiState.value = _uiState.value.copy(
                        isSharing = false,
                        successMessage = context.getString(R.string.success_account_shared)
                    )
                    YekanLogger.logInfo("ShareAccount: Successfully shared account with $username")
                } else {
                    // These five statuses map to fixed strings, and the server body is ignored for
                    // them. Any other status tries the body, so a 500 with {"message":"down"}
                    // shows "down". Without a usable body, it falls back to the generic
                    // share-failed text.
                    val errorMsg = when (response.code()) {
                        400 -> context.getString(R.string.error_invalid_request)
                        409 -> context.getString(R.string.error_user_already_has_access)
                        429 -> context.getString(R.string.error_too_many_attempts)
                        403 -> context.getString(R.string.error_no_permission_share_accounts)
                        404 -> context.getString(R.string.error_user_not_found)
                        else -> extractErrorMessage(response.errorBody()?.string())
                            ?: context.getString(R.string.error_failed_to_share_account)
                    }
                    _uiState.value = _uiState.value.copy(isSharing = false, error = errorMsg)
                    YekanLogger.logDebug("ShareAccount: Failed to share account - ${response.code()}: ${response.message()}")
                }
            } catch (e: Exception) {
                // A network or parsing exception ends the sharing flag as well, so the UI does not
                // stay in its busy state.
                _uiState.value = _uiState.value.copy(
                    isSharing = false,
                    error = e.message ?: context.getString(R.string.error_failed_to_share_account)
                )
            }
        }
    }
}
