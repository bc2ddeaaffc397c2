/*
 * Dagger factory for the HTTP log DAO binding; unlike the database factory beside it, it records
 * neither a scope nor a qualifier.
 */
package app.yekan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideHttpLogDaoFactory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
