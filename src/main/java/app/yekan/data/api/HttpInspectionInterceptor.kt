/*
 * Logs every OkHttp call passing through it without altering the request or the response.
 * intercept builds an HttpLogEntity from the request, with its URL and headers masked and up to
 * MAX_BODY_BYTES of its body. It then proceeds and completes a copy of that entity with either the
 * response data or the IOException text. Secrets are hidden in three places: query parameter
 * names, header names, and regex matches in both bodies. save writes rows on a background scope,
 * so the call does not wait on the database.
 */
package app.yekan.data.api

import app.yekan.data.local.dao.HttpLogDao
import app.yekan.data.local.entities.HttpLogEntity
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.Sink
import okio.Timeout
import okio.buffer

/**
 * OkHttp Interceptor for HTTP inspection: each call (its secrets masked, bodies cut at
 * [MAX_BODY_BYTES]) is stored for the developer tools' HTTP log.
 */
@Singleton
class HttpInspectionInterceptor @Inject constructor(
    private val httpLogDao: HttpLogDao,
) : Interceptor {

    companion object {
        private const val MAX_BODY_BYTES = 64 * 1024L
        private const val MAX_ENTRIES = 500
        private val sensitiveHeaders = setOf(
            "Authorization",
            "Cookie",
            "Set-Cookie",
            "Proxy-Authorization",
            "X-Google-ID-Token",
            "X-Google-Avatar-Url",
            "X-Api-Key",
        )

        /**
         * Compared against lowercased parameter names, so Token matches too.
         */
        private val sensitiveParams = setOf(
            "token",
            "access_token",
            "refresh_token",
            "api_key",
            "key",
            "signature",
            "x-amz-signature",
            "x-amz-credential",
        )

// Patterns for secret-looking fields in JSON bodies and in query strings.
private val jsonSecretRegex = Regex(
                    """("(?:password|passcode|pin|otp|access_token|refresh_token|auth_token|token|raw_sms)"\s*:\s*)(?:"(?:\\.|[^"\\])*"|[^,}\s]+)""",
                    RegexOption.IGNORE_CASE,
                )
                /**
                 * Group 1 keeps the key, so pin=1234&x=1 becomes pin=***&x=1.
                 */
                private val querySecretRegex = Regex(
                    """((?:password|passcode|pin|otp|access_token|refresh_token|auth_token|token))=[^&\s]*""",
                    RegexOption.IGNORE_CASE,
                )
    }

    // Background scope on the IO dispatcher.
    private val persistenceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The request is forwarded unchanged and the response is returned as received; the log row is
     * written in the background.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val started = System.currentTimeMillis()
        // One-shot and duplex bodies are skipped, since copying them would use up their only
        // write. use() closes the buffered sink so its bytes reach the capture before they are
        // read.
        val body = request.body?.takeUnless { it.isOneShot() || it.isDuplex() }
            ?.let { b -> LimitedCaptureSink().also { sink -> sink.buffer().use(b::writeTo) }.captured.readUtf8() }
        val url = request.url.newBuilder().apply {
            // Every value of a matched name becomes one ***, e.g. ?Token=abc&page=2 logs as
            // ?Token=***&page=2.
            request.url.queryParameterNames.filter { it.lowercase() in sensitiveParams }.forEach { setQueryParameter(it, "***") }
        }.build().toString()
        val log = HttpLogEntity(method = request.method, url = url, requestHeaders = headers(request.headers), requestBody = body?.let(::mask))
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            // A failed call is logged with its duration and error text, then the exception is
            // rethrown unchanged.
            save(log.copy(durationMs = System.currentTimeMillis() - started, error = e.toString()))
            throw e
        }
        // peekBody leaves the response body unconsumed for the caller.
        save(
            log.copy(
                responseCode = response.code,
                responseHeaders = headers(response.headers),
                responseBody = mask(response.peekBody(MAX_BODY_BYTES).string()),
                durationMs = System.currentTimeMillis() - started,
            )
        )
        return response
    }

    private fun headers(headers: Headers) =
        headers.joinToString("\n") { (name, value) -> "$name: " + if (sensitiveHeaders.any { it.equals(name, true) }) "***" else value }

    /**
     * The JSON pass runs first: {"pin": 1234} becomes {"pin": "***"}, with group 1 holding the
     * key, colon and spaces.
     */
    private fun mask(body: String) = querySecretRegex.replace(jsonSecretRegex.replace(body, "$1\"***\""), "$1=***")

    private fun save(log: HttpLogEntity) {
        // SupervisorJob keeps the scope usable after a failed insert.
        persistenceScope.launch { httpLogDao.insertAndTrim(log, MAX_ENTRIES) }
    }

/** Keeps the first [MAX_BODY_BYTES] written to it and drops the rest. */
class LimitedCaptureSink : Sink {
        val captured = Buffer()

        override fun timeout(): Timeout = Timeout.NONE

        override fun write(source: Buffer, byteCount: Long) {
            // With 61440 bytes held and 10240 written, 4096 are kept; the other 6144 are skipped
            // so the source is fully drained.
            val kept = minOf(byteCount, MAX_BODY_BYTES - captured.size)
            source.read(captured, kept)
            source.skip(byteCount - kept)
        }

        override fun close() {
        }

        override fun flush() {
        }
    }
}
