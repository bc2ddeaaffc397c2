/*
 * Dagger factory for the Boolean entry that the HiltViewModelMap.KeySet qualifier ties to
 * NetworkViewModel; it takes no inputs.
 */
package app.yekan.presentation.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class NetworkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Returns the constant TRUE on every call, since there is no state that could change it.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new NetworkViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
