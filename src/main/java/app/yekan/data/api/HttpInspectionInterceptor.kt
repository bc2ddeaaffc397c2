package app.yekan.data.api

import app.yekan.data.local.dao.HttpLogDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.Sink
import okio.Timeout

/**
 * OkHttp Interceptor for HTTP inspection.
 *
 * Requests are currently passed through unchanged.
 */
@Singleton
class HttpInspectionInterceptor @Inject constructor(
    private val httpLogDao: HttpLogDao,
) : Interceptor {

    /**
     * Header names whose values are treated as secrets when requests and responses are inspected.
     */
    companion object {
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
         * Query parameter names treated as secrets. The names are lowercase, so any lookup against
         * this set must lowercase the name first.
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
                 * Only the parameter name is captured in group 1, so a replacement can keep the
                 * name and drop the value. For example, "pin=1234&x=1" keeps "pin=" and leaves
                 * "&x=1" untouched.
                 */
                private val querySecretRegex = Regex(
                    """((?:password|passcode|pin|otp|access_token|refresh_token|auth_token|token))=[^&\s]*""",
                    RegexOption.IGNORE_CASE,
                )
    }

    // Background scope on the IO dispatcher.
    private val persistenceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The request is forwarded unchanged and the response is returned as received. Nothing is
     * logged or persisted here.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

class LimitedCaptureSink : Sink {
        /**
         * With Timeout.NONE, writes to this sink have no deadline.
         */
        override fun timeout(): Timeout = Timeout.NONE

        override fun write(source: Buffer, byteCount: Long) {
            throw NullPointerException()
        }

        override fun close() {
        }

        override fun flush() {
        }
    }
}
