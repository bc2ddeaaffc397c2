package app.yekan.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.runtime.Composable

/** The recording button's content: a microphone. */
@JvmField
val recordingFabContent: @Composable () -> Unit = { Icon(Icons.Rounded.Mic, contentDescription = null) }
