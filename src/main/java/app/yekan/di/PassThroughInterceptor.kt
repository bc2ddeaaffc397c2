package app.yekan.di

import okhttp3.Interceptor
import okhttp3.Response

/** Passes every request on unchanged. */
class PassThroughInterceptor : Interceptor {
    /**
     * Adds no headers or retries; exceptions from proceed reach the caller unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
