/*
 * Provider for the HiltViewModelMap.KeySet qualifier: get always returns Boolean.TRUE, which is
 * the entry Hilt's key set holds for this view model. InstanceHolder builds one instance when its
 * class initializes.
 */
package app.yekan.presentation.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new AuthViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
