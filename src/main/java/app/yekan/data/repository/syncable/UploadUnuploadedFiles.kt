package app.yekan.data.repository.syncable

import app.yekan.utils.YekanLogger

import java.io.File

import kotlinx.coroutines.sync.withLock

suspend fun AttachmentRepositoryImpl.uploadUnuploadedFiles(accountId: String): Result<Int> = runCatching {
    var uploadedCount = 0

    for (attachment in attachmentDao.getUnsyncedAttachments(accountId = accountId)) {
        if (uploadAttachmentToServer(File(attachment.name), attachment).isSuccess) {
            uploadedCount++
        }
    }

    uploadedCount
}

/**
 * Upload unuploaded files to server.
 */
internal suspend fun AttachmentRepositoryImpl.uploadUnuploadedFiles(
    onProgress: ((Int, Int) -> Unit)?
): Result<Int> = uploadMutex.withLock {
    // Checked inside the lock so a caller waiting on another upload sees the connection state at
    // the moment it runs.
    if (!networkMonitor.isConnected()) {
        return@withLock Result.failure(NoInternetException("No internet connection"))
    }

    try {
        val unuploaded = attachmentDao.getUnuploadedAttachments()

        // An empty queue is a success with count 0, and no progress callback fires.
        if (unuploaded.isEmpty()) {
            return@withLock Result.success(0)
        }

        YekanLogger.logInfo("AttachmentRepo: Found ${unuploaded.size} files to upload")

        var successCount = 0
        val failures = mutableListOf<String>()

        unuploaded.forEachIndexed { index, attachment ->
            onProgress?.invoke(index + 1, unuploaded.size)

            val file = File(attachment.localPath)
            // Missing or zero-length files are never sent; they count as failures and stay
            // unuploaded for a later pass.
            if (!file.isFile() || file.length() <= 0L) {
                val message = "Local file is missing or empty: ${attachment.localPath}"
                failures.add(message)
                YekanLogger.logError("AttachmentRepo: $message")
                return@forEachIndexed
            }

            val uploadResult = uploadAttachmentToServer(attachment, file)
            // Only a successful upload marks the row uploaded, so failed rows are picked up again
            // next run.
            uploadResult.fold(
                onSuccess = {
                    attachmentDao.markAsUploaded(attachment.id)
                    successCount++
                    YekanLogger.logInfo("AttachmentRepo: ✅ Successfully uploaded: ${attachment.name}")
                },
                onFailure = { error ->
                    val message = error.message ?: "Unknown upload error"
                    failures.add("${attachment.name}: $message")
                    YekanLogger.logDebug("AttachmentRepo: ⚠️ Failed to upload: ${attachment.name} - $message")
                }
            )
        }

        YekanLogger.logWarning("AttachmentRepo: Upload complete - $successCount/${unuploaded.size} successful")

        // Any single failure turns the whole run into a failure even when others succeeded; e.g. 3
        // of 4 uploaded still returns failure listing one message.
        if (failures.isNotEmpty()) {
            Result.failure(
                Exception("${failures.size} attachment upload(s) remain pending. ${failures.joinToString()}")
            )
        } else {
            Result.success(successCount)
        }
    } catch (e: Exception) {
        YekanLogger.logDebug("AttachmentRepo: Upload failed: ${e.message}")
        Result.failure(e)
    }
}
