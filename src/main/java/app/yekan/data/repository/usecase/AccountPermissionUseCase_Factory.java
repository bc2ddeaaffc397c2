/*
 * Dagger factory for the account permission use case binding, carrying singleton scope metadata,
 * an empty qualifier list and only the get() member.
 */
package app.yekan.data.repository.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AccountPermissionUseCase_Factory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
