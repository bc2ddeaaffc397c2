/*
 * Declares the endpoints for AI-built transaction drafts: uploading recorded audio to get a voice
 * draft, then reading, deleting and marking entries in the request history. A draft is addressed
 * by a request id plus a draft index, so markDraftAdded needs both values from an earlier draft or
 * history response.
 */
package app.yekan.data.remote.api

import app.yekan.data.models.AiTransactionRequestHistoryResponse
import app.yekan.data.models.AiVoiceDraftResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface AiTransactionApiService {
    @Multipart
    @POST("ai/transactions/voice")
    suspend fun createVoiceDraft(
        @Part audio: MultipartBody.Part,
        @Part("language") language: RequestBody
    ): Response<AiVoiceDraftResponse>

    @GET("ai/transactions/requests")
    suspend fun getTransactionRequestHistory(): Response<AiTransactionRequestHistoryResponse>

    @DELETE("ai/transactions/requests/{requestId}")
    suspend fun deleteTransactionRequest(@Path("requestId") requestId: String): Response<Unit>

    @POST("ai/transactions/requests/{requestId}/drafts/{draftIndex}/added")
    suspend fun markDraftAdded(
        @Path("requestId") requestId: String,
        @Path("draftIndex") draftIndex: Int
    ): Response<Unit>
}
