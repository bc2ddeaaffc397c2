/*
 * Declares the Retrofit endpoints for accounts: listing the caller's accounts, creating, renaming
 * and deleting them, and sharing an account with other users along with their permission sets.
 * Every method is a suspend call that returns a Retrofit Response, so an HTTP error code arrives
 * as a non-successful Response to check rather than as an exception. Paths have no leading slash,
 * so they resolve under the configured base URL. Writes are form-encoded, and the sharing calls
 * name the collaborator by user_identifier when sharing but by user_id in every later call.
 */
package app.yekan.data.remote.api

import app.yekan.data.models.Account
import app.yekan.data.models.AccountCollaborator
import app.yekan.data.models.AccountMyResponse
import app.yekan.data.models.CheckShareUsernameResponse
import app.yekan.data.models.MessageResponse
import app.yekan.data.models.Permission
import app.yekan.data.models.UpdateAccountPermissionsResponse

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApiService {

    @GET("account/my")
    suspend fun getMyAccountsComplete(): Response<AccountMyResponse>

    @FormUrlEncoded
    @POST("account/check-share-username")
    suspend fun checkShareUsername(
        @Field("username") username: String
    ): Response<CheckShareUsernameResponse>

    @FormUrlEncoded
    @POST("account/create")
    suspend fun createAccount(
        @Field("name") name: String,
        @Field("account_type") accountType: String = "personal"
    ): Response<Account>

    @FormUrlEncoded
    @POST("account/update")
    suspend fun updateAccount(
        @Field("id") id: String,
        @Field("name") name: String
    ): Response<Account>

    @FormUrlEncoded
    @POST("account/destroy")
    suspend fun deleteAccount(
        @Field("id") id: String
    ): Response<MessageResponse>

    @FormUrlEncoded
    @POST("account/share")
    suspend fun shareAccount(
        @Field("target_account_id") targetAccountId: String,
        @Field("user_identifier") userIdentifier: String,
        @Field("permissions[]") permissions: List<String>
    ): Response<AccountCollaborator>

    @FormUrlEncoded
    @POST("account/leave")
    suspend fun leaveAccount(
        @Field("target_account_id") targetAccountId: String
    ): Response<MessageResponse>

    @FormUrlEncoded
    @POST("account/unshare")
    suspend fun unshareAccount(
        @Field("target_account_id") targetAccountId: String,
        @Field("user_id") userId: String
    ): Response<MessageResponse>

    @GET("account/permissions")
    suspend fun getPermissions(): Response<List<Permission>>

    @GET("account/shares")
    suspend fun getAccountShares(
        @Query("target_account_id") targetAccountId: String
    ): Response<List<AccountCollaborator>>

    @FormUrlEncoded
    @POST("account/update_permissions")
    suspend fun updateCollaboratorPermissions(
        @Field("target_account_id") targetAccountId: String,
        @Field("user_id") userId: String,
        @Field("permissions[]") permissions: List<String>
    ): Response<UpdateAccountPermissionsResponse>
}
