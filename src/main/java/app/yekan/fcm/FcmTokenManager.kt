package app.yekan.fcm

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import app.yekan.data.api.ApiService
import app.yekan.data.models.UpdateFcmTokenRequest
import app.yekan.data.preferences.UserPreferences

import com.google.firebase.messaging.FirebaseMessaging

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

/**
 * FcmTokenManager handles FCM token retrieval, caching, and server synchronization.
 *
 * Responsibilities:
 * - Retrieve FCM token from Firebase
 * - Cache token in DataStore
 * - Sync token with backend server
 * - Handle token refresh
 */
@Singleton
class FcmTokenManager @Inject constructor(
    @ApplicationContext context: Context,
    private val apiService: ApiService,
    private val userPreferences: UserPreferences
) {
    /**
     * The DataStore is taken once from the file-level delegate, so every instance shares the same
     * "fcm_preferences" store.
     */
    private val dataStore = context.fcmDataStore

    /**
     * Saved FCM token
     */
    fun getSavedToken(): Flow<String?> = dataStore.data.map { preferences ->
        preferences[TOKEN_KEY]
    }

    /**
     * Get FCM token from Firebase.
     *
     * @return FCM token or null if failed
     */
    private suspend fun getToken(): String? {
        // Any failure, including the await throwing, is turned into null so callers can skip the
        // token instead of crashing.
        return try {
            val task = FirebaseMessaging.getInstance().token.await()
            task as String?
        } catch (e: Exception) {
            android.util.Log.e("FcmTokenManager", "Failed to get FCM token", e)
            null
        }
    }

    /**
     * Initialize FCM token management.
     * Fetches the current token and handles it like a refreshed one.
     */
    suspend fun initialize() {
        // Nothing is saved or synced when Firebase returns no token.
        getToken()?.let { token ->
            onTokenRefreshed(token)
        }
    }

    /**
     * Saves a new FCM token locally and syncs it to server.
     *
     * @param token New FCM token
     */
    suspend fun onTokenRefreshed(token: String) {
        android.util.Log.d("FcmTokenManager", "Saving new FCM token")
        // The token is saved before any network call, so it stays cached even when the server sync
        // fails or throws.
        saveTokenLocally(token)
        syncTokenWithAllSessions(token)
    }

    /**
     * Save FCM token to local DataStore.
     *
     * @param token FCM token
     */
    private suspend fun saveTokenLocally(token: String) {
        dataStore.edit { preferences ->
            preferences[TOKEN_KEY] = token
        }
    }

    /**
     * Sync FCM token with all local user sessions.
     * Uses each session's access token to update server; without sessions
     * falls back to [syncTokenWithServer].
     *
     * @param token FCM token
     */
    private suspend fun syncTokenWithAllSessions(token: String) {
        // Only the first emitted list of sessions is read, so sessions added later are not synced
        // until the next token refresh.
        val sessions = userPreferences.localUserSessions.first()
        // With no local sessions there is no access token to send, so the update goes through the
        // plain endpoint instead.
        if (sessions.isEmpty()) {
            syncTokenWithServer(token)
            return
        }

        for (session in sessions) {
            // Each session is wrapped separately so one failed or throwing request does not stop
            // the remaining sessions from being updated.
            try {
                val authorization = "Bearer ${session.accessToken}"
                val response = apiService.updateFcmTokenForSession(
                    authorization = authorization,
                    request = UpdateFcmTokenRequest(fcmToken = token)
                )

                if (!response.isSuccessful) {
                    android.util.Log.w(
                        "FcmTokenManager",
                        "FCM token update failed for user ${session.userId}: ${response.code()}"
                    )
                }
            } catch (e: Exception) {
                android.util.Log.w(
                    "FcmTokenManager",
                    "FCM token update failed for user ${session.userId}",
                    e
                )
            }
        }
        // The token is stored even if every per-session update failed, because each failure is
        // only logged; this differs from syncTokenWithServer, which stores it only on success.
        saveTokenLocally(token)
    }

    /**
     * Sync FCM token with server.
     * Sends token to backend API.
     *
     * @param token FCM token to sync, or null to fetch it from Firebase
     */
    suspend fun syncTokenWithServer(token: String?) {
        // A null argument falls back to Firebase; if that also yields null, the method logs and
        // returns without calling the server.
        val tokenToSync = token ?: getToken()
            ?: run {
                android.util.Log.w("FcmTokenManager", "No FCM token available to sync")
                return
            }

        try {
            val response = apiService.updateFcmToken(
                UpdateFcmTokenRequest(tokenToSync)
            )

            if (response.isSuccessful) {
                android.util.Log.d("FcmTokenManager", "FCM token synced with server successfully")
                saveTokenLocally(tokenToSync)
            } else {
                android.util.Log.e("FcmTokenManager", "Failed to sync FCM token with server: ${response.code()}")
            }
        } catch (e: Exception) {
            android.util.Log.e("FcmTokenManager", "Error syncing FCM token with server", e)
        }
    }

    companion object {
        private val TOKEN_KEY = stringPreferencesKey("fcm_token")
    }
}
