/*
 * Dagger Factory declared for the account detail view model, tagged with ApplicationContext
 * qualifier metadata and empty scope metadata.
 */
package app.yekan.presentation.accounts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@ScopeMetadata
public final class AccountDetailViewModel_Factory implements Factory {

    @Override
    public final Object get() {
        throw new NullPointerException();
    }
}
