package app.yekan.presentation.filepicker

import android.net.Uri
import androidx.compose.runtime.MutableState

/**
 * Encapsulates all actions and state needed by the file picker UI.
 */
class FilePickerController(
    val selectedUris: MutableState<List<Uri>>,
    val pickImage: () -> Unit,
    val pickFile: () -> Unit,
    val takePhoto: () -> Unit,
    val removeUri: (Uri) -> Unit,
    val clear: () -> Unit,
    val setSelectedUris: (List<Uri>) -> Unit,
    val isEnabled: Boolean,
)
