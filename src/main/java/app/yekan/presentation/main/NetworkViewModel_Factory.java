/*
 * Dagger Factory type registered for NetworkViewModel, whose scope and qualifier metadata
 * annotations carry no values.
 */
package app.yekan.presentation.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkViewModel_Factory implements Factory<NetworkViewModel> {
  @Override
  public NetworkViewModel get() {
    throw null;
  }
}
