/*
 * Sends one attachment's file and metadata to the server as a multipart upload on the IO
 * dispatcher. It reports the outcome as a Result rather than throwing.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AttachmentEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun AttachmentRepositoryImpl.uploadAttachmentToServer(
    localFile: File,
    entity: AttachmentEntity
): Result<Unit> = withContext(Dispatchers.IO) {
    try {
        // Create multipart request body for file upload
        val requestFile = localFile.asRequestBody(entity.mimeType?.toMediaTypeOrNull())
        // The form field is named file, and it carries the local file's name as its filename.
        val filePart = MultipartBody.Part.createFormData(
            "file",
            localFile.name,
            requestFile
        )

        // Metadata parts
        val attachmentIdPart = entity.id.toRequestBody("text/plain".toMediaTypeOrNull())
        // Each metadata field travels as its own plain-text part.
        val modelPart = entity.model.toRequestBody("text/plain".toMediaTypeOrNull())
        val modelIdPart = entity.modelId.toRequestBody("text/plain".toMediaTypeOrNull())
        val accountIdPart = entity.accountId.toRequestBody("text/plain".toMediaTypeOrNull())
        val namePart = entity.name.toRequestBody("text/plain".toMediaTypeOrNull())

        // Upload
        val response = attachmentApiService.uploadAttachment(
            file = filePart,
            id = attachmentIdPart,
            model = modelPart,
            modelId = modelIdPart,
            accountId = accountIdPart,
            name = namePart
        )

        // Success needs both an HTTP success status and a body whose success flag is true. A 200
        // with a missing body or success false still fails, carrying the HTTP status message.
        if (response.isSuccessful && response.body()?.success == true) {
            Result.success(Unit)
        } else {
            Result.failure(
                Exception("Upload failed: ${response.message()}")
            )
        }
    } catch (e: Exception) {
        // Exceptions thrown while building or sending the request are returned as failures instead
        // of propagating.
        Result.failure(e)
    }
}
