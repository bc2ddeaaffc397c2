/*
 * Dagger factory type for ShareAccountViewModel. Its qualifier metadata names Hilt's
 * ApplicationContext qualifier, and its scope metadata is empty.
 */
package app.yekan.presentation.accounts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@ScopeMetadata
@DaggerGenerated
public final class ShareAccountViewModel_Factory implements Factory<ShareAccountViewModel> {
    @Override // javax.inject.Provider
    public final ShareAccountViewModel get() {
        throw null;
    }
}
