/*
 * Builds the OkHttp logging interceptor for the singleton, unqualified binding.
 * provideLoggingInterceptor is static, so it can produce an interceptor without a factory
 * instance, and get() delegates to it.
 */
package app.yekan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.text.Regex;

import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideLoggingInterceptorFactory implements Factory {
    public static HttpLoggingInterceptor provideLoggingInterceptor() {
        // Reading the field makes sure NetworkModule is initialized
        Regex regex = NetworkModule.regex;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new adapters.DispatchAdapter(17));
        // Header redaction is configured before the level, so if logging is raised above NONE the
        // tokens, avatar URL and cookies in these headers show up masked instead of in plain text.
        interceptor.redactHeader("Authorization");
        interceptor.redactHeader("X-Google-ID-Token");
        interceptor.redactHeader("X-Google-Avatar-Url");
        interceptor.redactHeader("Cookie");
        interceptor.redactHeader("Set-Cookie");
        // Level NONE makes the interceptor log nothing, so requests and responses pass through
        // without any log output.
        interceptor.level(HttpLoggingInterceptor.Level.NONE);
        return Preconditions.checkNotNullFromProvides(interceptor);
    }

    @Override
    public final Object get() {
        return provideLoggingInterceptor();
    }

    public static final class InstanceHolder {
        static {
            new NetworkModule_ProvideLoggingInterceptorFactory();
        }
    }
}
