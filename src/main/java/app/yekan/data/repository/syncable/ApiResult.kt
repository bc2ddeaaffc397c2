package app.yekan.data.repository.syncable

import app.yekan.utils.YekanLogger
import retrofit2.Response

/** The body of a successful call, or the error that stopped it. */
class ApiResult<T>(val value: T?, val error: Throwable?)

/** Runs a Retrofit call; a failed status or a thrown exception becomes the error, logged with what. */
suspend fun <T> tryCall(what: String, call: suspend () -> Response<T>): ApiResult<T> = try {
    val response = call()
    val body = response.body()
    if (response.isSuccessful && body != null) ApiResult(body, null)
    else ApiResult(null, Exception("HTTP ${response.code()}: ${response.message()}"))
} catch (e: Exception) {
    YekanLogger.logError("Failed to $what: ${e.message}")
    ApiResult(null, e)
}
