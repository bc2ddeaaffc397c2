package app.yekan.presentation.filepicker

import android.Manifest
import android.os.Build

object FilePickerUtils {
    /** The permission that reads the user's images on this Android version. */
    fun getRequiredPermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
}
