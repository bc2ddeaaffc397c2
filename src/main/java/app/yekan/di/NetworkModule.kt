/*
 * Wires the HTTP stack for Hilt: one Gson and one logging interceptor feed a single intercepted
 * OkHttpClient, on which both Retrofit instances build. The "ai" Retrofit differs from the default
 * one only in its client, which is derived from the shared one. Every provider is a singleton, so
 * each service interface is created once and reused by all its injectors.
 */
package app.yekan.di

import adapters.DispatchAdapter
import app.yekan.BuildConfig
import app.yekan.data.api.ApiService
import app.yekan.data.api.AuthInterceptor
import app.yekan.data.api.HttpInspectionInterceptor
import app.yekan.data.remote.api.AccountApiService
import app.yekan.data.remote.api.AiTransactionApiService
import app.yekan.data.remote.api.AttachmentApiService
import app.yekan.data.remote.api.BankApiService
import app.yekan.data.remote.api.BillingApiService
import app.yekan.data.remote.api.BlogApiService
import app.yekan.data.remote.api.CategoryApiService
import app.yekan.data.remote.api.ConfigApiService
import app.yekan.data.remote.api.CurrencyApiService
import app.yekan.data.remote.api.EntitlementApiService
import app.yekan.data.remote.api.PersonApiService
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.remote.api.TagApiService
import app.yekan.data.remote.api.TransactionApiService
import app.yekan.data.remote.api.VersionApiService
import app.yekan.data.remote.api.WalletApiService
import app.yekan.data.remote.api.WalletTypeApiService
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * HTTP clients and API services. Every service shares one Retrofit on BuildConfig.API_BASE_URL;
 * the AI voice service has its own with a longer read timeout, and presigned attachment URLs are
 * fetched with a bare download client that sends no credentials.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /** Token values in logged bodies; the logger replaces each match. */
    val logMessageRegex = Regex("(?<=\"(access_token|token|otp)\":\")[^\"]+")

    /**
     * Shared by both Retrofit converters, so request and response bodies use the same Gson
     * settings everywhere.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        // The logger writes through DispatchAdapter. Each redacted header appears in logged output
        // with its value hidden.
        val interceptor = HttpLoggingInterceptor(DispatchAdapter(17))
        interceptor.redactHeader("Authorization")
        interceptor.redactHeader("X-Google-ID-Token")
        interceptor.redactHeader("X-Google-Avatar-Url")
        interceptor.redactHeader("Cookie")
        interceptor.redactHeader("Set-Cookie")
        // At level NONE nothing is logged, so the redactions above only take effect if the level
        // is raised.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    /**
     * Application interceptors run in the order added, so auth runs first and the logger, being
     * last, sees each request with the auth and inspection changes already applied.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        httpInspectionInterceptor: HttpInspectionInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(httpInspectionInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    @Provides
    @Singleton
    @Named("download")
    fun provideHttpDownloadClient(): OkHttpClient = OkHttpClient()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so API_BASE_URL must end
     * with one.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.API_BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * newBuilder shares the main client's interceptors, connection pool and dispatcher, and only
     * the read timeout changes, to 120 seconds.
     */
    @Provides
    @Singleton
    @Named("ai")
    fun provideAiRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.API_BASE_URL)
        .client(okHttpClient.newBuilder().readTimeout(120, TimeUnit.SECONDS).build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * This is the only service built on the "ai" Retrofit.
     */
    @Provides
    @Singleton
    fun provideAiTransactionApiService(@Named("ai") retrofit: Retrofit): AiTransactionApiService =
        retrofit.create(AiTransactionApiService::class.java)

    /**
     * ApiService comes from a different package than the other services but uses the same default
     * Retrofit.
     */
    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideAccountApiService(retrofit: Retrofit): AccountApiService =
        retrofit.create(AccountApiService::class.java)

    @Provides
    @Singleton
    fun provideAttachmentApiService(retrofit: Retrofit): AttachmentApiService =
        retrofit.create(AttachmentApiService::class.java)

    @Provides
    @Singleton
    fun provideBankApiService(retrofit: Retrofit): BankApiService = retrofit.create(BankApiService::class.java)

    @Provides
    @Singleton
    fun provideBillingApiService(retrofit: Retrofit): BillingApiService =
        retrofit.create(BillingApiService::class.java)

    @Provides
    @Singleton
    fun provideBlogApiService(retrofit: Retrofit): BlogApiService = retrofit.create(BlogApiService::class.java)

    @Provides
    @Singleton
    fun provideCategoryApiService(retrofit: Retrofit): CategoryApiService =
        retrofit.create(CategoryApiService::class.java)

    @Provides
    @Singleton
    fun provideConfigApiService(retrofit: Retrofit): ConfigApiService =
        retrofit.create(ConfigApiService::class.java)

    @Provides
    @Singleton
    fun provideCurrencyApiService(retrofit: Retrofit): CurrencyApiService =
        retrofit.create(CurrencyApiService::class.java)

    @Provides
    @Singleton
    fun provideEntitlementApiService(retrofit: Retrofit): EntitlementApiService =
        retrofit.create(EntitlementApiService::class.java)

    @Provides
    @Singleton
    fun providePersonApiService(retrofit: Retrofit): PersonApiService = retrofit.create(PersonApiService::class.java)

    /**
     * Sync calls go through the default client and so keep its default read timeout.
     */
    @Provides
    @Singleton
    fun provideSyncApiService(retrofit: Retrofit): SyncApiService = retrofit.create(SyncApiService::class.java)

    @Provides
    @Singleton
    fun provideTagApiService(retrofit: Retrofit): TagApiService = retrofit.create(TagApiService::class.java)

    @Provides
    @Singleton
    fun provideTransactionApiService(retrofit: Retrofit): TransactionApiService =
        retrofit.create(TransactionApiService::class.java)

    @Provides
    @Singleton
    fun provideVersionApiService(retrofit: Retrofit): VersionApiService =
        retrofit.create(VersionApiService::class.java)

    @Provides
    @Singleton
    fun provideWalletApiService(retrofit: Retrofit): WalletApiService = retrofit.create(WalletApiService::class.java)

    /**
     * Like every unqualified service here, this is built from the default Retrofit and its
     * intercepted client.
     */
    @Provides
    @Singleton
    fun provideWalletTypeApiService(retrofit: Retrofit): WalletTypeApiService =
        retrofit.create(WalletTypeApiService::class.java)
}
