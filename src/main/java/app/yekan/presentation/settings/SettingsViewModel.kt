/*
 * Backs the settings screens with one combined snapshot of appearance, user, account and lock
 * preferences, plus separate state flows for device sessions and the avatar picker. Preference
 * flows and the account repository feed the collector started in init, which rebuilds
 * SettingsUiState on every emission. Setters write to UserPreferences and rely on that collector
 * to bring the change back into the state. Session actions call SessionRepository and reload the
 * list after a successful termination. Avatar upload and predefined selection both go through
 * updateAvatar, which saves the returned user and tracks progress and errors in the picker state.
 */
package app.yekan.presentation.settings

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.biometric.BiometricManager
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.R
import app.yekan.data.api.ApiService
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.AvatarUpdateResponse
import app.yekan.data.models.LocalUserSession
import app.yekan.data.models.PredefinedAvatar
import app.yekan.data.models.UpdateUserProfileRequest
import app.yekan.data.models.User
import app.yekan.data.preferences.FeatureFlagManager
import app.yekan.data.preferences.HomeWidgetConfig
import app.yekan.data.preferences.HomeWidgetPreferences
import app.yekan.data.preferences.HomeWidgetType
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.AuthRepository
import app.yekan.data.repository.EntitlementManager
import app.yekan.data.repository.SecurityRepository
import app.yekan.data.repository.SessionRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.presentation.main.BooleanChoiceCallback
import app.yekan.data.sync.BackgroundSyncManager
import app.yekan.fcm.FcmTokenManager
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.theme.AppColorTheme
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.FontSizeScale
import app.yekan.ui.theme.ThemeMode
import app.yekan.utils.NetworkMonitor
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Response

