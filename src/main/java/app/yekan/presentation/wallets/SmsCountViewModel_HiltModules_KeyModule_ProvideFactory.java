/*
 * A Dagger Factory whose qualifier metadata names HiltViewModelMap.KeySet. Its get hands back the
 * shared Boolean.TRUE each time, so callers always see one identical object.
 */
package app.yekan.presentation.wallets;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SmsCountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new SmsCountViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
