/*
 * Keeps a list of picked file URIs and offers actions to pick images, pick any document or take a
 * photo. That list lives in saved state, so it survives recreation. Each action is wrapped in a
 * lambda that runs at once if its permission is already granted. Otherwise the lambda is parked in
 * pendingAction and a permission request is launched; the result callback runs it on grant and
 * then clears it. Every picker result goes through filterUrisBySize, which drops files over the
 * FileSizeManager limits, puts new picks in front, removes duplicates and caps the list at
 * maxSelection.
 */
package app.yekan.presentation.filepicker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.yekan.R
import app.yekan.data.preferences.FileSizeManager
import app.yekan.ui.components.YekanSnackbarManager
import java.io.File

/**
 * A null maxSelection means no cap. When it is set, values below 1 are treated as 1 wherever the
 * list is truncated.
 */
@Composable
fun rememberFilePickerController(
    snackbarManager: YekanSnackbarManager,
    initialUris: List<Uri> = emptyList(),
    fileSizeManager: FileSizeManager? = null,
    allowMultiple: Boolean = false,
    maxSelection: Int? = null,
): FilePickerController {
    // The context is used for permission checks, FileProvider URIs, content resolver lookups and
    // string resources.
    val context = LocalContext.current
    // Keyed on initialUris, so passing a different list resets the selection and drops any user
    // changes.
    // Kept in the saved state (as the forms' typed fields are), so a rotation keeps the picked files.
    val selectedUris =
        rememberSaveable(initialUris, stateSaver = listSaver<List<Uri>, String>({ it.map(Uri::toString) }, { it.map(Uri::parse) })) {
            mutableStateOf(initialUris)
        }
    // Both permission launchers share this one slot for the action that is waiting on a grant. It
    // is held with plain remember, so it is lost if the activity is recreated while the permission
    // dialog is open.
    var pendingAction by remember { mutableStateOf<(() -> Unit)?>(null) }

    // This launcher is used by pickImage whenever maxSelection is not 1. The callback is
    // re-remembered when its keys change, so it reads the current selection state and cap.
    val galleryLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.GetMultipleContents(),
            onResult =
                remember(selectedUris, maxSelection, snackbarManager, context) {
                    { uris: List<Uri> ->
                        filterUrisBySize(selectedUris, maxSelection, snackbarManager, context, fileSizeManager, uris)
                    }
                },
        )

    // This launcher is the single-image picker used when maxSelection is 1. A null result means
    // the user backed out, and the selection is left as it was.
    val imageLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent(),
            onResult =
                remember(selectedUris, maxSelection, snackbarManager, context) {
                    { uri: Uri? ->
                        if (uri != null) {
                            filterUrisBySize(
                                selectedUris,
                                maxSelection,
                                snackbarManager,
                                context,
                                fileSizeManager,
                                listOf(uri),
                            )
                        }
                    }
                },
        )

    // This launcher is opened by pickFile. Its results go through the same size filter as image
    // picks.
    val documentsLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.OpenMultipleDocuments(),
            onResult =
                remember(selectedUris, maxSelection, snackbarManager, context) {
                    { uris: List<Uri> ->
                        filterUrisBySize(selectedUris, maxSelection, snackbarManager, context, fileSizeManager, uris)
                    }
                },
        )

    // Saved too: the app is often recreated while the camera app has the screen.
    var tempCameraUri by rememberSaveable { mutableStateOf<Uri?>(null) }
    // TakePicture reports only success. The photo itself is at tempCameraUri, which was written
    // before launch, so a failed or cancelled capture adds nothing.
    val cameraLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.TakePicture(),
            onResult =
                remember(selectedUris, maxSelection, snackbarManager, context) {
                    { success: Boolean ->
                        val uri = tempCameraUri
                        if (success && uri != null) {
                            filterUrisBySize(
                                selectedUris,
                                maxSelection,
                                snackbarManager,
                                context,
                                fileSizeManager,
                                listOf(uri),
                            )
                        }
                    }
                },
        )

    // The pending action runs only on a grant, but it is cleared either way. Without the clear, a
    // later grant could re-run an action from an older request.
    val storagePermissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
            onResult =
                remember(snackbarManager, context) {
                    { granted: Boolean ->
                        if (granted) {
                            pendingAction?.invoke()
                        }
                        pendingAction = null
                    }
                },
        )

    // The camera request has its own launcher but uses the same pendingAction slot as the storage
    // request.
    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
            onResult =
                remember(snackbarManager, context) {
                    { granted: Boolean ->
                        if (granted) {
                            pendingAction?.invoke()
                        }
                        pendingAction = null
                    }
                },
        )

    val pickImage =
        remember(maxSelection, imageLauncher, galleryLauncher, context, storagePermissionLauncher) {
            {
                // For example, maxSelection = 1 opens the single-image picker, while null or 3
                // opens the multi-image picker.
                val action: () -> Unit = {
                    if (maxSelection == 1) {
                        imageLauncher.launch("image/*")
                    } else {
                        galleryLauncher.launch("image/*")
                    }
                }

                // The permission to check is whatever FilePickerUtils returns.
                val permission = FilePickerUtils.getRequiredPermission()
                val granted =
                    ContextCompat.checkSelfPermission(context, permission) ==
                        PackageManager.PERMISSION_GRANTED

                if (granted) {
                    action()
                } else {
                    // The action is stored before the request is launched, so the result callback
                    // can find it.
                    pendingAction = action
                    storagePermissionLauncher.launch(permission)
                }
            }
        }

    val pickFile =
        remember(allowMultiple, documentsLauncher, context, storagePermissionLauncher) {
            {
                val action: () -> Unit = { documentsLauncher.launch(arrayOf("*/*")) }
                val permission = FilePickerUtils.getRequiredPermission()
                val granted =
                    ContextCompat.checkSelfPermission(context, permission) ==
                        PackageManager.PERMISSION_GRANTED

                if (granted) {
                    action()
                } else {
                    pendingAction = action
                    storagePermissionLauncher.launch(permission)
                }
            }
        }

    val takePhoto =
        remember(context, cameraLauncher, cameraPermissionLauncher) {
            {
                val action: () -> Unit = {
                    // The camera writes into a temporary file shared through the app's FileProvider.
                    val photoFile = File.createTempFile("camera_", ".jpg", context.cacheDir)
                    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", photoFile)
                    tempCameraUri = uri
                    cameraLauncher.launch(uri)
                }

                val permission = Manifest.permission.CAMERA
                val granted =
                    ContextCompat.checkSelfPermission(context, permission) ==
                        PackageManager.PERMISSION_GRANTED

                if (granted) {
                    action()
                } else {
                    pendingAction = action
                    cameraPermissionLauncher.launch(permission)
                }
            }
        }

    val removeUri =
        remember(selectedUris) {
            { uri: Uri ->
                selectedUris.value = selectedUris.value - uri
            }
        }

    val clear =
        remember(selectedUris) {
            { selectedUris.value = emptyList() }
        }

    val setSelectedUris =
        remember(selectedUris, maxSelection) {
            { uris: List<Uri> ->
                selectedUris.value =
                    if (maxSelection != null) {
                        // For example, [a, b, a, c] with maxSelection 2 becomes [a, b, c] after
                        // distinct and then [a, b]. A maxSelection of 0 keeps one item.
                        uris.distinct().take(maxSelection.coerceAtLeast(1))
                    } else {
                        uris.distinct()
                    }
            }
        }

    return FilePickerController(
        selectedUris = selectedUris,
        pickImage = pickImage,
        pickFile = pickFile,
        takePhoto = takePhoto,
        removeUri = removeUri,
        clear = clear,
        setSelectedUris = setSelectedUris,
        isEnabled = allowMultiple,
    )
}