/**
 * The state flow is written only by the collector in init; readers see the combined settings
 * snapshot.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    internal val userPreferences: UserPreferences,
    internal val homeWidgetPreferences: HomeWidgetPreferences,
    internal val authRepository: AuthRepository,
    internal val sessionRepository: SessionRepository,
    internal val accountRepository: IAccountRepository,
    internal val securityRepository: SecurityRepository,
    private val syncEventDao: SyncEventDao,
    internal val apiService: ApiService,
    internal val userDatabaseManager: UserDatabaseManager,
    internal val fcmTokenManager: FcmTokenManager,
    internal val backgroundSyncManager: BackgroundSyncManager,
    internal val okHttpClient: OkHttpClient,
    val entitlements: EntitlementManager,
    val featureFlags: FeatureFlagManager,
    internal val networkMonitor: NetworkMonitor
) : ViewModel() {

    /**
     * Holds a default SettingsUiState until the combine in init has a value from every one of its
     * fourteen sources, so early readers see defaults rather than stored settings.
     */
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    /**
     * Passed straight through from HomeWidgetPreferences; the widget setters below are meant to
     * change what this flow emits.
     */
    val homeWidgetConfigs = homeWidgetPreferences.widgetConfigsFlow

    /**
     * Fire-and-forget: the write runs in viewModelScope, so it is dropped if the ViewModel is
     * cleared before it finishes.
     */
    fun setHomeWidgetEnabled(type: HomeWidgetType, enabled: Boolean) {
        viewModelScope.launch { applyHomeWidgetEnabled(type, enabled) }
    }

    fun saveHomeWidgetOrder(order: List<HomeWidgetConfig>) {
        // The order list is handed over as given; it is neither checked for duplicates nor checked
        // against the enabled flags here.
        viewModelScope.launch { SaveHomeWidgetOrderLambda(this@SettingsViewModel, order)() }
    }

    /**
     * Unlike the values in uiState, the two prompt flags are exposed as raw preference flows and
     * are not part of the combined snapshot.
     */
    val rateReviewPromptDismissed: Flow<Boolean> = userPreferences.isRateReviewPromptDismissed

    val shareAppPromptDismissed: Flow<Boolean> = userPreferences.isShareAppPromptDismissed


    /**
     * canUseBiometrics and the BiometricManager query sit inside the combine lambda, so they are
     * only re-evaluated when one of the fourteen flows emits. A change in device enrolment alone
     * does not refresh biometricStatus until some preference changes.
     */
    init {
        viewModelScope.launch {
            // The list-based combine hands the lambda an untyped array in list order, so each cast
            // below depends on that position; inserting, removing or reordering a flow shifts
            // every later index. Nothing is emitted until all fourteen flows have produced a
            // value.
            combine(
                listOf(
                    userPreferences.themeMode,
                    userPreferences.getLanguage(),
                    userPreferences.colorTheme,
                    userPreferences.fontSize,
                    userPreferences.isPersianCalendar,
                    userPreferences.getUser(),
                    userPreferences.localUserSessions,
                    userPreferences.getActiveUserId(),
                    accountRepository.observeAccounts(),
                    securityRepository.userPreferences.isFeatureLockEnabled,
                    securityRepository.userPreferences.isFeatureLockUseBiometric,
                    userPreferences.flavour,
                    userPreferences.customAccentHex,
                    userPreferences.pin,
                ),
            ) { values ->

                SettingsUiState(
                    themeMode = values[0] as ThemeMode,
                    languageCode = values[1] as String,
                    colorTheme = values[2] as AppColorTheme,
                    fontSizeScale = values[3] as FontSizeScale,
                    flavour = values[11] as AppearanceFlavour,
                    customAccentHex = values[12] as String?,
                    user = values[5] as User?,
                    localUserSessions = values[6] as List<LocalUserSession>,
                    activeUserId = values[7] as String?,
                    account = values[8] as AccountEntity?,
                    isFeatureLockEnabled = values[9] as Boolean,
                    isFeatureLockUseBiometric = values[10] as Boolean,
                    isPersianCalendar = values[4] as Boolean,
                    hasPin = (values[13] as String).isNotEmpty(),
                    canUseBiometrics = securityRepository.canUseBiometrics(),
                    biometricStatus = BiometricManager.from(securityRepository.context).canAuthenticate(
                        BiometricManager.Authenticators.BIOMETRIC_WEAK,
                    ).let { canAuthenticate ->
                        when (canAuthenticate) {
                            // Each BiometricManager result code maps one to one onto a
                            // BiometricStatus. Any code not listed falls through to UNKNOWN, the
                            // same as BIOMETRIC_STATUS_UNKNOWN.
                            BiometricManager.BIOMETRIC_SUCCESS -> SecurityRepository.BiometricStatus.AVAILABLE
                            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> SecurityRepository.BiometricStatus.NONE_ENROLLED
                            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> SecurityRepository.BiometricStatus.NO_HARDWARE
                            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> SecurityRepository.BiometricStatus.HARDWARE_UNAVAILABLE
                            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> SecurityRepository.BiometricStatus.SECURITY_UPDATE_REQUIRED
                            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> SecurityRepository.BiometricStatus.UNSUPPORTED
                            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> SecurityRepository.BiometricStatus.UNKNOWN
                            else -> SecurityRepository.BiometricStatus.UNKNOWN
                        }
                    },
                )
            }.collect {
                    // Every combined snapshot replaces the whole state, and collection lasts as
                    // long as viewModelScope. A hand-written change to _uiState would be
                    // overwritten by the next emission.
                    _uiState.value = it
            }
        }
    }

    /**
     * Only sets the flag; the prompt disappears once rateReviewPromptDismissed emits true.
     */
    fun dismissRateReviewPrompt() {
        viewModelScope.launch { userPreferences.setRateReviewPromptDismissed() }
    }

    fun dismissShareAppPrompt() {
        viewModelScope.launch { userPreferences.setShareAppPromptDismissed() }
    }

    // Sessions management
    private val _sessionsState = MutableStateFlow(SessionsState())
    /**
     * Loading, error and success message share one state object. Every action below copies it, so
     * fields it does not touch keep their previous values.
     */
    val sessionsState: StateFlow<SessionsState> = _sessionsState.asStateFlow()
    /**
     * Internal access to the mutable flow lets other code in this module update session state
     * directly.
     */
    internal val mutableSessionsState get() = _sessionsState

    /**
     * The error is cleared before the request, but successMessage is left alone, so a message set
     * by a termination survives the reload that follows it.
     */
    fun loadSessions() {
        viewModelScope.launch {
            _sessionsState.value = _sessionsState.value.copy(isLoading = true, error = null)
            // On success only the list and loading flag change. On failure the previous list stays
            // visible beside the error, with a fixed English fallback when the exception has no
            // message.
            sessionRepository.getSessions()
                .onSuccess { sessions ->
                    _sessionsState.value = _sessionsState.value.copy(
                        sessions = sessions,
                        isLoading = false
                    )
                }
                .onFailure { error ->
                    _sessionsState.value = _sessionsState.value.copy(
                        error = error.message ?: "Failed to load sessions",
                        isLoading = false
                    )
                }
        }
    }

    /**
     * The flow is loading, then terminate, then reload on success. The reload sets isLoading back
     * to true right away, so the spinner stays until the fresh list arrives.
     */
    fun terminateSession(sessionId: String) {
        viewModelScope.launch {
            _sessionsState.value = _sessionsState.value.copy(isLoading = true, error = null)
            sessionRepository.terminateSession(sessionId)
                .onSuccess { message ->
                    _sessionsState.value = _sessionsState.value.copy(
                        successMessage = message,
                        isLoading = false
                    )
                    // Runs as a separate coroutine, so this action returns before the refreshed
                    // list is in place.
                    loadSessions()
                }
                .onFailure { error ->
                    _sessionsState.value = _sessionsState.value.copy(
                        error = error.message ?: "Failed to terminate session",
                        isLoading = false
                    )
                }
        }
    }

    /**
     * Same sequence as terminateSession, applied to every session except the current one, as the
     * repository defines it.
     */
    fun terminateAllOtherSessions() {
        viewModelScope.launch {
            _sessionsState.value = _sessionsState.value.copy(isLoading = true, error = null)
            sessionRepository.terminateAllOtherSessions()
                .onSuccess { message ->
                    _sessionsState.value = _sessionsState.value.copy(
                        successMessage = message,
                        isLoading = false
                    )
                    // Reloads so that the list shows only the sessions the server still reports
                    // after the bulk termination.
                    loadSessions()
                }
                .onFailure { error ->
                    _sessionsState.value = _sessionsState.value.copy(
                        error = error.message ?: "Failed to terminate sessions",
                        isLoading = false
                    )
                }
        }
    }

    /**
     * The caller should invoke this once a message has been shown. Otherwise successMessage or
     * error persists through later loads, which never clear successMessage.
     */
    fun resetSessionsState() {
        _sessionsState.value = _sessionsState.value.copy(
            error = null,
            successMessage = null
        )
    }

    /**
     * onSuccess runs only after setActiveAccount returns normally. If the repository throws, the
     * callback is skipped and the exception goes to viewModelScope.
     */
    fun setActiveAccount(accountId: String, onSuccess: suspend () -> Unit) {
        viewModelScope.launch {
            accountRepository.setActiveAccount(accountId)
            onSuccess()
        }
    }

    /**
     * Makes accountId the active account. Before the first full sync the caller is sent to the
     * initial sync (onInitialSyncRequired); otherwise the switch is confirmed in the snackbar.
     */
    fun switchActiveAccount(
        accountId: String,
        context: Context,
        snackbarManager: YekanSnackbarManager,
        onInitialSyncRequired: (String) -> Unit,
    ) {
        viewModelScope.launch {
            // The sync flag is read before activateAccount runs, so the choice between the sync
            // route and the snackbar uses the value seen at the moment of the switch.
            val needsInitialSync = !userPreferences.isInitialSyncCompleted.first()
            // The lambda receives the display name of the activated account, which is used only
            // for the snackbar message.
            activateAccount(accountId) { name ->
                if (needsInitialSync) {
                    onInitialSyncRequired(accountId)
                } else {
                    snackbarManager.showSuccess(context.getString(R.string.account_switched, name))
                }
            }
        }
    }

    /** Confirms the switch once the initial sync of the new active account has finished. */
    fun onInitialSyncFinished(context: Context, snackbarManager: YekanSnackbarManager) {
        viewModelScope.launch {
            // If there is no active account, or it has no name, the coroutine ends and no
            // confirmation is shown.
            val name = accountRepository.getActiveAccount().first()?.name ?: return@launch
            snackbarManager.showSuccess(context.getString(R.string.account_switched, name))
        }
    }

    /** Makes the chosen entry the active account; the caller shows its own message. */
    fun setActivePerson(localId: String) {
        // A null callback means activation happens without any follow-up, so neither a snackbar
        // nor the initial-sync route is triggered.
        viewModelScope.launch { activateAccount(localId, null) }
    }

    // Profile Image Picker
    private val _avatarPickerState = MutableStateFlow(AvatarPickerUiState())
    /**
     * isLoading covers fetching the predefined list and isUpdating covers saving a choice. Both
     * can be true at the same time.
     */
    val avatarPickerState: StateFlow<AvatarPickerUiState> = _avatarPickerState.asStateFlow()
    /**
     * Exposes the mutable picker flow to internal-visibility code in the module, in the same way
     * as mutableSessionsState.
     */
    internal val mutableAvatarPickerState get() = _avatarPickerState

    /**
     * Shared by upload and predefined selection. The caller supplies the request as a lambda, so
     * isUpdating is set before the network call starts and cleared on every exit path.
     */
    internal suspend fun updateAvatar(apiCall: suspend () -> Response<AvatarUpdateResponse>): Result<User> {
        _avatarPickerState.value = _avatarPickerState.value.copy(isUpdating = true, error = null)

        return try {
            val response = apiCall()
            val body = response.body()

            // A 2xx response with an empty body counts as a failure and takes the errorBody path
            // below, which usually falls back to the generic error.
            if (response.isSuccessful && body != null) {
                // Save updated user to preferences
                userPreferences.saveUser(body.user)

                // Update state
                _avatarPickerState.value = _avatarPickerState.value.copy(
                    isUpdating = false,
                    // Selection follows the URL the server returned, not the one requested.
                    selectedAvatarUrl = body.avatarUrl,
                )

                Result.success(body.user)
            } else {
                // The raw server error text is shown as is. For a 413 with a plain-text body, that
                // body becomes the error message. The generic string is used only when there is no
                // error body.
                val errorText = response.errorBody()?.string()
                    ?: context.getString(R.string.error_generic)

                _avatarPickerState.value = _avatarPickerState.value.copy(
                    isUpdating = false,
                    error = errorText
                )

                // The same text goes into both the picker state and the returned failure, so
                // callers and the sheet show one message.
                Result.failure(Exception(errorText))
            }
        } catch (e: CancellationException) {
            // The sheet was closed mid-save: no failure to show.
            _avatarPickerState.value = _avatarPickerState.value.copy(isUpdating = false)
            throw e
        } catch (e: Exception) {
            // Network and parsing exceptions get the localised message, not the exception text,
            // while the cause is kept in the log.
            Log.e("SettingsViewModel", "Failed to update profile image", e)
            val err = context.getString(R.string.settings_profile_image_update_failed)
            _avatarPickerState.value = _avatarPickerState.value.copy(
                isUpdating = false,
                error = err
            )
            Result.failure(Exception(err))
        }
    }

    /**
     * Reads the whole image into memory and sends it as a base64 data URI string, with no resizing
     * or size check at this point.
     */
    suspend fun uploadAvatar(uri: Uri): Result<User> {
        return try {
            // Reading the content resolver blocks, so encoding runs on the IO dispatcher. Only the
            // finished string comes back to the caller's context.
            val avatarData = withContext(Dispatchers.IO) {
                // A resolver that cannot tell the type leaves the MIME type as image/jpeg.
                val mimeType = context.contentResolver.getType(uri) ?: "image/jpeg"
                // NO_WRAP keeps the base64 on one line so the data URI has no embedded newlines. A
                // null stream is encoded as zero bytes instead of throwing.
                val base64 = android.util.Base64.encodeToString(
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0),
                    android.util.Base64.NO_WRAP
                )
                "data:$mimeType;base64,$base64"
            }
            // Failures while preparing the image never reach updateAvatar, so the picker state is
            // not marked as updating or failed. Only the returned Result carries them.
            updateAvatar { apiService.uploadAvatar(app.yekan.data.models.UploadAvatarRequest(avatarData)) }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not turned into a failed Result.
            throw e
        } catch (e: Exception) {
            Log.e("SettingsViewModel", "Failed to prepare profile image", e)
            Result.failure(Exception(context.getString(R.string.settings_profile_image_update_failed)))
        }
    }

    /**
     * The guard stops a second fetch while the first is marked as loading.
     */
    fun loadPredefinedAvatars() {
        if (_avatarPickerState.value.isLoading) return // Already loading

        viewModelScope.launch {
            _avatarPickerState.value = _avatarPickerState.value.copy(isLoading = true, error = null)

            try {
                val response = apiService.getPredefinedAvatars()
                if (response.isSuccessful && response.body() != null) {
                    // Items are rebuilt as PredefinedAvatar only to read isSelected. The state
                    // then keeps just the URLs, in server order.
                    val avatars = response.body()!!.map {
                        PredefinedAvatar(id = it.id, url = it.url, isSelected = it.isSelected)
                    }
                    // The selection is replaced on every successful load. If no avatar is marked
                    // as selected, selectedAvatarUrl becomes null even if one was chosen earlier.
                    _avatarPickerState.value = _avatarPickerState.value.copy(
                        avatars = avatars.map { it.url },
                        isLoading = false,
                        selectedAvatarUrl = avatars.find { it.isSelected }?.url
                    )
                } else {
                    // On a failed response the earlier avatar list is kept, and only the error and
                    // loading flag change.
                    _avatarPickerState.value = _avatarPickerState.value.copy(
                        error = response.errorBody()?.string() ?: context.getString(R.string.error_generic),
                        isLoading = false
                    )
                }
            } catch (e: Exception) {
                // An exception with no message falls back to a fixed English text, not a string
                // resource.
                _avatarPickerState.value = _avatarPickerState.value.copy(
                    error = e.message ?: "Failed to load avatars",
                    isLoading = false
                )
            }
        }
    }

    /**
     * Goes through the same state handling as an upload, so the highlighted avatar afterwards is
     * the URL the server echoes back.
     */
    suspend fun selectPredefinedAvatar(avatarUrl: String): Result<User> {
        return updateAvatar { apiService.selectPredefinedAvatar(app.yekan.data.models.SelectAvatarRequest(avatarUrl)) }
    }

    /**
     * Like the other appearance setters, this only persists the value. uiState picks it up through
     * the matching flow in the init combine, not through a write here.
     */
    fun updateThemeMode(themeMode: ThemeMode) {
        viewModelScope.launch {
            userPreferences.saveThemeMode(themeMode)
        }
    }

    fun updateFlavour(flavour: AppearanceFlavour) {
        viewModelScope.launch {
            userPreferences.saveFlavour(flavour)
        }
    }

    fun updateCustomAccentHex(hex: String?) {
        viewModelScope.launch {
            // Null is the default accent: the key goes, as the colour sheet and the theme read an absent key.
            if (hex == null) userPreferences.dataStore.edit { it.remove(UserPreferences.customAccentHex) }
            else userPreferences.saveCustomAccentHex(hex)
        }
    }

    /**
     * The callback runs only after the language is saved, so whatever it triggers reads the new
     * code.
     */
    fun updateLanguage(languageCode: String, onLanguageChanged: (String) -> Unit) {
        viewModelScope.launch {
            userPreferences.saveLanguage(languageCode)
            onLanguageChanged(languageCode)
        }
    }

    fun updateColorTheme(colorTheme: AppColorTheme) {
        viewModelScope.launch {
            userPreferences.saveColorTheme(colorTheme)
        }
    }

    fun updateFontSize(fontSize: FontSizeScale) {
        viewModelScope.launch {
            userPreferences.saveFontSize(fontSize)
        }
    }

    /**
     * The work runs in a separate job object that receives this ViewModel, so the shared fields
     * marked internal are what it uses.
     */
    fun updateCalendarType(isPersian: Boolean) {
        viewModelScope.launch { UpdateCalendarTypeJob(this@SettingsViewModel, isPersian).run() }
    }

    fun setFeatureLockEnabled(enabled: Boolean) {
        viewModelScope.launch { applyFeatureLockEnabled(enabled) }
    }

    fun setFeatureLockUseBiometric(enabled: Boolean) {
        viewModelScope.launch { applyFeatureLockUseBiometric(enabled) }
    }

    /** Saves the PIN and turns the app lock on; a failure is shown in the snackbar. */
    fun savePin(pin: String, context: Context, snackbarManager: YekanSnackbarManager) {
        viewModelScope.launch {
            // runCatching catches every Throwable from applyPin and shows its message, or the
            // generic string when the message is null.
            runCatching { applyPin(pin) }
                .onFailure { snackbarManager.showError(it.message ?: context.getString(R.string.error_generic)) }
        }
    }

    @Suppress("DEPRECATION")
    fun setPin(pin: String) {
        // The PIN is saved only when an active account id exists. With no active account the call
        // does nothing and reports nothing.
        viewModelScope.launch {
            val accountId = userPreferences.getActiveAccountId().first()
            if (accountId != null) {
                securityRepository.savePin(pin)
            }
        }
    }

    /** [onLoggedOut] learns whether another login on this device is now active, and whether it still needs its initial sync. */
    fun logout(onLoggedOut: BooleanChoiceCallback) {
        viewModelScope.launch { LogoutLambda(this@SettingsViewModel, onLoggedOut)() }
    }

    /**
     * Deletes all stored sync events through the DAO. A failure is logged and returned rather than
     * thrown, so the caller decides what to show.
     */
    suspend fun truncateSyncEvents(): Result<Unit> {
        return try {
            syncEventDao.truncateAllEvents()
            Result.success(Unit)
        } catch (e: Exception) {
            android.util.Log.e("SettingsViewModel", "Failed to truncate sync events: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * Update user profile info (username and full name)
     * @return Success message or error message
     */
    suspend fun updateUserProfile(username: String, fullName: String): Result<Pair<String, app.yekan.ui.components.BottomSheetErrorState>> {
        // The Result is a failure only for a 2xx response with an empty body. Server rejections
        // and exceptions come back as success carrying an empty message and a non-None error
        // state, so callers must check the error state.
        return try {
            val request = UpdateUserProfileRequest(
                username = username,
                fullName = fullName
            )
            val response = apiService.updateUserProfile(request)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // Update local user preferences with new data from server
                    userPreferences.saveUser(body.user)
                    Result.success(body.message to app.yekan.ui.components.BottomSheetErrorState.None)
                } else {
                    Result.failure(Exception("Empty response body"))
                }
            } else {
                // Try to extract validation errors from response body
                val errorBodyString = response.errorBody()?.string()
                android.util.Log.e("SettingsViewModel", "Profile update failed: $errorBodyString")
                
                val errorState: app.yekan.ui.components.BottomSheetErrorState = try {
                    // A missing error body is parsed as an empty object, which has no errors key
                    // and yields NetworkError with "Unknown error".
                    val json = org.json.JSONObject(errorBodyString ?: "{}")
                    
                    if (json.has("errors")) {
                        val errorsJson = json.getJSONObject("errors")
                        
                        // Check for field-specific validation errors
                        when {
                            errorsJson.has("username") -> {
                                val usernameErrors = errorsJson.getJSONArray("username")
                                // Only the first message for the field is used. An empty array or
                                // a non-array value throws and drops to the generic "Failed to
                                // update profile" error.
                                val errorMessage = usernameErrors.getString(0)
                                app.yekan.ui.components.BottomSheetErrorState.CustomError("username", errorMessage)
                            }
                            errorsJson.has("full_name") -> {
                                val fullNameErrors = errorsJson.getJSONArray("full_name")
                                val errorMessage = fullNameErrors.getString(0)
                                app.yekan.ui.components.BottomSheetErrorState.CustomError("full_name", errorMessage)
                            }
                            else -> {
                                // An errors object that names neither field falls back to the
                                // top-level message, and further to "Unknown error".
                                val message = json.optString("message", "Unknown error")
                                app.yekan.ui.components.BottomSheetErrorState.NetworkError(message)
                            }
                        }
                    } else {
                        val errorMessage = json.optString("message", "Unknown error")
                        app.yekan.ui.components.BottomSheetErrorState.NetworkError(errorMessage)
                    }
                } catch (e: Exception) {
                    // Any malformed JSON, such as an HTML error page, ends up here with a fixed
                    // English message.
                    app.yekan.ui.components.BottomSheetErrorState.NetworkError("Failed to update profile")
                }
                Result.success("" to errorState)
            }
        } catch (e: retrofit2.HttpException) {
            android.util.Log.e("SettingsViewModel", "HTTP error updating profile", e)
            // Thrown HTTP errors get a fixed message, while other exceptions pass their own text
            // through to the sheet.
            Result.success("" to app.yekan.ui.components.BottomSheetErrorState.NetworkError("Network error"))
        } catch (e: Exception) {
            android.util.Log.e("SettingsViewModel", "Error updating profile", e)
            val errorMessage = e.message ?: "Unknown error"
            Result.success("" to app.yekan.ui.components.BottomSheetErrorState.NetworkError(errorMessage))
        }
    }
}
