/*
 * A Dagger Factory carrying HiltViewModelMap.KeySet as its qualifier metadata. get always returns
 * the single shared Boolean.TRUE, so repeated calls yield the identical object.
 */
package app.yekan.presentation.wallets;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WalletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new WalletViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
