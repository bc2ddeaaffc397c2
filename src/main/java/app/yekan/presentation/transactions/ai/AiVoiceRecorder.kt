/*
 * Records microphone audio to a new AAC file in the cache directory and returns the file only if
 * it captured data. Only one recorder and file are held at a time. startRecording clears any
 * earlier one, and stopRecording or cancel must follow to free the recorder.
 */
package app.yekan.presentation.transactions.ai

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File
import java.io.IOException
import java.util.UUID

class AiVoiceRecorder(private val context: Context) {
    private var recorder: MediaRecorder? = null
    private var outputFile: File? = null

    @Suppress("DEPRECATION")
    @Throws(IOException::class)
    fun startRecording(): File {
        cancel()
        val file = File(context.cacheDir, "yekan-ai-${UUID.randomUUID()}.m4a")
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }

        try {
            // MediaRecorder needs this order: source, then format, then encoder and output, then
            // prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setAudioEncodingBitRate(96_000)
            mediaRecorder.setAudioSamplingRate(44_100)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (throwable: Throwable) {
            runCatching { mediaRecorder.release() }
            file.delete()
            throw throwable
        }

        recorder = mediaRecorder
        outputFile = file
        return file
    }

    fun stopRecording(): File? {
        val file = outputFile
        val stopFailed = runCatching { recorder?.stop() }.isFailure
        releaseRecorder()
        outputFile = null
        // The file is returned only if stop succeeded and it exists with content. Otherwise it is
        // deleted and null is returned.
        return file?.takeIf { !stopFailed && it.exists() && it.length() > 0 } ?: run {
            file?.delete()
            null
        }
    }

    fun cancel() {
        runCatching { recorder?.stop() }
        releaseRecorder()
        outputFile?.delete()
        outputFile = null
    }

    private fun releaseRecorder() {
        runCatching { recorder?.reset() }
        runCatching { recorder?.release() }
        recorder = null
    }
}
