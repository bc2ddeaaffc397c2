/*
 * Dagger Factory for the HiltViewModelMap KeySet entry of AccountViewModel; get returns
 * Boolean.TRUE on each call, and InstanceHolder builds one instance when it is initialised.
 */
package app.yekan.presentation.accounts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new AccountViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
