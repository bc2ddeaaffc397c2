/*
 * Dagger factory whose value is qualified as HiltViewModelMap.KeySet, the boolean key-set entry
 * Hilt keeps per view model. It has no scope.
 */
package app.yekan.presentation.developer;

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
public final class HttpLogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // Every call returns the same Boolean.TRUE constant, so the factory holds no state.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new HttpLogViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
