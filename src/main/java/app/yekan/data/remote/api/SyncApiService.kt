/*
 * Declares the Retrofit endpoints the sync layer calls. They cover paged full downloads for an
 * account or for one model in it, per-entity change feeds since a timestamp, batch upload of local
 * events, and create, update and delete for single objects. The three object calls return
 * SyncEventResult directly, so an error status or network failure is thrown to the caller. The
 * default methods at the end catch those throws into a Result.
 */
package app.yekan.data.remote.api

import app.yekan.data.models.AccountFullSyncResponse
import app.yekan.data.models.BatchSyncRequest
import app.yekan.data.models.BatchSyncResponse
import app.yekan.data.models.FullSyncResponse
import app.yekan.data.models.IncrementalSyncResponse
import app.yekan.data.models.SyncEventResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for sync: paged full downloads, changes since the last event, and the upload
 * of local events. createEvent, updateEvent and deleteEvent wrap their call in a Result.
 */
interface SyncApiService {

    /**
     * page and limit select one slice of the account's data; requestId is sent along unchanged as
     * a query value.
     */
    @GET("sync/full")
    suspend fun fullSync(
        @Query("account_id") accountId: String,
        @Query("request_id") requestId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<FullSyncResponse>

    /**
     * This endpoint names its page size per_page rather than limit and narrows the download to one
     * model by name.
     */
    @GET("sync/full_account")
    suspend fun fullSyncAccount(
        @Query("account_id") accountId: String,
        @Query("model_name") modelName: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<AccountFullSyncResponse>

    /** Events of one entity type in the account newer than lastEventTimestamp. */
    @GET("sync/changes")
    suspend fun incrementalChanges(
        @Query("last_event_timestamp") lastEventTimestamp: Long,
        @Query("account_id") accountId: String,
        @Query("entity_type") entityType: String
    ): Response<IncrementalSyncResponse>

    @POST("sync/events")
    suspend fun syncEvents(@Body request: BatchSyncRequest): Response<BatchSyncResponse>

    /**
     * entity_id in the path names the kind of object. The payload is serialized by the converter,
     * and its type allows null.
     */
    @POST("sync/objects/{entity_id}")
    suspend fun postObject(@Path("entity_id") entityId: String, @Body payload: Any?): SyncEventResult

    /**
     * The body sits between the two path values in the parameter list, so callers must pass
     * serverId last.
     */
    @PUT("sync/objects/{entity_id}/{server_id}")
    suspend fun putObject(
        @Path("entity_id") entityId: String,
        @Body payload: Any?,
        @Path("server_id") serverId: String
    ): SyncEventResult

    @DELETE("sync/objects/{entity_id}/{server_id}")
    suspend fun deleteObject(@Path("entity_id") entityId: String, @Path("server_id") serverId: String): SyncEventResult

    /**
     * runCatching turns any exception thrown by the call into Result.failure. This includes
     * Retrofit's HttpException for a non-2xx status.
     */
    suspend fun createEvent(entityId: String, payload: Any?): Result<SyncEventResult> =
        runCatching { postObject(entityId, payload) }

    suspend fun updateEvent(entityId: String, payload: Any?, serverId: String): Result<SyncEventResult> =
        runCatching { putObject(entityId, payload, serverId) }

    suspend fun deleteEvent(entityId: String, serverId: String): Result<SyncEventResult> =
        runCatching { deleteObject(entityId, serverId) }
}
