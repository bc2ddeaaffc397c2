/*
 * Dagger factory for a Retrofit binding distinguished by the Named qualifier and marked singleton,
 * exposing a single get() override.
 */
package app.yekan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvideAiRetrofitFactory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
