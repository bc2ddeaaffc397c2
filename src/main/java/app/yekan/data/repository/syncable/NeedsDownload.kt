/*
 * Asks fileOperations, given context and baseUrl, whether a download is needed.
 */
package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.needsDownload(): Boolean =
    fileOperations.needsDownload(context, baseUrl)
