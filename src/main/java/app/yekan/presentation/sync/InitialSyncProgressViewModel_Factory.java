/*
 * Dagger factory for InitialSyncProgressViewModel with empty scope and qualifier metadata; its get
 * method throws a NullPointerException on every call.
 */
package app.yekan.presentation.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InitialSyncProgressViewModel_Factory implements Factory<InitialSyncProgressViewModel> {
  @Override
  public InitialSyncProgressViewModel get() {
    throw null;
  }
}
