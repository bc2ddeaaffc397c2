/*
 * Wraps the AI transaction API calls in Kotlin Result values, so network and HTTP failures come
 * back as failed Results; coroutine cancellation is the one exception that is still thrown. Each
 * suspend method makes one API call. A non-successful response becomes an AiRequestException, and
 * a successful one returns the body, an empty list or Unit. Only the voice draft upload reads the
 * error body, through parseErrorMessage and ApiError, to surface the server's own message. The
 * methods share no mutable state.
 */
package app.yekan.data.repository

import app.yekan.data.models.AiTransactionRequestRecord
import app.yekan.data.models.AiVoiceDraftResponse
import app.yekan.data.remote.api.AiTransactionApiService
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

@Singleton
class AiTransactionRepository @Inject constructor(
    private val api: AiTransactionApiService,
    private val gson: Gson
) {
    /**
     * Sends the file as a multipart form with an audio part and a plain-text hint part; the audio
     * is always labelled audio/mp4 whatever the file holds.
     */
    suspend fun createVoiceDraft(file: File, languageHint: String): Result<AiVoiceDraftResponse> {
        return runCatching {
            val mediaType = "audio/mp4".toMediaType()
            val audioPart = MultipartBody.Part.createFormData(
                "audio",
                file.name,
                file.asRequestBody(mediaType)
            )
            val hint = languageHint.toRequestBody("text/plain".toMediaType())
            val response = api.createVoiceDraft(audioPart, hint)
            if (!response.isSuccessful) {
                val message = parseErrorMessage(response.errorBody())
                // A non-blank server message takes precedence; for example, a 422 whose error body
                // has no message yields "AI request failed with HTTP 422".
                throw AiRequestException(message ?: "AI request failed with HTTP ${response.code()}")
            }
            // A successful response that carries no body still ends as a failed Result.
            response.body() ?: throw AiRequestException("AI response was empty")
        }.onFailure { if (it is CancellationException) throw it } // cancellation is rethrown, not wrapped
    }

    suspend fun getRequestHistory(): Result<List<AiTransactionRequestRecord>> {
        return runCatching {
            val response = api.getTransactionRequestHistory()
            if (!response.isSuccessful) {
                throw AiRequestException("AI history failed with HTTP ${response.code()}")
            }
            // A successful response whose body or data field is null yields an empty list, not a
            // failure.
            response.body()?.data.orEmpty()
        }.onFailure { if (it is CancellationException) throw it }
    }

    suspend fun deleteRequest(requestId: String): Result<Unit> {
        return runCatching {
            val response = api.deleteTransactionRequest(requestId)
            if (!response.isSuccessful) {
                throw AiRequestException("Deleting AI history failed with HTTP ${response.code()}")
            }
            Unit
        }.onFailure { if (it is CancellationException) throw it }
    }

    suspend fun markDraftAdded(requestId: String, draftIndex: Int): Result<Unit> {
        return runCatching {
            val response = api.markDraftAdded(requestId, draftIndex)
            if (!response.isSuccessful) {
                throw AiRequestException("Updating AI history failed with HTTP ${response.code()}")
            }
            Unit
        }.onFailure { if (it is CancellationException) throw it }
    }

    // Reading or parsing the error body never fails the call; blank messages count as absent.
    private fun parseErrorMessage(errorBody: ResponseBody?): String? {
        // string() consumes the error body; a null body gives null from fromJson, and malformed
        // JSON throws, which also ends as null.
        return runCatching { gson.fromJson(errorBody?.string(), ApiError::class.java)?.message }
            .getOrNull()
            ?.takeIf { it.isNotBlank() }
    }

    /**
     * Only the message field of the error JSON is read; any other fields are ignored.
     */
    private data class ApiError(val message: String? = null)
}
