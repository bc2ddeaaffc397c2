/*
 * Dagger factory for the AI transaction API service, singleton-scoped and selected through the
 * Named qualifier, with get() as its one member.
 */
package app.yekan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvideAiTransactionApiServiceFactory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
