/*
 * Declares the backend's HTTP calls as a Retrofit interface, where each suspend method maps to one
 * relative path and callers read the status and body from the returned Response. AuthInterceptor
 * adds language, account, timezone and accept headers to every call. It also adds the stored
 * bearer token unless the request already carries an Authorization header. Methods that take an
 * authorization string use this to send a token other than the stored active one.
 */
package app.yekan.data.api

import app.yekan.data.models.ApiResponse
import app.yekan.data.models.AuthResponse
import app.yekan.data.models.AvatarUpdateResponse
import app.yekan.data.models.NotificationListResponse
import app.yekan.data.models.OtpRequest
import app.yekan.data.models.OtpResponse
import app.yekan.data.models.OtpVerificationRequest
import app.yekan.data.models.PredefinedAvatar
import app.yekan.data.models.ReadNotificationRequest
import app.yekan.data.models.RegisterDeviceInfoRequest
import app.yekan.data.models.SelectAvatarRequest
import app.yekan.data.models.TerminateSessionRequest
import app.yekan.data.models.UnreadNotificationCountResponse
import app.yekan.data.models.UpdateFcmTokenRequest
import app.yekan.data.models.UpdateNotificationPermissionRequest
import app.yekan.data.models.UpdateUserProfileRequest
import app.yekan.data.models.UpdateUserProfileResponse
import app.yekan.data.models.UploadAvatarRequest
import app.yekan.data.models.User
import app.yekan.data.models.UserSession
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    // --- Auth Backend Authentication ---
    @POST("request_otp")
    suspend fun requestOtp(
        @Body request: OtpRequest
    ): Response<OtpResponse>

    /**
     * Like requestOtp, this call goes out without the stored token, because the interceptor lists
     * this path as public.
     */
    @POST("verify_otp")
    suspend fun verifyOtp(
        @Body request: OtpVerificationRequest
    ): Response<AuthResponse>

    /**
     * Retrofit leaves out a header whose value is null, so googleAvatarUrl may be absent from the
     * request.
     */
    @POST("auth/google")
    suspend fun authenticateWithGoogle(
        @Header("X-Google-ID-Token") googleIdToken: String,
        @Header("X-Google-Avatar-Url") googleAvatarUrl: String?
    ): Response<AuthResponse>

    @GET("logout")
    suspend fun logout(): Response<Unit>

    @GET("user")
    suspend fun getCurrentUser(): Response<User>

    @POST("user/update_user_data")
    suspend fun updateUserProfile(
        @Body request: UpdateUserProfileRequest
    ): Response<UpdateUserProfileResponse>

    @GET("user/avatars")
    suspend fun getPredefinedAvatars(): Response<List<PredefinedAvatar>>

    @POST("user/select_avatar")
    suspend fun selectPredefinedAvatar(
        @Body request: SelectAvatarRequest
    ): Response<AvatarUpdateResponse>

    @POST("user/upload_avatar")
    suspend fun uploadAvatar(
        @Body request: UploadAvatarRequest
    ): Response<AvatarUpdateResponse>

    /**
     * A null page or limit drops that query parameter from the URL.
     */
    @GET("notifications/list")
    suspend fun getNotifications(
        @Query("page") page: Int? = null,
        @Query("per_page") limit: Int? = null
    ): Response<NotificationListResponse>

    @GET("notifications/unread_count")
    suspend fun getUnreadNotificationCount(): Response<UnreadNotificationCountResponse>

    @POST("notifications/read")
    suspend fun markNotificationRead(@Body request: ReadNotificationRequest): Response<ApiResponse>

    @POST("notifications/read_all")
    suspend fun markAllNotificationsRead(): Response<ApiResponse>

    @GET("session/list")
    suspend fun getSessions(): Response<List<UserSession>>

    @POST("session/terminate")
    suspend fun terminateSession(@Body request: TerminateSessionRequest): Response<ApiResponse>

    @GET("session/terminate_all")
    suspend fun terminateAllOtherSessions(): Response<ApiResponse>

    /**
     * This uses the same path as logout, but the given authorization value replaces the stored
     * token. A 401 here never expires the active identity, because the interceptor exempts logout
     * paths from that handling.
     */
    @GET("logout")
    suspend fun logoutSession(
        @Header("Authorization") authorization: String
    ): Response<Unit>

    @POST("session/register_device")
    suspend fun registerDeviceInfo(@Body request: RegisterDeviceInfoRequest): Response<ApiResponse>

    @POST("session/update_fcm_token")
    suspend fun updateFcmToken(@Body request: UpdateFcmTokenRequest): Response<ApiResponse>

    /**
     * This shares its path with updateFcmToken. The explicit header sends the update under the
     * given token instead of the stored one.
     */
    @POST("session/update_fcm_token")
    suspend fun updateFcmTokenForSession(
        @Header("Authorization") authorization: String,
        @Body request: UpdateFcmTokenRequest
    ): Response<ApiResponse>

    @POST("session/update_notification_permission")
    suspend fun updateNotificationPermission(
        @Body request: UpdateNotificationPermissionRequest
    ): Response<ApiResponse>
}
