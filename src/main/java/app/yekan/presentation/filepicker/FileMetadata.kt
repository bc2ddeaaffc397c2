/*
 * Holds a picked file's name, optional size, optional preview bitmap and a loading flag.
 */
package app.yekan.presentation.filepicker

import android.graphics.Bitmap

data class FileMetadata(
    val fileName: String,
    val fileSize: Long?,
    val bitmap: Bitmap?,
    val isLoading: Boolean,
)
