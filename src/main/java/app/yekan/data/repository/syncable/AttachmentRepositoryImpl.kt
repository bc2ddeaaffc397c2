/*
 * Keeps file attachments in a local Room table, syncs their metadata through the event-based sync
 * base class, and moves the binary files with presigned URLs over a separate OkHttp client. New
 * files from URIs are copied under the app's files directory with a path built from user, account,
 * model and model id, then recorded as rows with uploaded false and downloaded true. A later
 * upload pass, run from push or after a successful scheduled push, sends each pending row's file
 * to a presigned URL and marks it uploaded. Downloads fetch a presigned URL, stream the file to
 * its local path and flip downloaded to true. The upload pass holds a mutex, and saveEntityLocally
 * merges incoming rows with stored ones.
 */
package app.yekan.data.repository.syncable

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.yekan.data.local.dao.AttachmentDao
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.AttachmentEntity
import app.yekan.data.local.entities.toAttachment
import app.yekan.data.local.entities.toEntity
import app.yekan.data.models.Attachment
import app.yekan.data.models.server.AttachmentServerResponse
import app.yekan.data.models.server.PartialAttachmentServerResponse
import app.yekan.data.models.server.toDomain
import app.yekan.data.remote.api.AttachmentApiService
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import org.json.JSONObject
import app.yekan.data.remote.api.CreateUploadRequest
import app.yekan.data.remote.api.CreateUploadResponse
import app.yekan.data.remote.api.DownloadUrlResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Implementation of [IAttachmentRepository].
 *
 * Reads from the local Room database via [AttachmentDao] and syncs metadata
 * with the server through [EventBasedSyncRepository]. Binary files are uploaded separately.
 */
