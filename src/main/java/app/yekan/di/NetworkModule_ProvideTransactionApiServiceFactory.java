/*
 * Dagger factory for the transaction API service binding, singleton-scoped and unqualified, unlike
 * the Named AI transaction service factory.
 */
package app.yekan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideTransactionApiServiceFactory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
