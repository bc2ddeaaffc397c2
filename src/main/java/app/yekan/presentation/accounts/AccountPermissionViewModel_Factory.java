/*
 * Dagger Factory declared for the account permission view model, carrying empty qualifier metadata
 * and empty scope metadata.
 */
package app.yekan.presentation.accounts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class AccountPermissionViewModel_Factory implements Factory {

    @Override
    public final Object get() {
        throw new NullPointerException();
    }
}
