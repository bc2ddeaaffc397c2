package app.yekan.data.repository.syncable

import android.net.Uri
import android.provider.OpenableColumns
import app.yekan.data.repository.syncable.AttachmentRepositoryImpl.FileMetadata
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun AttachmentRepositoryImpl.getFileMetadata(uri: Uri): FileMetadata =
    withContext(Dispatchers.IO) {
        try {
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
                        val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)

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
