package app.yekan.data.api

import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.preferences.UserPreferences
import app.yekan.utils.YekanLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Provider

class AuthInterceptor @Inject constructor(
    private val userPreferences: UserPreferences,
    private val userDatabaseManager: UserDatabaseManager,
    private val okHttpClientProvider: Provider<OkHttpClient>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Localization: get selected language synchronously
        val language = runBlocking { userPreferences.getLanguage().first() }

        val currentAccountId = runBlocking { userPreferences.getActiveAccountId().first() }

        // Endpoints that do NOT require an Authorization header
        val publicPaths = listOf("api/request_otp", "api/verify_otp", "api/auth/google", "api/login", "api/register")
        // This is a substring match on the encoded path, so any path containing one of these
        // fragments is also treated as public.
        val isPublicEndpoint = publicPaths.any { originalRequest.url.encodedPath.contains(it) }
        val isLogoutEndpoint = originalRequest.url.encodedPath.contains("api/logout")
        val explicitAuthorization = originalRequest.header("Authorization")
        // A header of just "Bearer" trims to empty and becomes null. The stored token is then used
        // for the 401 comparison, though no second Authorization header is added.
        val explicitToken = explicitAuthorization
            ?.removePrefix("Bearer")
            ?.trim()
            ?.takeIf { it.isNotEmpty() }

        // Public endpoints get an empty token, which also keeps the 401 handling below from
        // running for them.
        val token = if (isPublicEndpoint) {
            ""
        } else {
            explicitToken ?: runBlocking {
                userPreferences.getAccessToken().first()
            }
        }

        val requestBuilder = originalRequest.newBuilder()
            // Add language header
            .addHeader("Accept-Language", language)
            .addHeader("X-Current-User-Context-Account-Id", currentAccountId ?: "")
            .addHeader("Accept", "application/json")
            .addHeader("Timezone", TimeZone.getDefault().id)

        // Propagate the body's content type
        originalRequest.body?.contentType()?.let { contentType ->
            requestBuilder.header("Content-Type", contentType.toString())
        }

        // Add authorization header if a token exists and the request did not set one itself
        if (token.isNotEmpty() && explicitAuthorization == null) {
            requestBuilder.addHeader("Authorization", "Bearer $token")
        }

        // Blocking reads above run on OkHttp's thread, and every request pays for them before it
        // is sent.
        val proceededResponse = chain.proceed(requestBuilder.build())

        if (
            proceededResponse.code == 401 &&
            token.isNotEmpty() &&
            !isLogoutEndpoint
        ) {
            runBlocking {
                try {
                    // The stored token is re-read because a concurrent request may already have
                    // replaced or cleared it. In that case this 401 belongs to a stale token and
                    // must not end the newer session.
                    val currentToken = userPreferences.getAccessToken().first()
                    
                    // Only expire the identity if the rejected token is still the stored one
                    if (currentToken == token) {
                        // Cancel any pending and in-progress API requests
                        okHttpClientProvider.get().dispatcher.cancelAll()

                        val userId = userPreferences.getActiveUserId().first()
                        // The active user id has to be read before removeActiveSession changes
                        // which user is active.
                        // Only while it is still this token's: a removal running alongside (another
                        // refused call, a logout) may have made the next login active meanwhile.
                        val fallbackUserId = userPreferences.removeActiveSession(ifToken = token)

                        // The expired identity's offline database is kept; only the active
                        // user is switched to the fallback.
                        userDatabaseManager.setActiveUserId(fallbackUserId)
                        YekanLogger.logWarning(
                            "AuthInterceptor: expired identity $userId removed; offline database retained; " +
                                "fallback=$fallbackUserId"
                        )
                    }
                } catch (e: Exception) {
                    // If expiring the session fails partway, everything is cleared instead, so no
                    // half-switched account is left active.
                    YekanLogger.logError("AuthInterceptor: failed to expire identity: ${e.message}")
                    // Fall back to a full logout
                    try {
                        userPreferences.logout()
                        userPreferences.clearActiveAccountId()
                    } catch (inner: Exception) {
                        YekanLogger.logError("AuthInterceptor: fallback logout failed: ${inner.message}")
                    }
                }
            }
        }

        return proceededResponse
    }
}
