/*
 * Dagger factory for the config manager binding, marked singleton, whose qualifier metadata lists
 * ApplicationContext; it has a single get() member.
 */
package app.yekan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UtilsModule_ProvideConfigManagerFactory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
