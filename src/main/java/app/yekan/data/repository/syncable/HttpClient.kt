package app.yekan.data.repository.syncable

import app.yekan.BuildConfig
import okhttp3.HttpUrl.Companion.toHttpUrl

/** The REST server's origin (scheme, host and port), to which relative attachment URLs are resolved. */
object HttpClient {
    val baseUrl: String = BuildConfig.API_BASE_URL.toHttpUrl().resolve("/").toString().removeSuffix("/")
}
