package app.yekan.data.remote.api

import app.yekan.data.models.EntitlementSnapshot
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/** Retrofit interface for the user's plan and entitlements; the caller passes the token. */
interface EntitlementApiService {
    @GET("entitlements")
    suspend fun getEntitlements(@Header("Authorization") authorization: String): Response<EntitlementSnapshot>
}
