/*
 * Dagger factory for the OkHttp client binding, recorded as singleton-scoped and unqualified, with
 * get() as its single member.
 */
package app.yekan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
