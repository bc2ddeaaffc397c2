/*
 * Dagger factory for the HTTP download client, marked singleton and told apart from other clients
 * by the Named qualifier, exposing only get().
 */
package app.yekan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvideHttpDownloadClientFactory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
