package app.yekan.presentation.filepicker

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AttachFile
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

/**
 * Held in a top-level value so the same lambda instance is reused on every recomposition; the icon
 * has no content description, so accessibility services skip it.
 */
private val DeleteIconLambda = @Composable {
    Icon(
        imageVector = Icons.Rounded.Delete,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
}

/**
 * A sheet to pick one file: from the gallery, the files or the camera; the picked Uri goes to
 * [onFileSelected].
 */
@Composable
fun FilePickerBottomSheet(filePicker: FilePickerController, onFileSelected: (Uri) -> Unit, title: String, onDismiss: () -> Unit) {
    // Only a pick made while the sheet is open is reported, not the selection it opened with.
    val initial = remember { filePicker.selectedUris.value }
    LaunchedEffect(filePicker.selectedUris.value) {
        if (filePicker.selectedUris.value != initial) filePicker.selectedUris.value.firstOrNull()?.let(onFileSelected)
    }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(title, style = MaterialTheme.typography.h6)
        PickerActions(filePicker)
    }
}

@Composable
private fun PickerActions(controller: FilePickerController) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        ActionButton(Icons.Rounded.Image, R.string.profile_pick_image, Modifier, controller.pickImage)
        ActionButton(Icons.Rounded.AttachFile, R.string.import_export_choose_file, Modifier, controller.pickFile)
        ActionButton(Icons.Rounded.PhotoCamera, R.string.file_picker_camera, Modifier, controller.takePhoto)
    }
}

/** A picker action: its icon over its label. */
@Composable
fun ActionButton(icon: ImageVector, label: Int, modifier: Modifier, onClick: () -> Unit) {
    Column(modifier.clickable(onClick = onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, null, tint = MaterialTheme.colors.primary)
        Text(stringResource(label), style = MaterialTheme.typography.caption)
    }
}

/** The header of the selected files' list: the actions that add files, when the picker is enabled. */
@Composable
fun LazyItemScope.FilePickerHeaderItem(controller: FilePickerController) {
    if (controller.isEnabled) PickerActions(controller)
}

/** A selected file: its name and a button that removes it. */
@Composable
fun LazyItemScope.FilePickerItem(uri: Uri, controller: FilePickerController) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(uri.lastPathSegment ?: uri.toString(), Modifier.weight(1f), style = MaterialTheme.typography.body2)
        IconButton(onClick = { controller.removeUri(uri) }, content = DeleteIconLambda)
    }
}
