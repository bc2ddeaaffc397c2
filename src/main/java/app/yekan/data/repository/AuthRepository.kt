/*
 * Signs a user in through Google or a one-time code, saves the returned session in
 * UserPreferences, and then moves UserDatabaseManager to that user before starting entitlement
 * refresh and FCM setup in the background. Logout reverses this: it removes only the session whose
 * token was read at the start, moves the database manager to whichever session preferences make
 * active next, and then deletes the old user's entitlements and database. Shared state is the
 * active user held both in preferences and in UserDatabaseManager, plus the OkHttp dispatcher,
 * whose calls are cancelled on each switch.
 */
package app.yekan.data.repository

import app.yekan.data.api.ApiService
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.models.ApiError
import app.yekan.data.models.AuthResponse
import app.yekan.data.models.LocalUserSessionAlreadyExistsException
import app.yekan.data.models.LocalUserSessionLimitException
import app.yekan.data.models.OtpRequest
import app.yekan.data.models.OtpResponse
import app.yekan.data.models.OtpVerificationRequest
import app.yekan.data.models.User
import app.yekan.data.preferences.UserPreferences
import app.yekan.fcm.FcmTokenManager

import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

@Singleton
class AuthRepository @Inject constructor(
    private val apiService: ApiService,
    private val userPreferences: UserPreferences,
    private val gson: Gson,
    private val fcmTokenManager: FcmTokenManager,
    private val userDatabaseManager: UserDatabaseManager,
    private val okHttpClient: OkHttpClient,
    private val entitlementRepository: EntitlementRepository
) {

    /**
     * Builds the error from the server's JSON body, preferring a non-blank message, then a
     * non-blank error, then the default. For example, {"message":"","error":"expired"} gives
     * Exception("expired"). A null or unparsable body gives the default.
     */
    private fun String?.toErrorException(defaultMessage: String): Exception {
        val apiError = try {
            gson.fromJson(this, ApiError::class.java)
        } catch (e: Exception) {
            null
        }
        return apiError?.message?.ifBlank { null }?.let { Exception(it) }
            ?: apiError?.error?.ifBlank { null }?.let { Exception(it) }
            ?: Exception(defaultMessage)
    }

    /**
     * A successful reply with a body can still fail inside persistAuthentication. Network or
     * parsing exceptions are returned as failures rather than thrown.
     */
    suspend fun authenticateWithGoogle(idToken: String, accessToken: String, rememberSession: Boolean): Result<AuthResponse> {
        return try {
            val response = apiService.authenticateWithGoogle(idToken, accessToken)
            if (response.isSuccessful) {
                response.body()?.let { authResponse ->
                    persistAuthentication(authResponse, rememberSession)
                } ?: Result.failure(Exception("Empty response"))
            } else {
                Result.failure(response.errorBody()?.string().toErrorException("Google sign-in failed"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun logout() {
        // Read once: a 401 on another request (AuthInterceptor) may remove this user's session and
        // make another one active while the logout runs; the removal below is only this token's, so that one stays.
        val userId = userPreferences.getActiveUserId().first()
        // The token is captured so the removal below does nothing if another request already
        // replaced this session.
        val token = userPreferences.getAccessToken().first()
        try {
            // Local logout goes ahead whether or not the server accepts the request; only a thrown
            // exception takes the path below.
            val response = apiService.logout()
            // Cancel any in-flight HTTP calls
            okHttpClient.dispatcher.cancelAll()
            // NonCancellable lets the session removal finish even if the caller is cancelled
            // partway through.
            val nextActiveUserId = withContext(NonCancellable) {
                userPreferences.removeActiveSession(ifToken = token)
            }
            if (response.isSuccessful) {
                finishLogout(userId, nextActiveUserId)
            } else {
                finishLogout(userId, nextActiveUserId)
            }
        } catch (_: Exception) {
            // When the server call throws, the same token-matched removal and cleanup still run.
            // Clearing preferences outright is the last resort if that also fails.
            try {
                withContext(NonCancellable) {
                    val nextActiveUserId = userPreferences.removeActiveSession(ifToken = token)
                    finishLogout(userId, nextActiveUserId)
                }
            } catch (_: Exception) {
                // Fall back to clearing the local session state
                userPreferences.logout()
                userPreferences.clearActiveAccountId()
            }
        }
    }

    private suspend fun finishLogout(userId: String?, nextActiveUserId: String?) {
        // Always runs, including with null, so the database manager follows whatever session
        // preferences made active next; first, so that no call reopens the database deleted below.
        userDatabaseManager.setActiveUserId(nextActiveUserId)
        if (userId != null) {
            // A failure to drop cached entitlements is ignored so that the user's database is
            // still deleted.
            runCatching { entitlementRepository.preferences.remove(userId) }
            userDatabaseManager.deleteUserDatabase(userId)
        }
        // FCM is set up again only when another session became active. It runs in a detached
        // scope, so the caller does not wait and its errors are dropped.
        if (nextActiveUserId != null) {
            CoroutineScope(Dispatchers.IO).launch {
                runCatching { fcmTokenManager.initialize() }
            }
        }
    }

    /**
     * Saves a freshly issued login as the active session. On every rejection path the server token
     * is revoked, so no unused session is left on the server.
     */
    private suspend fun persistAuthentication(
        authResponse: AuthResponse,
        rememberSession: Boolean
    ): Result<AuthResponse> {
        val user = authResponse.user
            ?: return Result.failure(IllegalStateException("Authentication response did not include user details"))

        val sessions = userPreferences.localUserSessions.first()
        // Only remembered logins are checked for duplicates. The OTP path passes false and skips
        // this check.
        if (rememberSession && sessions.any { it.userId == user.id }) {
            runCatching { apiService.logoutSession("Bearer ${authResponse.access_token}") }
            return Result.failure(LocalUserSessionAlreadyExistsException())
        }

        // Cancel any in-flight HTTP calls from the previous user before switching to the new user.
        okHttpClient.dispatcher.cancelAll()
        // Called after in-flight calls are cancelled and before the new session is saved. It has
        // already run if the limit check below fails.
        userPreferences.persistActiveSession()

        try {
            userPreferences.saveAuthenticatedSession(
                user = user,
                accessToken = authResponse.access_token,
                defaultAccountId = authResponse.default_account_id,
                isNewRegistration = authResponse.is_new_user
            )
        } catch (e: LocalUserSessionLimitException) {
            // The new token is revoked on a best-effort basis. The limit exception itself is
            // returned to the caller.
            runCatching { apiService.logoutSession("Bearer ${authResponse.access_token}") }
            return Result.failure(e)
        }
        // The database switches only after preferences hold the new user, matching the order used
        // in finishLogout.
        userDatabaseManager.setActiveUserId(user.id)
        // Both launches are detached and not awaited, so success is returned before the
        // entitlement refresh or FCM setup finishes.
        CoroutineScope(Dispatchers.IO).launch {
            entitlementRepository.refresh()
        }
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { fcmTokenManager.initialize() }
        }
        return Result.success(authResponse)
    }

    /**
     * Returns the fetched user even when it is not saved because another login became active.
     */
    suspend fun refreshCurrentUser(): Result<User> {
        return try {
            val response = apiService.getCurrentUser()
            if (response.isSuccessful) {
                val user = response.body()
                if (user != null) {
                    // A reply that arrives after a switch to another login is not saved as that login's user.
                    if (userPreferences.getActiveUserId().first() == user.id) userPreferences.saveUser(user)
                    Result.success(user)
                } else {
                    Result.failure(Exception("Empty user response"))
                }
            } else {
                // Unlike the other calls, the error body is not read here.
                Result.failure(Exception("Failed to get user info"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // OTP Methods
    suspend fun requestOtp(identifier: String): Result<OtpResponse> {
        // Only asks the server to send a code; nothing is saved locally.
        return try {
            val response = apiService.requestOtp(OtpRequest(identifier))
            if (response.isSuccessful) {
                response.body()?.let { otpResponse ->
                    Result.success(otpResponse)
                } ?: Result.failure(Exception("Empty response"))
            } else {
                val errorBody = response.errorBody()?.string()
                val apiError = try {
                    // Gson returns null for a null body, which falls through to the same fallback
                    // as a parse error.
                    gson.fromJson(errorBody, ApiError::class.java) ?: ApiError("Unknown error", errorBody)
                } catch (e: Exception) {
                    ApiError("Unknown error", errorBody)
                }
                // A non-blank message wins; otherwise the error field becomes the exception text.
                Result.failure(Exception(apiError.message?.ifBlank { null } ?: apiError.error))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * On success the session is saved through persistAuthentication without the duplicate-session
     * check.
     */
    suspend fun verifyOtp(identifier: String, otp: String): Result<AuthResponse> {
        return try {
            val response = apiService.verifyOtp(OtpVerificationRequest(identifier, otp))
            if (response.isSuccessful) {
                response.body()?.let { authResponse ->
                    persistAuthentication(authResponse, rememberSession = false)
                } ?: Result.failure(Exception("Empty response"))
            } else {
                // Failed verification reports the server's message, or "Invalid OTP" when none can
                // be read.
                Result.failure(response.errorBody()?.string().toErrorException("Invalid OTP"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
