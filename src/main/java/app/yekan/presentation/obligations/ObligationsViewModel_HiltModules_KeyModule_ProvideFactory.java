/*
 * Dagger factory under the HiltViewModelMap.KeySet qualifier that supplies Boolean.TRUE as the
 * key-set entry for the obligations view model.
 */
package app.yekan.presentation.obligations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ObligationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // Returns the same constant on every call, so no per-call state is involved.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new ObligationsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
