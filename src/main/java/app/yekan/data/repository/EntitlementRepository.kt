/*
 * Keeps a per-user cache of entitlement snapshots: it exposes the active user's entry as a flow
 * and refreshes that entry from the remote API. The snapshot flow re-emits whenever the active
 * user id or the stored map changes. A refresh reads the user and token, calls the API, validates
 * the body and saves it under that user id, one refresh at a time.
 */
package app.yekan.data.repository

import javax.inject.Inject
import app.yekan.data.models.EntitlementSnapshot
import app.yekan.data.preferences.EntitlementPreferences
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.EntitlementApiService
import app.yekan.utils.YekanLogger
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class EntitlementRepository @Inject constructor(
    private val apiService: EntitlementApiService,
    val preferences: EntitlementPreferences,
    private val userPreferences: UserPreferences
) {
    /**
     * Held for the whole of refresh, so overlapping calls run one after another instead of
     * interleaving their checks and saves.
     */
    private val mutex = Mutex()

    /**
     * Emits null when no user is active or the map has no entry for that user; for example, active
     * user "a" with only "b" stored gives null.
     */
    val snapshot: Flow<EntitlementSnapshot?> =
        combine(
            userPreferences.getActiveUserId(),
            preferences.snapshots
        ) { activeUserId, snapshots -> activeUserId?.let { snapshots[it] } }

    suspend fun refresh(): Result<EntitlementSnapshot> = mutex.withLock {
        val userId = userPreferences.getActiveUserId().first()
            ?: return@withLock Result.failure(IllegalStateException("No active user"))
        // A blank token fails the same way as a missing one, before any request is sent.
        val accessToken = userPreferences.getAccessToken().first().takeIf { it.isNotBlank() }
            ?: return@withLock Result.failure(IllegalStateException("No access token"))

        // The active user is checked again before and after the request, so
        // a snapshot is only stored for the user it was fetched for.
        if (userPreferences.getActiveUserId().first() != userId) {
            return@withLock Result.failure(IllegalStateException("Active user changed"))
        }
        runCatching {
            val response = apiService.getEntitlements("Bearer $accessToken")
            if (!response.isSuccessful) {
                error("Entitlement refresh failed with HTTP ${response.code()}")
            }
            val snapshot = response.body() ?: error("Entitlement response was empty")
            // Only versions 1 and 2 pass; a version 3 body throws here, and runCatching turns that
            // into a failure without saving.
            require(snapshot.version in 1..2) {
                "Unsupported entitlement response version: ${snapshot.version}"
            }
            require(snapshot.plan.code.isNotBlank()) { "Entitlement plan code was empty" }
            check(userPreferences.getActiveUserId().first() == userId) {
                "Active user changed during entitlement refresh"
            }

            // cachedAtEpochMillis is set from the local clock at save time, replacing any value
            // from the server.
            val stored = snapshot.copy(cachedAtEpochMillis = System.currentTimeMillis())
            preferences.save(userId, stored)
            YekanLogger.logWarning(
                "Entitlements: refreshed user=$userId plan=${stored.plan.code} version=${stored.version}"
            )
            stored
        }.onFailure {
            YekanLogger.logError("Entitlements: refresh failed; keeping cached snapshot: ${it.message}")
        }
    }

    companion object
}
