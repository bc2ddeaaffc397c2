package app.yekan.data.repository.syncable

import androidx.fragment.app.k_2
import app.yekan.utils.YekanLogger
import java.io.File
import okhttp3.Request
import org.json.JSONObject

/**
 * Resolves to the local file path; every failure, including thrown exceptions, comes back as
 * Result.failure rather than propagating.
 */
internal suspend fun AttachmentRepositoryImpl.downloadAttachment(
    attachmentId: String,
    onProgress: ((Float) -> Unit)?
): Result<String> {
    return try {
        if (!networkMonitor.isOnline()) {
            return Result.failure(NoInternetException("No internet connection"))
        }

        val attachment = attachmentDao.getAttachmentById(attachmentId)
            ?: return Result.failure(Exception("Attachment not found"))

        // The downloaded flag alone is not trusted: if the file was removed from disk, the
        // attachment is fetched again.
        if (attachment.downloaded && File(attachment.localPath).exists()) {
            YekanLogger.logInfo("AttachmentRepo: Already downloaded: ${attachment.name}")
            return Result.success(attachment.localPath)
        }

        YekanLogger.logInfo("AttachmentRepo: Downloading attachment: ${attachment.name}")

        val urlResponse = attachmentApiService.getDownloadUrl(attachmentId)
        if (!urlResponse.isSuccessful || urlResponse.body() == null) {
            // Tries the JSON "message" field, then "error"; a non-JSON or empty error body yields
            // an empty string so the generic text is used.
            val errorMessage = runCatching {
                val errorBody = urlResponse.errorBody()?.string().orEmpty()
                val json = JSONObject(errorBody)
                json.optString("message").ifBlank { json.optString("error") }
            }.getOrNull().orEmpty()
            val fallbackMessage = if (errorMessage.isNotBlank()) errorMessage else "Failed to get download URL"
            return Result.failure(Exception(fallbackMessage))
        }

        val downloadUrl = urlResponse.body()!!.download_url
        if (downloadUrl.isNullOrBlank()) {
            return Result.failure(Exception("Download URL is null or empty"))
        }

        // Progress steps are fixed milestones (0.3, 0.6, 0.9, 1.0), not byte-based, since the
        // total size is never read.
        onProgress?.invoke(0.3f)

        // An empty localPath means no path was ever assigned; a new one is built under filesDir as
        // "<id>.<extension>".
        val destinationPath = if (attachment.localPath.isEmpty()) {
            val fileName = "${attachment.id}.${attachment.extension}"
            val relativePath = buildStoragePath(
                attachment.userId,
                attachment.accountId,
                attachment.model,
                attachment.modelId,
                fileName
            )
            File(context.filesDir, relativePath).absolutePath
        } else {
            attachment.localPath
        }

        val destinationFile = File(destinationPath)
        // Creates missing directories; outputStream() would otherwise fail with
        // FileNotFoundException.
        destinationFile.parentFile?.mkdirs()

        val request = Request.Builder().url(downloadUrl).build()
        val response = httpDownloadClient.newCall(request).execute()
        // Closing the response releases the connection even on the early returns inside.
        response.use { downloadResponse ->
            if (!downloadResponse.isSuccessful) {
                return Result.failure(Exception("Failed to download file (${downloadResponse.code})"))
            }
            val body = downloadResponse.body
            if (body == null) {
                return Result.failure(Exception("Downloaded file is empty"))
            }

            onProgress?.invoke(0.6f)

            body.byteStream().use { input ->
                destinationFile.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                    }
                    output.flush()
                }
            }
        }

        onProgress?.invoke(0.9f)

        // A zero-length file counts as failure and is deleted so a later call does not treat it as
        // usable.
        if (!destinationFile.exists() || destinationFile.length() == 0L) {
            destinationFile.delete()
            return Result.failure(Exception("Downloaded file is empty"))
        }

        // The row is marked downloaded only after the file is verified non-empty.
        attachmentDao.updateAttachment(
            attachment.copy(
                localPath = destinationPath,
                downloaded = true
            )
        )

        onProgress?.invoke(1f)
        YekanLogger.logInfo("AttachmentRepo: ✅ Successfully downloaded: ${attachment.name}")

        Result.success(destinationPath)
    } catch (e: Exception) {
        k_2.u("AttachmentRepo: Download failed: ", e.message, e)
        Result.failure(e)
    }
}
