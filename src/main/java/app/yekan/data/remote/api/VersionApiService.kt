/*
 * Asks the server whether a newer app build exists for the given market and the app's integer
 * current version.
 */
package app.yekan.data.remote.api

import app.yekan.data.models.VersionCheckResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** Retrofit interface for the app update check. */
interface VersionApiService {
    @GET("version/check")
    suspend fun checkAppUpdate(
        @Query("market") market: String,
        @Query("current_version") currentVersion: Int
    ): Response<VersionCheckResponse>
}
