/*
 * Dagger-generated MembersInjector implementation for the MainActivity type, carrying qualifier
 * and generation metadata annotations.
 */
package app.yekan;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    @Override // dagger.MembersInjector
    public final void injectMembers(MainActivity mainActivity) {
        throw null;
    }
}