// Adds the picked URIs that pass the size limits and reports how many were skipped.
fun filterUrisBySize(
    selectedUris: MutableState<List<Uri>>,
    maxSelection: Int?,
    snackbarManager: YekanSnackbarManager,
    context: Context,
    fileSizeManager: FileSizeManager?,
    uris: List<Uri>,
) {
    // This list collects the URIs that pass, in the order they were picked.
    val validUris = mutableListOf<Uri>()

    // Each URI is judged on its own. Without a fileSizeManager, every URI passes with no size or
    // type lookup.
    uris.forEach { uri ->
        val fileSize =
            if (fileSizeManager != null) {
                // The size stays 0 when it cannot be read, so a file of unknown size passes any
                // non-negative limit.
                var size = 0L
                try {
                    // A file-scheme URI is measured on disk. A null path becomes File(""), which
                    // does not exist, so its size stays 0.
                    if (uri.scheme == "file") {
                        val file = File(uri.path ?: "")
                        if (file.exists()) size = file.length()
                    } else {
                        // Other schemes ask the provider for its OpenableColumns.SIZE. query may
                        // return null, and use closes the cursor.
                        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                            // A missing size column or an empty cursor leaves the size at 0.
                            if (sizeIndex != -1 && cursor.moveToFirst()) {
                                size = cursor.getLong(sizeIndex)
                            }
                        }
                    }
                } catch (_: Exception) {
                }
                size
            } else {
                0L
            }

        // A null MIME type becomes "" and is checked against the non-image limit. "image/png"
        // contains "image" and uses the image limit.
        val mimeType = if (fileSizeManager != null) context.contentResolver.getType(uri) ?: "" else ""
        val isImage = mimeType.contains("image")
        // The config is read again for each URI.
        val config = fileSizeManager?.config()

        val isValid =
            if (fileSizeManager == null) {
                true
            } else if (isImage) {
                // For example, with imageMaxSize 5000000, an image of 6000000 gets its own error
                // and is rejected. The summary below then also counts it.
                if (fileSize > config!!.imageMaxSize) {
                    snackbarManager.showError(
                        message =
                            fileSizeManager.violation(
                                FileSizeManager.FileSizeViolationType.IMAGE_TOO_LARGE,
                                fileSize,
                            ),
                    )
                    false
                } else {
                    true
                }
            } else {
                // Any file not recognised as an image is checked against nonImageMaxSize.
                if (fileSize > config!!.nonImageMaxSize) {
                    snackbarManager.showError(
                        message =
                            fileSizeManager.violation(
                                FileSizeManager.FileSizeViolationType.NON_IMAGE_TOO_LARGE,
                                fileSize,
                            ),
                    )
                    false
                } else {
                    true
                }
            }

        if (isValid) {
            validUris.add(uri)
        }
    }

    // When nothing passes, the current selection is left as it was.
    if (validUris.isNotEmpty()) {
        // New picks go first, and distinct keeps first occurrences, so a re-picked URI moves to
        // the front. For example, selected [a, b] plus valid [c, a] gives [c, a, b]. With
        // maxSelection 2 that becomes [c, a], so the oldest entries drop first.
        val newList = (validUris + selectedUris.value).distinct()
        selectedUris.value =
            if (maxSelection != null) {
                newList.take(maxSelection.coerceAtLeast(1))
            } else {
                newList
            }
    }

    // This counts only size rejections. For example, 3 picked with 1 too large gives a summary of
    // 1 after the per-file error.
    val skipped = uris.size - validUris.size
    if (skipped > 0) {
        snackbarManager.showError(message = context.getString(R.string.files_skipped_by_size, skipped))
    }
}
