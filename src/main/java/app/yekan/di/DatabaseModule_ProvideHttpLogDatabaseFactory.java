/*
 * Dagger factory for the HTTP log database binding, marked singleton, whose qualifier metadata
 * lists ApplicationContext alongside a single get() member.
 */
package app.yekan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseModule_ProvideHttpLogDatabaseFactory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
