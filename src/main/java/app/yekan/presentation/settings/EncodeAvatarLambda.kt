/*
 * Turns an image at a content URI into a JPEG data URI string for an avatar, using the view
 * model's context. invoke reads the URI three times: first for the dimensions only, then to decode
 * a power-of-two downsampled bitmap, and then for the EXIF orientation tag. It rotates or mirrors
 * the bitmap to match that tag and scales the longest side down to 720. It then lowers the JPEG
 * quality until the bytes fit a budget. Each intermediate bitmap is recycled once a newer one
 * replaces it.
 */
package app.yekan.presentation.settings

import android.net.Uri
import kotlin.math.max

class EncodeAvatarLambda(
    private val viewModel: SettingsViewModel,
    private val uri: Uri
) {
    suspend operator fun invoke(): String {
        val context = viewModel.context

        // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
        // allocates no pixels, so even a very large image is measured cheaply.
        val bounds = android.graphics.BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        context.contentResolver.openInputStream(uri)?.use { stream ->
            android.graphics.BitmapFactory.decodeStream(stream, null, bounds)
        }

        val maxDimension = 1440
        // A stream that could not be opened or decoded leaves no positive size, so this check
        // rejects it before any pixels are decoded.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw IllegalArgumentException("Invalid image")
        }
        // Double the sample size until the decoded image fits within maxDimension
        var scaleFactor = 1
        // Example: 4000x3000 gives 4000 > 1440, then 2000 > 1440, then 1000, so scaleFactor ends
        // at 4 and the decode is about 1000x750.
        while (max(bounds.outWidth / scaleFactor, bounds.outHeight / scaleFactor) > maxDimension) {
            scaleFactor *= 2
        }

        // A new stream is opened because the first one was consumed. A null stream and a null
        // decode result both reach the throw.
        val rawBitmap = context.contentResolver.openInputStream(uri)?.use { stream ->
            android.graphics.BitmapFactory.Options().apply {
                inSampleSize = scaleFactor
            }.let { options ->
                android.graphics.BitmapFactory.decodeStream(stream, null, options)
            }
        } ?: throw IllegalArgumentException("Unable to read image")

        // An exception or a null stream while reading EXIF falls back to ORIENTATION_NORMAL, so an
        // unreadable tag leaves the image as decoded instead of failing.
        val orientation = runCatching {
            context.contentResolver.openInputStream(uri)?.use { stream ->
                androidx.exifinterface.media.ExifInterface(stream).getAttributeInt(
                    androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION,
                    androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL
                )
            }
        }.getOrNull() ?: androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL

        val orientedBitmap = when (orientation) {
            androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90 -> {
                rawBitmap.transformed(android.graphics.Matrix().apply { setRotate(90f) })
            }

            androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_180 -> {
                rawBitmap.transformed(android.graphics.Matrix().apply { setRotate(180f) })
            }

            // A 270-degree clockwise turn is the same as rotating by -90 degrees.
            androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_270 -> {
                rawBitmap.transformed(android.graphics.Matrix().apply { setRotate(-90f) })
            }

            androidx.exifinterface.media.ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                rawBitmap.transformed(android.graphics.Matrix().apply { setScale(-1f, 1f) })
            }

            // A 180-degree turn followed by a horizontal mirror amounts to a vertical mirror.
            androidx.exifinterface.media.ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                rawBitmap.transformed(android.graphics.Matrix().apply {
                    setRotate(180f)
                    postScale(-1f, 1f)
                })
            }

            // Transpose is built as a 90-degree turn followed by a horizontal mirror, and
            // transverse below uses -90 degrees with the same mirror.
            androidx.exifinterface.media.ExifInterface.ORIENTATION_TRANSPOSE -> {
                rawBitmap.transformed(android.graphics.Matrix().apply {
                    setRotate(90f)
                    postScale(-1f, 1f)
                })
            }

            androidx.exifinterface.media.ExifInterface.ORIENTATION_TRANSVERSE -> {
                rawBitmap.transformed(android.graphics.Matrix().apply {
                    setRotate(-90f)
                    postScale(-1f, 1f)
                })
            }

            else -> rawBitmap
        }
        // A reference comparison avoids recycling the bitmap that is still in use when no
        // transform produced a new one.
        if (orientedBitmap !== rawBitmap) {
            rawBitmap.recycle()
        }

        val maxSide = 720
        val longestSide = max(orientedBitmap.width, orientedBitmap.height)
        // Example: 1000x750 gives ratio 0.72, so the output is 720x540. coerceAtLeast(1) keeps a
        // very thin image from rounding one side down to zero.
        val bitmap = if (longestSide > maxSide) {
            val ratio = maxSide.toFloat() / longestSide
            val targetWidth = (orientedBitmap.width * ratio).toInt().coerceAtLeast(1)
            val targetHeight = (orientedBitmap.height * ratio).toInt().coerceAtLeast(1)
            android.graphics.Bitmap.createScaledBitmap(
                orientedBitmap,
                targetWidth,
                targetHeight,
                true
            )
        } else {
            orientedBitmap
        }

        // Lower the JPEG quality step by step until the output fits the size budget
        val maxBytes = 480 * 1024
        val buffer = java.io.ByteArrayOutputStream()
        // Quality tries 88, 80, 72 and so on down to 40. The loop stops as soon as the output is
        // at most 480 KiB, or after the pass at 40, when quality drops to 32.
        var quality = 88
        do {
            // reset empties the buffer so that each attempt measures only its own output.
            buffer.reset()
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, buffer)
            quality -= 8
        } while (buffer.size() > maxBytes && quality >= 40)

        if (bitmap !== orientedBitmap) {
            orientedBitmap.recycle()
        }
        bitmap.recycle()

        // The limit here is 500 KiB, slightly above the 480 KiB target, so output that stays
        // between the two after the quality floor is still accepted.
        if (buffer.size() > 500 * 1024) {
            throw IllegalArgumentException("Image is too large")
        }

        // NO_WRAP keeps the Base64 text on a single line, so the data URI contains no line breaks.
        val base64 = android.util.Base64.encodeToString(buffer.toByteArray(), android.util.Base64.NO_WRAP)
        return "data:image/jpeg;base64,$base64"
    }

    private fun android.graphics.Bitmap.transformed(matrix: android.graphics.Matrix): android.graphics.Bitmap {
        // The final true turns on filtering, which smooths the pixels when the matrix rotates or
        // mirrors them.
        return android.graphics.Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }
}
