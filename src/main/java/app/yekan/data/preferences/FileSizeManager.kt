/*
 * Holds fixed size limits for attachments and builds a localized message for a file that exceeds
 * one.
 */
package app.yekan.data.preferences

import android.content.Context
import android.text.format.Formatter
import app.yekan.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Size limits for picked attachments, and the message shown when a file breaks one. */
@Singleton
class FileSizeManager @Inject constructor(@ApplicationContext private val context: Context) {

    data class Config(val imageMaxSize: Long, val nonImageMaxSize: Long)

    enum class FileSizeViolationType { IMAGE_TOO_LARGE, NON_IMAGE_TOO_LARGE }

    fun config(): Config = Config(IMAGE_MAX_SIZE, NON_IMAGE_MAX_SIZE)

    /**
     * Picks the string resource and limit for the violation kind, then passes both the file's size
     * and the limit to the string in short readable form. For example, an image of 15728640 bytes
     * is shown beside the 10485760-byte image limit.
     */
    fun violation(type: FileSizeViolationType, size: Long): String {
        val (message, limit) = when (type) {
            FileSizeViolationType.IMAGE_TOO_LARGE -> R.string.file_size_image_too_large to config().imageMaxSize
            FileSizeViolationType.NON_IMAGE_TOO_LARGE -> R.string.file_size_file_too_large to config().nonImageMaxSize
        }
        return context.getString(
            message,
            Formatter.formatShortFileSize(context, size),
            Formatter.formatShortFileSize(context, limit),
        )
    }

    private companion object {
        /**
         * 10 MiB (10485760 bytes) for images and 20 MiB (20971520 bytes) for all other files.
         */
        const val IMAGE_MAX_SIZE = 10L * 1024 * 1024
        const val NON_IMAGE_MAX_SIZE = 20L * 1024 * 1024
    }
}
