package app.yekan.presentation.transactions.ai

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * The main screen's record button and the AI tab's recorder meet here: the tab sets [onStart] and
 * [onStop], the button calls [start] and [finish] and shows [isRecording] and the input level.
 */
class AiRecordingFabController {
    @JvmField val isRecordingState = mutableStateOf(false)
    @JvmField val errorMessage = mutableStateOf<String?>(null)
    val progress = mutableFloatStateOf(0f)
    @JvmField var onStart: (() -> Unit)? = null
    @JvmField var onStop: (() -> Unit)? = null

    val isRecording: Boolean get() = isRecordingState.value

    fun updateLevel(level: Float) {
        progress.floatValue = level
    }

    fun start() {
        onStart?.invoke()
    }

    fun finish() {
        onStop?.invoke()
    }
}