@Singleton
class AttachmentRepositoryImpl @Inject constructor(
    internal val attachmentDao: AttachmentDao,
    internal val attachmentApiService: AttachmentApiService,
    private val accountRepository: IAccountRepository,
    syncEventDao: SyncEventDao,
    syncApiService: SyncApiService,
    networkMonitor: NetworkMonitor,
    internal val permissionGuard: AccountPermissionGuard,
    @Named("download") internal val httpDownloadClient: OkHttpClient,
    @ApplicationContext internal val context: Context,
) : EventBasedSyncRepository<Attachment, AttachmentEntity, PartialAttachmentServerResponse>(syncEventDao, syncApiService, networkMonitor, permissionGuard), IAttachmentRepository {

    /**
     * Serializes uploadUnuploadedFiles, so push, onScheduledPushCompleted and pullAttachments
     * cannot upload the same pending rows at the same moment; a second caller suspends until the
     * first pass ends.
     */
    private val mutex = Mutex()

    // ===================  Abstract method implementations ===========================

    override val entityTypeName: String = "Attachment"

    override suspend fun getEntityByObjectId(objectId: String): AttachmentEntity? =
        attachmentDao.getAttachmentById(objectId)

    /**
     * Local and server identifiers are the same string here, so the id produced by generateLocalId
     * stays the row's key after sync.
     */
    override fun extractObjectId(entity: AttachmentEntity): String = entity.id

    override fun extractServerId(entity: AttachmentEntity): String = entity.id

    /**
     * A random UUID string, so ids created offline on different devices do not collide.
     */
    override fun generateLocalId(): String = UUID.randomUUID().toString()

    override suspend fun resolveServerId() = accountRepository.getCurrentAccount()

    override suspend fun fetchEntityLocally(objectId: String): AttachmentEntity? =
        attachmentDao.getAttachmentById(objectId)

    /**
     * Reads the stored row by id; no network call is made.
     */
    override suspend fun fetchRemoteEntity(objectId: String): AttachmentEntity? {
        return attachmentDao.getAttachmentById(objectId)
    }

    override suspend fun saveEntityLocally(entity: AttachmentEntity) {
        // Never demote a downloaded local file to a not-downloaded placeholder when a
        // manual/bulk sync refreshes metadata from the server.
        val existing = attachmentDao.getAttachmentById(entity.id)
        // Blank strings and a null mimeType in the incoming entity fall back to the stored values,
        // and uploaded is sticky once true. For example, an incoming row with name "" over a
        // stored "a.pdf" keeps "a.pdf".
        val safeEntity = if (existing != null) {
            // downloaded comes only from the stored row and is true only while its file still
            // exists on disk, so the incoming downloaded flag is ignored when a row is already
            // stored.
            entity.copy(
                name = entity.name.takeIf { it.isNotBlank() } ?: existing.name,
                model = entity.model.takeIf { it.isNotBlank() } ?: existing.model,
                modelId = entity.modelId.takeIf { it.isNotBlank() } ?: existing.modelId,
                extension = entity.extension.takeIf { it.isNotBlank() } ?: existing.extension,
                userId = entity.userId.takeIf { it.isNotBlank() } ?: existing.userId,
                createdAt = entity.createdAt.takeIf { it.isNotBlank() } ?: existing.createdAt,
                localPath = entity.localPath.takeIf { it.isNotBlank() } ?: existing.localPath,
                mimeType = entity.mimeType ?: existing.mimeType,
                uploaded = entity.uploaded || existing.uploaded,
                downloaded = existing.downloaded && existing.localPath.isNotBlank() && File(existing.localPath).exists(),
            )
        } else {
            // No stored row means nothing to merge, so the incoming entity is written unchanged.
            entity
        }
        // Reached on both branches; the merged or new entity goes to the DAO's insert.
        attachmentDao.insertAttachment(safeEntity)
    }

    /**
     * The non-null casts throw when name, model, modelId, size, extension, accountId, userId or
     * localPath is missing or of another type (size must be a Long). mimeType, uploaded and
     * downloaded are optional and default to null, false and false. createdAt is always the
     * current epoch milliseconds as a string, whatever the map holds.
     */
    override fun createLocalEntity(localId: String, data: Map<String, Any?>): AttachmentEntity =
        AttachmentEntity(
            id = localId,
            name = data["name"] as String,
            model = data["model"] as String,
            modelId = data["modelId"] as String,
            size = data["size"] as Long,
            extension = data["extension"] as String,
            accountId = data["accountId"] as String,
            userId = data["userId"] as String,
            createdAt = System.currentTimeMillis().toString(),
            localPath = data["localPath"] as String,
            mimeType = data["mimeType"] as? String,
            uploaded = data["uploaded"] as? Boolean ?: false,
            downloaded = data["downloaded"] as? Boolean ?: false,
        )

    /**
     * Keys are snake_case, unlike the camelCase keys createLocalEntity reads, and the map leaves
     * out account, user, local path and the uploaded/downloaded flags, so only these six fields
     * are sent as the attachment's data.
     */
    override fun convertEntityToMap(entity: AttachmentEntity): Map<String, Any?> =
        mapOf(
            "name" to entity.name,
            "model" to entity.model,
            "model_id" to entity.modelId,
            "size" to entity.size,
            "extension" to entity.extension,
            "mime_type" to entity.mimeType,
        )

    override fun createEntityFromResponse(data: Map<String, Any?>): Attachment {
        // The untyped map is serialized to JSON and read back so Gson can bind it to
        // AttachmentServerResponse before conversion to the domain model.
        val json = Gson().toJson(data)
        return Gson().fromJson(json, AttachmentServerResponse::class.java).toDomain()
    }

    override fun updateEntityWithServerId(domain: Attachment, objectId: String?): AttachmentEntity {
        // A null objectId keeps the domain id, and a missing localPath becomes an empty string,
        // which later code treats as "no local file".
        val id = objectId ?: domain.id
        return domain.toEntity(domain.localPath ?: "", domain.uploaded).copy(id = id)
    }

    /**
     * Fields present in the response win; accountId and userId fall back to the arguments, and
     * model and modelId fall back to empty strings.
     */
    override fun applyServerResponse(
        response: PartialAttachmentServerResponse,
        objectId: String,
        accountId: String,
        owner_id: String,
    ): Attachment =
        response.toDomain(
            objectId,
            response.model ?: "",
            response.modelId ?: "",
            response.accountId ?: accountId,
            response.userId ?: owner_id,
        )

    /**
     * A null sync payload yields null rather than an empty response object.
     */
    override fun parseSyncResponse(json: JsonObject?): PartialAttachmentServerResponse? {
        if (json == null) return null
        return com.google.gson.Gson().fromJson(json, PartialAttachmentServerResponse::class.java)
    }

    override fun toLocalModel(entity: AttachmentEntity): Attachment = entity.toAttachment()

    override suspend fun updateLocalEntity(entity: AttachmentEntity) {
        attachmentDao.deleteAttachment(entity)
    }

    override suspend fun deleteLocalEntity(objectId: String) {
        // Deleting an id with no stored row does nothing.
        attachmentDao.getAttachmentById(objectId)?.let {
            attachmentDao.deleteAttachment(it)
        }
    }

    /**
     * The DAO query always uses the model name "transaction", whatever model the attachments were
     * saved under.
     */
    override fun getAttachmentsForModel(modelId: String): Flow<List<Attachment>> =
        AttachmentsForModelFlow(attachmentDao.getAttachmentsForModel("transaction", modelId), this)

    // =========================== IAttachmentRepository Implementation ==============

    override suspend fun deleteAttachment(model: String, modelId: String): Result<Unit> =
        try {
            // Reads by the given model and id without a permission check, then for each row
            // removes the local file before recording the delete event. An exception stops the
            // loop, so earlier rows stay deleted and the rest stay.
            val entities = attachmentDao.getAttachmentsForModelSync(model, modelId)
            for (entity in entities) {
                val localFile = File(entity.localPath)
                if (localFile.exists()) localFile.delete()
                deleteWithEventSync(entity.id)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            YekanLogger.e("AttachmentRepo: Failed to delete attachments: ${e.message}")
            Result.failure(e)
        }

    /**
     * The view permission is checked against the first row's account only, so all rows are treated
     * as one account. No rows, or no permission, gives an empty list.
     */
    suspend fun getAttachmentsForModelSync(model: String, modelId: String): List<Attachment> {
        val attachments = attachmentDao.getAttachmentsForModelSync(model, modelId)
        val accountId = attachments.firstOrNull()?.accountId ?: return emptyList()
        if (!permissionGuard.hasPermission(accountId, "view attachment")) return emptyList()
        return attachments.map { it.toAttachment() }
    }

    /**
     * Returns the permission-checked list from the local table; no upload happens on this path.
     */
    override suspend fun uploadAttachment(model: String, modelId: String) = getAttachmentsForModelSync(model, modelId)

    override suspend fun saveAttachments(
        uris: List<Uri>,
        model: String,
        modelId: String,
        accountId: String,
        userId: String,
        onProgress: ((Float) -> Unit)?,
    ): Result<List<Attachment>> {
        return try {
            // Checked once for the whole batch, before any file is copied.
            permissionGuard.requirePermission(accountId, "create", "Attachment")
            // Progress is reported after each copy as index/size + 1/size. With 4 URIs the calls
            // are 0.25, 0.5, 0.75 and 1.0. An empty list maps to nothing, so the divisions never
            // run.
            val pendingUploads =
                uris.mapIndexed { index, uri ->
                    val overallProgress = index.toFloat() / uris.size
                    val metadata = getFileMetadata(uri)
                    val attachmentId = UUID.randomUUID().toString()
                    // The stored file name uses the new UUID, not the user's file name, so two
                    // picks with the same name never overwrite each other; the original name is
                    // kept only in the row's name field.
                    val filename = "$attachmentId.${metadata.extension}"
                    val path = buildStoragePath(userId, accountId, model, modelId, filename)
                    val file = File(context.filesDir, path)
                    file.parentFile?.mkdirs()
                    val copied = copyFileFromUri(uri, file)
                    // mapIndexed is inline, so this return leaves saveAttachments itself with a
                    // failure and no rows are created for any URI in the batch.
                    if (!copied) return Result.failure(Exception("Failed to copy file for $uri"))
                    mapOf(
                        "id" to attachmentId,
                        "name" to metadata.name,
                        "model" to model,
                        "modelId" to modelId,
                        "size" to metadata.size,
                        "extension" to metadata.extension,
                        "accountId" to accountId,
                        "userId" to userId,
                        "localPath" to file.absolutePath,
                        "mimeType" to metadata.mimeType,
                        "uploaded" to false,
                        "downloaded" to true,
                    ).also {
                        onProgress?.invoke(overallProgress + 1f / uris.size)
                    }
                }
            // The batch goes through the event sync as one call; its items are cast to Attachment
            // for the typed result.
            createBatchWithEventSync(pendingUploads).map { list -> list.map { it as Attachment } }
        } catch (e: Exception) {
            YekanLogger.e("AttachmentRepo: Failed to create attachments: ${e.message}")
            Result.failure(e)
        }
    }

    override suspend fun replaceAttachments(
        uris: List<Uri>,
        model: String,
        modelId: String,
        accountId: String,
        userId: String,
        onProgress: ((Float) -> Unit)?,
    ): Result<List<Attachment>> = try {
        // Get existing attachments for this model
        val existing = getAttachmentsForModelSync(model, modelId)

        // Differentiate: file:// URIs are already-persisted local files, content:// URIs are new picks
        val localFileUris = uris.filter { it.scheme == "file" }
        // URIs with any other scheme fall into neither list and are ignored.
        val contentUris = uris.filter { it.scheme == "content" }

        // Separate: which existing attachments are still referenced? One with no local file here
        // (pulled, not downloaded) can't be in the list, so it stays.
        val existingToRemove = existing.filter { attachment ->
            !attachment.localPath.isNullOrBlank() && localFileUris.none { it.path == attachment.localPath }
        }
        val existingToKeep = existing - existingToRemove.toSet()

        // Delete removed attachments from disk and database
        for (attachment in existingToRemove) {
            // Removal runs before new files are saved, so if saving later fails the removed
            // attachments are already gone and only the failure is returned.
            deleteAttachment(attachment.id)
        }

        // Copy new content:// URIs into local storage and create attachments for them
        val newlyAdded = if (contentUris.isNotEmpty()) {
            // A failure while creating new attachments is rethrown, so the catch below reports it
            // as a failed result.
            saveAttachments(contentUris, model, modelId, accountId, userId, onProgress).getOrThrow()
        } else {
            emptyList()
        }

        // New attachments come first in the result, followed by the kept ones in their stored
        // order. For example, one kept file plus two new picks gives the two new rows, then the
        // kept row.
        Result.success(newlyAdded + existingToKeep)
    } catch (e: Exception) {
        YekanLogger.e("AttachmentRepo: Failed to update attachments: ${e.message}")
        Result.failure(e)
    }

    // ================================== SyncableRepository Implementation ========================

    override suspend fun pullAttachments(onProgress: ((synced: Int, total: Int) -> Unit)?) = uploadUnuploadedFiles(onProgress)

    /**
     * Upload unuploaded files to server.
     */
    suspend fun uploadUnuploadedFiles(
        onProgress: ((Int, Int) -> Unit)?
    ): Result<Int> = mutex.withLock {
        // Checked inside the lock, so a pass that waited on the mutex still sees the current
        // network state.
        if (!networkMonitor.isOnline) {
            return@withLock Result.failure(NoInternetException("No internet connection"))
        }

        try {
            val unuploaded = attachmentDao.getUnuploadedAttachments()

            if (unuploaded.isEmpty()) {
                return@withLock Result.success(0)
            }

            YekanLogger.logInfo("AttachmentRepo: Found ${unuploaded.size} files to upload")

            var successCount = 0
            val failures = mutableListOf<String>()

            // Progress counts rows visited, not rows uploaded, so a skipped or failed row still
            // advances it; with 3 pending rows the calls are (1,3), (2,3), (3,3).
            unuploaded.forEachIndexed { index, attachment ->
                onProgress?.invoke(index + 1, unuploaded.size)

                val file = File(attachment.localPath)
                // A row whose file is gone or zero bytes is left pending and counted as a failure
                // without calling the server.
                if (!file.isFile() || file.length() <= 0L) {
                    val message = "Local file is missing or empty: ${attachment.localPath}"
                    failures.add(message)
                    YekanLogger.logError("AttachmentRepo: $message")
                    return@forEachIndexed
                }

                // Successful rows are marked uploaded at once, so a failure on a later row does
                // not undo them.
                val uploadResult = uploadAttachmentToServer(attachment, file)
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

            // Any single failure makes the whole pass a failure even when other rows uploaded. For
            // example, 3 rows with one missing file marks 2 uploaded and returns "1 attachment
            // upload(s) remain pending. ..." with that row's message.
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

    override suspend fun syncAttachments(
        accountId: String?,
        onProgress: ((synced: Int, total: Int) -> Unit)?,
    ): Result<Unit> = pullSyncEvents(accountId, onProgress)

    override suspend fun awaitSyncState(): Result<Unit> = pullSyncEvents(null, null)

    /**
     * Binary upload runs only after a successful metadata push; a failed upload pass is only
     * logged, so the caller never sees it.
     */
    override suspend fun onScheduledPushCompleted(result: Result<Unit>) {
        if (result.isFailure) return
        uploadUnuploadedFiles(null).onFailure { error ->
            YekanLogger.e("AttachmentRepo: Binary upload deferred after metadata sync: ${error.message}")
        }
    }

    override suspend fun downloadAttachment(
        attachmentId: String,
        onProgress: ((Float) -> Unit)?,
    ): Result<String> = withContext(Dispatchers.IO) {
        try {
            if (!networkMonitor.isOnline) {
                return@withContext Result.failure(NoInternetException("No internet connection"))
            }

            val attachment = attachmentDao.getAttachmentById(attachmentId)
                ?: return@withContext Result.failure(Exception("Attachment not found"))
            permissionGuard.requirePermission(attachment.accountId, "download", "Attachment")

            // A row already flagged downloaded whose file still exists returns its path with no
            // network call; a flagged row whose file is gone is downloaded again.
            if (attachment.downloaded && File(attachment.localPath).exists()) {
                YekanLogger.logInfo("AttachmentRepo: Already downloaded: ${attachment.name}")
                return@withContext Result.success(attachment.localPath)
            }

            YekanLogger.logInfo("AttachmentRepo: Downloading attachment: ${attachment.name}")

            val urlResponse = attachmentApiService.getDownloadUrl(attachmentId)
            if (!urlResponse.isSuccessful || urlResponse.body() == null) {
                // The error body is parsed as a JSON object and its "message" field is used, else
                // its "error" field; an unparsable body gives an empty string and the generic
                // message below.
                val errorMessage = runCatching {
                    val errorBody = urlResponse.errorBody()?.string().orEmpty()
                    val json = JSONObject(errorBody)
                    json.optString("message").ifBlank { json.optString("error") }
                }.getOrNull().orEmpty()
                val fallbackMessage = if (errorMessage.isNotBlank()) errorMessage else "Failed to get download URL"
                return@withContext Result.failure(Exception(fallbackMessage))
            }

            val downloadUrl = urlResponse.body()!!.download_url
            if (downloadUrl.isNullOrBlank()) {
                return@withContext Result.failure(Exception("Download URL is null or empty"))
            }

            // Progress is fixed steps, not byte counts: 0.3 after the URL, 0.6 when the body
            // arrives, 0.9 after writing and 1.0 after the row update.
            onProgress?.invoke(0.3f)

            // Rows synced without a local path get the same filesDir layout saveAttachments uses,
            // named by attachment id and extension.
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
            destinationFile.parentFile?.mkdirs()

            val request = Request.Builder().url(downloadUrl).build()
            // execute blocks, which is why the method runs on Dispatchers.IO.
            val response = httpDownloadClient.newCall(request).execute()
            // use closes the response on every path, including the early returns inside it.
            response.use { downloadResponse ->
                if (!downloadResponse.isSuccessful) {
                    return@withContext Result.failure(Exception("Failed to download file (${downloadResponse.code})"))
                }
                val body = downloadResponse.body
                if (body == null) {
                    return@withContext Result.failure(Exception("Downloaded file is empty"))
                }

                onProgress?.invoke(0.6f)

                body.byteStream().use { input ->
                    destinationFile.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        // Copies in 8 KiB chunks until read returns -1 at end of stream.
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            output.write(buffer, 0, bytesRead)
                        }
                        output.flush()
                    }
                }
            }

            onProgress?.invoke(0.9f)

            // An empty result is deleted so a zero-byte file is never left behind.
            if (!destinationFile.exists() || destinationFile.length() == 0L) {
                destinationFile.delete()
                return@withContext Result.failure(Exception("Downloaded file is empty"))
            }

            // The row is marked downloaded only after the bytes are on disk, keeping the flag in
            // step with the check at the top of this method.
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
            YekanLogger.logError("AttachmentRepo: Download failed: ${e.message}")
            Result.failure(e)
        }
    }

    suspend fun deleteAttachment(id: String): Result<Unit> {
        return try {
            val entity = attachmentDao.getAttachmentById(id)
            // The permission check runs even when no row exists, passing a null account id.
            permissionGuard.requirePermission(entity?.accountId, "delete", "Attachment")
            // Delete local file
            if (entity != null) {
                // The local file goes before the delete event is recorded; if deleteWithEventSync
                // throws, the file is already removed.
                val localFile = File(entity.localPath)
                if (localFile.exists()) localFile.delete()
            }
            // Delete on server
            deleteWithEventSync(id)
        } catch (e: Exception) {
            YekanLogger.e("AttachmentRepo: Failed to delete attachment: ${e.message}")
            Result.failure(e)
        }
    }

    // File metadata read from a URI
    data class FileMetadata(
        val name: String,
        val size: Long,
        val extension: String,
        val mimeType: String,
    )

    /**
     * Any exception, including a null display name from the cursor hitting the !! below, yields
     * the fallback metadata with name "unknown", size 0 and extension "dat".
     */
    private suspend fun getFileMetadata(uri: Uri): FileMetadata =
        withContext(Dispatchers.IO) {
            try {
                // The MIME type comes from the content resolver for every scheme and is empty when
                // it returns null.
                val mimeType = context.contentResolver.getType(uri) ?: ""

                // Handle file:// URIs specially - use File directly
                val (fileName, fileSize) = if (uri.scheme == "file") {
                    val file = File(uri.path ?: "")
                    Pair(file.name, file.length())
                } else {
                    // Other URIs are queried through the content resolver
                    val cursor = context.contentResolver.query(uri, null, null, null, null)
                    if (cursor == null) {
                        Pair("unknown", 0L)
                    } else {
                        cursor.use {
                            val nameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                            val sizeIndex = it.getColumnIndex(android.provider.OpenableColumns.SIZE)

                            // Only the first cursor row is read; a missing column gives "unknown"
                            // or 0 for that field alone.
                            if (it.moveToFirst()) {
                                val name = if (nameIndex != -1) it.getString(nameIndex) else "unknown"
                                val size = if (sizeIndex != -1) it.getLong(sizeIndex) else 0L
                                Pair(name, size)
                            } else {
                                Pair("unknown", 0L)
                            }
                        }
                    }
                }

                // Extract extension from filename
                var extension = fileName!!.substringAfterLast('.', missingDelimiterValue = "")
                    .lowercase()

                // If no extension found, try to derive from MIME type
                if (extension.isEmpty()) {
                    // Used only when the name has no dot. A name "scan" with type image/png gives
                    // "png"; an unlisted image type gives "img", a PDF gives "pdf", anything else
                    // "dat". "Report.PDF" keeps "pdf" without reaching here.
                    extension = when {
                        mimeType.startsWith("image/") -> when (mimeType) {
                            "image/jpeg" -> "jpg"
                            "image/png" -> "png"
                            "image/gif" -> "gif"
                            else -> "img"
                        }

                        mimeType == "application/pdf" -> "pdf"
                        else -> "dat"
                    }
                }

                FileMetadata(
                    size = fileSize,
                    name = fileName,
                    extension = extension,
                    mimeType = mimeType
                )
            } catch (e: Exception) {
                FileMetadata(
                    size = 0,
                    name = "unknown",
                    extension = "dat",
                    mimeType = ""
                )
            }
        }

    /**
     * True only when the resolver opened a stream and the copy completed; a null stream or any
     * exception gives false.
     */
    private suspend fun copyFileFromUri(uri: Uri, destination: File): Boolean = withContext(Dispatchers.IO) {
        try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                destination.outputStream().use { output -> input.copyTo(output) }
            } != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Metadata goes first so the server knows the attachment before its file is uploaded; a failed
     * event push returns at once and skips the upload, with at most 50 events pushed per call.
     */
    override suspend fun push(): Result<Unit> {
        // Sync metadata events first, then upload pending binaries
        pushSyncEvents(50).onFailure { return Result.failure(it) }
        // The upload count is dropped and only success or failure is passed on.
        return uploadUnuploadedFiles(null).map { }
    }

    /**
     * Only the name can be changed by an update, and it is kept when the map has no string under
     * "name".
     */
    override fun updateEntityFields(
        existing: AttachmentEntity,
        data: Map<String, Any?>,
    ): AttachmentEntity = existing.copy(
        name = data["name"] as? String ?: existing.name,
    )

    // ============================ Private Helper Methods =================

    private fun buildStoragePath(url: HttpUrl): String = url.encodedPathSegments.drop(1).joinToString("/")

    /**
     * Prepares the file to upload.
     *
     * Returns the original file unchanged.
     *
     * @param entity The attachment entity
     * @param originalFile The original file from localPath
     * @return File to upload
     */
    private fun createProcessedFile(
        entity: AttachmentEntity,
        originalFile: File,
    ): File {
        return originalFile
    }


    /**
     * Compress bitmap and save to file
     *
     * Uses progressive compression strategy:
     * 1. Try 750KB threshold
     * 2. Try 950KB threshold
     * 3. Try target size in MB
     */
    private fun compressBitmapToFile(
        bitmap: Bitmap,
        outputFile: File,
        initialQuality: Int,
        targetSizeMb: Int,
    ) {
        val targetBytesKb = listOf(750 * 1024, 950 * 1024)
        val targetBytesList = targetBytesKb + listOf(targetSizeMb * 1024 * 1024)

        for (targetBytes in targetBytesList) {
            var quality = initialQuality
            do {
                val baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                val bytes = baos.toByteArray()

                if (bytes.size <= targetBytes) {
                    // Target the JPEG extension (definitive format after transform)
                    val finalTarget =
                        if (outputFile.extension.lowercase() == "png") {
                            File(outputFile.parentFile, "${outputFile.nameWithoutExtension}.jpg")
                        } else {
                            outputFile
                        }
                    finalTarget.outputStream().use { out ->
                        out.write(bytes)
                        out.flush()
                    }
                    // Rename back to original extension if needed
                    if (finalTarget != outputFile && outputFile.exists()) {
                        outputFile.delete()
                        finalTarget.renameTo(outputFile)
                    }
                    return
                }
                quality -= if (targetBytes <= 750 * 1024) 10 else 6
            } while (quality >= 40)
        }
    }
    /**
     * Upload attachment to server
     *
     * Flow:
     * 1. Create processed file
     * 2. Build presigned URL request with file metadata
     * 3. Call API to get presigned URL
     * 4. Create RequestBody with proper media type
     * 5. Upload using OkHttp PUT
     * 6. Return upload response with metadata
     */
    private suspend fun uploadAttachmentToServer(
        entity: AttachmentEntity,
        localFile: File,
    ): Result<AttachmentServerResponse> = withContext(Dispatchers.IO) {
        // runCatching turns every failure below, from the presigned request, the PUT or a non-2xx
        // status, into a failed Result for the per-row handling in uploadUnuploadedFiles.
        runCatching {
            // 1. Create file for upload
            val uploadFile = createProcessedFile(entity, localFile)

            // 2. Build presigned URL request
            val presignedUrlResponse =
                createPresignedUrl(
                    fileName = entity.name,
                    model = entity.model,
                    modelId = entity.modelId,
                    mimeType = entity.mimeType ?: "application/octet-stream",
                    fileSize = uploadFile.length(),
                ).value ?: throw Exception("Failed to create presigned URL: ${entity.name}")

            // 3. Upload file to presigned URL
            val requestBody = uploadFile.asRequestBody((entity.mimeType ?: "application/octet-stream").toMediaTypeOrNull())

            // The bytes go straight to the presigned URL with PUT, using the stored MIME type or
            // application/octet-stream, over the same client used for downloads.
            val uploadRequest =
                Request
                    .Builder()
                    .url(presignedUrlResponse.uploadUrl)
                    .put(requestBody)
                    .build()

            val response = httpDownloadClient.newCall(uploadRequest).execute()

            // The response is closed as soon as its status is checked; its body is not read.
            response.use { uploadResponse ->
                if (!uploadResponse.isSuccessful) {
                    throw Exception("Upload failed: ${uploadResponse.code} ${uploadResponse.message}")
                }
            }

            // Extract path for display/reference
            val url = presignedUrlResponse.uploadUrl.toHttpUrl()

            // 4. Return upload response with metadata
            AttachmentServerResponse(
                id = presignedUrlResponse.id,
                filePath = buildStoragePath(url),
                url = presignedUrlResponse.viewUrl
            )
        }
    }


    // ==================== Attachment Processor ====================

    /**
     * Create a presigned URL for direct upload
     */
    private suspend fun createPresignedUrl(
        fileName: String,
        model: String,
        modelId: String,
        mimeType: String,
        fileSize: Long,
    ): ApiResult<CreateUploadResponse> =
        tryCall("create presigned URL for $fileName") {
            // A failed call leaves the ApiResult value null, which the caller turns into an
            // exception naming the file.
            attachmentApiService.createUpload(
                CreateUploadRequest(
                    filename = fileName,
                    model = model,
                    modelId = modelId,
                    mime = mimeType,
                    size = fileSize,
                ),
            )
        }

    // ==================== File Management ====================
    /**
     * Fetch a presigned download URL for the attachment
     */
    private suspend fun fetchDownloadUrl(attachmentId: String): ApiResult<DownloadUrlResponse> =
        tryCall("fetch download URL") { attachmentApiService.getDownloadUrl(attachmentId) }

    /**
     * Shared path builder, used by saveAttachments and downloadAttachment so both place files in
     * the same layout; it returns a relative path that callers resolve against context.filesDir.
     * For example, user u1, account a1, model transaction, id t9 and file x.pdf give
     * "attachments/u1/a1/transaction/t9/x.pdf".
     */
    companion object {
        /**
         * Build storage path for uploaded file
         *
         * Path format: attachments/{userId}/{accountId}/{model}/{modelId}/{filename}
         */
        fun buildStoragePath(
            userId: String,
            accountId: String,
            model: String,
            modelId: String,
            filename: String,
        ): String = "attachments/$userId/$accountId/$model/$modelId/$filename"
    }

}
