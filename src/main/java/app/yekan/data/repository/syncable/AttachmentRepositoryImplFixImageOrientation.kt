/*
 * Rotates a decoded bitmap upright using the EXIF orientation of the image at the URI; on any
 * failure, or when no plain rotation is recorded, the input bitmap comes back unchanged.
 */
package app.yekan.data.repository.syncable

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri

internal suspend fun AttachmentRepositoryImpl.fixImageOrientation(uri: Uri, bitmap: Bitmap): Bitmap {
    return try {
        var exif: ExifInterface? = null

        try {
            // File URIs are read by path, while other schemes go through the content resolver,
            // which may yield no stream.
            if (uri.scheme == "file") {
                exif = ExifInterface(uri.path!!)
            } else {
                exif = context.contentResolver.openInputStream(uri)?.use { stream ->
                    ExifInterface(stream)
                }
            }
        } catch (e: Exception) {
            // Cannot read EXIF data
            return bitmap
        }

        if (exif == null) return bitmap

        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )

        // Mirrored orientations such as flip or transpose also reach the else branch and are left
        // uncorrected.
        val rotationAngle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap // No rotation needed
        }

        val matrix = Matrix().apply { postRotate(rotationAngle) }
        val rotatedBitmap = Bitmap.createBitmap(
            bitmap, 0, 0,
            bitmap.width, bitmap.height,
            matrix, true
        )

        // The source is recycled only when a new bitmap was made, so the caller never gets a
        // recycled one back.
        if (rotatedBitmap != bitmap) {
            bitmap.recycle()
        }

        rotatedBitmap
    } catch (e: Exception) {
        bitmap // Return original if fix fails
    }
}
