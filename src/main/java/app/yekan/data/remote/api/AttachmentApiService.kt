/*
 * Declares the attachment endpoints: a multipart upload, a delete with a request body, a listing
 * filtered by model, model_id and account_id, and calls that create an upload and fetch a download
 * URL by attachment id. The upload sends each metadata value as its own RequestBody part next to
 * the file, so callers must wrap every one of them before making the call.
 */
package app.yekan.data.remote.api

import app.yekan.data.models.ApiResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AttachmentApiService {
    @Multipart
    @POST("attachment/upload")
    suspend fun uploadAttachment(
        @Part file: MultipartBody.Part,
        @Part("id") id: RequestBody,
        @Part("model") model: RequestBody,
        @Part("model_id") modelId: RequestBody,
        @Part("account_id") accountId: RequestBody,
        @Part("name") name: RequestBody
    ): Response<AttachmentUploadResponse>

    /**
     * The request object is serialized as the body by the configured converter, unlike the form
     * and multipart calls.
     */
    @POST("attachment/delete")
    suspend fun deleteAttachment(
        @Body request: DeleteAttachmentRequest
    ): Response<ApiResponse>

    @GET("attachment/get")
    suspend fun getAttachmentsForModel(
        @Query("model") model: String,
        @Query("model_id") modelId: String,
        @Query("account_id") accountId: String
    ): Response<List<AttachmentServerResponse>>

    @POST("attachment/create_upload")
    suspend fun createUpload(@Body request: CreateUploadRequest): Response<CreateUploadResponse>

    @GET("attachment/download")
    suspend fun getDownloadUrl(
        @Query("id") attachmentId: String
    ): Response<DownloadUrlResponse>
}
